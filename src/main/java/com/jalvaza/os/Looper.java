package com.jalvaza.os;

/**
 * Class used to instantiate a looper, call prepare in the run method of an
 * object extending Thread in order to create a looper associated to the new
 * Thread
 * <p>
 * Call loop method to start looping the looper ...
 */
public class Looper {

	// sThreadLocal.get() will return null unless you've called prepare().
	static final ThreadLocal sThreadLocal = new ThreadLocal();

	final MessageQueue queue;
	final Thread thread;

	/**
	 * The queue and thread are bound to the thread that calls prepare.
	 */
	private Looper(final boolean quitAllowed) {
		queue = new MessageQueue(quitAllowed);
		thread = Thread.currentThread();
	}

	/**
	 * Create a Looper
	 */
	public static void prepare() {
		// Public loopers always allow quitting.
		prepare(true);
	}

	private static void prepare(final boolean quitAllowed) {
		// A second prepare on the same thread throws instead of replacing the looper.
		if (sThreadLocal.get() != null) {
			throw new RuntimeException("Only one Looper may be created per thread");
		}
		//要关联的线程和Looper关联
		sThreadLocal.set(new Looper(quitAllowed));



	}

	/**
	 * Run the looper and keep looping...
	 * <p>
	 * Takes each message from the message queue, dispatches it to its target
	 * handler and recycles it.
	 */
	public static void loop() {
		// loop must run on the same thread that called prepare.
		final Looper me = myLooper();
		if (me == null) {
			throw new RuntimeException("No Looper; Looper.prepare() wasn't called on this thread.");
		}
		final MessageQueue queue = me.queue;

		// The loop ends only when next returns null; otherwise this call never returns.
		while (true) {

			// This is used to block the looper
			// until a new message has been put up in the queue
			final Message2 msg = queue.next();
			if (msg == null) {
				// No message indicates that the message queue is quitting or the thread was interrupted.
				return;
			}
			// go to Handler dispatchMessage method since Handler's handleMessage need to be
			// implements.
			//message's target is Handler
			msg.target.dispatchMessage(msg);
			// After dispatch the message is cleared and may be reused, so handlers must not keep
			// it once handleMessage returns.
			msg.recycle();

		}
	}

	public static Looper myLooper() {
		//返回当前线程与之关联的Looper实例（如果有的话）
		return (Looper) sThreadLocal.get();
	}

	@Override
	public String toString() {
		return "Looper{" + Integer.toHexString(System.identityHashCode(this)) + "}";
	}

}
