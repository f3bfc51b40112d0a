package com.jalvaza.os;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * A Handler2 sends and processes {@link Message2} and Runnable objects
 * through the {@link MessageQueue} of a {@link Looper}.
 * <p>
 * When a message carries no callback, it is passed to {@link #handleMessage},
 * which subclasses implement.
 */
public class Handler2 {


	final Looper looper;
	final MessageQueue queue;
	final Callback callback;


	/**
	 * Associates this handler with the queue of the given {@link Looper}.
     */
	public Handler2(final Looper looper){
		this.looper = looper;
		// The queue is captured once, so this handler always posts to this looper's thread.
		queue = looper.queue;
		// With no callback set, dispatchMessage goes straight to handleMessage.
		callback = null;
	}


	/**
	 * Runs on the looper's thread, inside dispatchMessage.
	 */
	private static void runCallback(final Message2 message) {
		message.callback.run();
	}

	/**
	 * Subclasses must implement this to receive messages.
     */
	public void handleMessage(final Message2 message) {
	}


	/**
	 * Sends a Message containing only the what value, without delay.
     */
	public final boolean sendEmptyMessage(final int what) {
		return sendEmptyMessageDelayed(what, 0);
	}

	/**
	 * Sends a Message containing only the what value, to be delivered
	 * after the specified amount of time elapses.
	 * @see #sendMessageDelayed(Message2, long)
     */
	public final boolean sendEmptyMessageDelayed(final int what,
			final long delayMills) {
		// Taken from the pool; the looper recycles it after dispatch.
		final Message2 msg = Message2.obtain();
		msg.what = what;
		return sendMessageDelayed(msg, delayMills);
	}


	/**
	 * Enqueues a message to be delivered after the given delay;
	 * negative delays count as zero.
     */
	public final boolean sendMessageDelayed(final Message2 msg,
			final long delayMillis) {
		long delay = delayMillis;
		// Negative delays are clamped, so the message is due immediately.
		if (delay < 0) {
			delay = 0;
		}

		// The due time is absolute wall-clock milliseconds, so system clock changes shift
		// delivery.
		return enqueueMessage(msg, TimeUtils.millis() + delay);
	}

	/**
	 * Runs the message's callback, or else passes it to the callback
	 * interface and then to {@link #handleMessage}.
     */
	public void dispatchMessage(final Message2 msg) {
		// The message's own Runnable wins; otherwise the Callback goes first, and returning true
		// skips handleMessage.
		if (msg.callback != null) {
			runCallback(msg);
		} else {
			if (callback != null) {
				if (callback.handleMessage(msg)) {
					return;
				}
			}
			handleMessage(msg);
		}
	}

	public boolean enqueueMessage(final Message2 msg, final long uptimeMillis) {

		boolean sent = false;

		if (queue != null) {
			// The target must be set before enqueueing, because the queue rejects messages that
			// have no target.
			msg.target = this;
			sent = queue.enqueueMessage(msg, uptimeMillis);
		} else {
			@SuppressWarnings("unused")
			final
			RuntimeException e = new RuntimeException(this
					+ " sendMessageAtTime() called with no mQueue");
		}
		// False when there is no queue or the queue is quitting.
		return sent;
	}

	@Override
	public String toString() {
		return "Handler (" + getClass().getName() + ") {"
				+ Integer.toHexString(System.identityHashCode(this)) + "}";
	}

}
