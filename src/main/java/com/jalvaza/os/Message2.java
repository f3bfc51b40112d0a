package com.jalvaza.os;

public final class Message2 {

	/**
	 * message pool for reuse
	 */
	private static Message2 sPool;
	private static int sPoolSize = 0;

	/**
	 * Returned messages beyond 42 are not pooled and are left to the garbage collector.
	 */
	private static final int MAX_POOL_SIZE = 42;
	private static final Object sPoolLock = new Object();

	/**
	 * An arbitrary object passed along with the message.
	 */
	public Object obj;

	// field used for next message;
	Message2 next;

	// field used to sort message in the message queue
	long when;

	/**
	 * target
	 */
	Handler2 target;

	/**
	 * Runnable executed instead of the handler's handleMessage.
	 */
	Runnable callback;

	/**
	 * Data associated with this message
	 */
	public Bundle2 data;

	/**
	 * Message identifier
     */
	public int what;

	public int arg1;

	public int arg2;

	public static Message2 obtain(){
		// The lock guards both the pool head and its size.
		synchronized (sPoolLock){
			if(sPool != null)
			{
				Message2 m = sPool;
				sPool = m.next;
				// Unlinked so that a caller never sees the rest of the pool chain.
				m.next = null;
				sPoolSize--;
				return m;
			}
		}
		// A fresh message is created when the pool is empty.
		return new Message2();
	}

	/**
	 * Return a Message2 instance to the global pool
     */
	public void recycle(){
		// Clearing also resets when to 0, which enqueueMessage requires before the message can be
		// reused.
		clearForRecycle();
		synchronized (sPoolLock){
			if(sPoolSize < MAX_POOL_SIZE)
			{
				next = sPool;
				sPool = this;
				sPoolSize++;
			}
		}
	}

	void clearForRecycle() {
		what = 0;
		arg1 = 0;
		arg2 = 0;
		obj = null;
		when = 0;
		target = null;
		callback = null;
		data = null;
	}

}
