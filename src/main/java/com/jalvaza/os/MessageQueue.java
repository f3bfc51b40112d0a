package com.jalvaza.os;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * <h2>MessageQueue</h2>
 * <p>
 * Base class used to implement the main message queue of a thread
 */
public class MessageQueue {

	Message2 messages;
	private boolean quitting;

	private final boolean quitAllowed;

	MessageQueue(final boolean quitAllowed) {
		this.quitAllowed = quitAllowed;
	}

	/**
	 * Called only by the loop method.
	 * Blocks until the first message in the queue is due and returns it.
	 * 
	 * @return the first message, or null when the queue is quitting or the thread is interrupted
	 */
	final Message2 next() {

		for (;;) {
			synchronized (this) {
				// Returning null here ends Looper.loop.
				if (quitting) {
					return null;
				}

				final long now = TimeUtils.millis();
				final Message2 msg = messages;
				if (msg != null) {
					// Only the head is checked, because the list is kept sorted by when.
					if (now >= msg.when) {
						messages = msg.next;
						msg.next = null;
						return msg;
					}

					try {
						// Waits until the head is due; an enqueue that notifies wakes it early to
						// recheck a new head.
						this.wait(Math.min(msg.when - now, Integer.MAX_VALUE));
					} catch (final InterruptedException e) {
						Thread.currentThread().interrupt();
						return null;
					}
				} else {
					try {
						this.wait();
					} catch (final InterruptedException e) {
						Thread.currentThread().interrupt();
						return null;
					}
				}
			}
		}
	}

	final boolean enqueueMessage(final Message2 msg, final long when) {
		// A non-zero when marks a message that is still queued; recycle resets it to 0.
		if (msg.when != 0) {
			throw new RuntimeException(msg + ": This message is already in use.");
		}
		if (msg.target == null) {
			throw new RuntimeException("Message must have a target.");
		}
		synchronized (this) {
			if (quitting) {
				final RuntimeException e = new RuntimeException(msg.target + " is sending a message to a Handler on a dead thread");
				return false;
			}

			msg.when = when;
			Message2 p = messages;
			// keep the queue sorted by delivery time
			if (p == null || when == 0 || when < p.when) {
				msg.next = p;
				messages = msg;
				this.notify();
			} else {
				Message2 prev;
				for (;;) {
					prev = p;
					p = p.next;
					// The comparison is strict, so messages with equal times keep their send
					// order.
					if (p == null || when < p.when) {
						break;
					}
				}
				msg.next = p;
				prev.next = msg;
				// The waiter wakes, recomputes its wait from the head, and sleeps again.
				this.notify();

			}
		}

		return true;
	}

}
