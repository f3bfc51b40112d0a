package com.jalvaza.lwpgames.fish.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Moves a position from a start to a target over a duration in milliseconds, eased by the
 * interpolation, in the manner of Android's Scroller. isFlicking advances it and stays true until
 * the call that reaches the target.
 */
public class ScrollController {
	private final Interpolation interpolation;
	private int startX, startY, dx, dy, duration;
	private long startTime;
	private int x, y;
	private boolean finished = true;

	/**
	 * flywheel is accepted for the Android signature; only flicks with a fixed duration are made
	 * here, so it changes nothing.
	 */
	public ScrollController(Interpolation interpolation, boolean flywheel) {
		this.interpolation = interpolation;
	}

	/**
	 * A duration of 0 or less reaches the target on the next isFlicking call.
	 */
	public void flickTo(int startX, int startY, int dx, int dy, int duration) {
		this.startX = startX;
		this.startY = startY;
		this.dx = dx;
		this.dy = dy;
		this.duration = duration;
		this.x = startX;
		this.y = startY;
		this.startTime = TimeUtils.millis();
		this.finished = false;
	}

	public boolean isFlicking() {
		if (finished) {
			return false;
		}
		long elapsed = TimeUtils.timeSinceMillis(startTime);
		if (elapsed >= duration) {
			x = startX + dx;
			y = startY + dy;
			finished = true;
		} else {
			float a = interpolation.apply((float) elapsed / duration);
			x = startX + Math.round(a * dx);
			y = startY + Math.round(a * dy);
		}
		return true;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Ends the flick at its target.
	 */
	public void stop() {
		x = startX + dx;
		y = startY + dy;
		finished = true;
	}

	/**
	 * Ends the flick where it is now.
	 */
	public void cancel() {
		finished = true;
	}
}
