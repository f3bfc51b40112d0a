package com.jalvaza.os;

public class HandlerThread extends Thread {


	private Looper looper;

	public HandlerThread() {
		super();
	}

	/**
	 * Sets the thread name for this {@link Thread}
	 */
	public HandlerThread(final String name) {
		super(name);
	}

	/**
	 * Call back method that can be overridden to execute
	 * some setup before the looper loops
	 */
	protected void onLooperPrepared() {

	}

	/**
	 * Waits until the looper is prepared; returns null if the thread is not
	 * alive or the wait is interrupted.
	 */
	public Looper getLooper() {

		if (!isAlive()) {
			return null;
		}

		// Waits on this monitor until run publishes the looper and calls notifyAll.
		synchronized (this) {
			// isAlive is rechecked so that a thread dying before it prepares does not leave the
			// caller waiting forever.
			while (isAlive() && looper == null) {
				try {
					wait();

				} catch (final InterruptedException e) {
					return null;
				}
			}
		}

		return looper;
	}

	@Override
	public void run() {
		// prepare must come before myLooper, which returns null until it has run.
		Looper.prepare();
		synchronized (this) {
			//get the current thread's looper into the HandlerThread's looper.
			looper = Looper.myLooper();
			notifyAll();
		}
		// Runs after the looper is published, so getLooper callers may proceed before this setup
		// finishes.
		onLooperPrepared();
		//let the current thread looper loop.
		Looper.loop();
	}





}
