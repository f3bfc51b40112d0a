package com.jalvaza.os;

/**
 * Hook that Handler2.dispatchMessage consults before calling handleMessage.
 */
public interface Callback {

	/**
	 * Returns true if the message was handled and needs no further handling.
     */
	public boolean handleMessage(Message2 msg);
}
