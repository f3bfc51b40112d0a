/*
 * Turns scene2d gestures into paging on a PagedScrollPane by reading and writing its fields
 * directly. touchDown clears the offsets, sets currentPage to -1 and cancels any running flick.
 * pan starts a scroll once and then feeds it drag deltas. A fling faster than snapThreshold jumps
 * pages and sets scrollEndPending. touchUp snaps to the nearest page only when a pan happened and
 * no fling claimed the gesture. Orientation 0 selects the X axis; any other value selects Y.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PagerGestureListener extends ActorGestureListener {
	final PagedScrollPane pager;

	PagerGestureListener(PagedScrollPane pager) {
		this.pager = pager;
	}

	public void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		// orientation 0 is horizontal
		if (pager.orientation == 0) {
			float absVelocityX = Math.abs(velocityX);
			if (absVelocityX > pager.snapThreshold) {
				pager.scrollEndPending = true;
				int deltaPage;
				int snapDur;

				int curPageIndex = pager.getCurrentPageIndex();

				// Fast flings skip several pages because (int)-velocityX is divided by 2000. For
				// example, 5000 gives -2 pages and a duration of twice snapDuration. A positive
				// velocity always moves back at least one page.
				if (absVelocityX > pager.maxVelocity) {
					if (velocityX > 0) {
						deltaPage = Math.min(-1, (int) -velocityX / 2000);
					} else {
						deltaPage = Math.max(1, (int) -velocityX / 2000);
					}

					snapDur = pager.snapDuration + (pager.snapDuration * Math.abs(deltaPage) / 2);
				} else {
					deltaPage = (velocityX > 0) ? -1 : 1;
					snapDur = 500;
				}

				pager.scrollToPage(curPageIndex + deltaPage, snapDur);
			}
		} else {
			float absVelocityY = Math.abs(velocityY);
			if (absVelocityY > pager.snapThreshold) {
				pager.scrollEndPending = true;
				int deltaPage;
				int snapDur;

				int curPageIndex = pager.getCurrentPageIndex();

				if (absVelocityY > pager.flingDeceleration) {
					if (velocityY > 0) {
						// Divides by 1000, but min caps the step at +1. The Y sign is the reverse
						// of X: positive velocity raises the page index.
						deltaPage = Math.min(1, (int) velocityY / 1000);
					} else {
						deltaPage = Math.max(-1, (int) velocityY / 1000);
					}

					snapDur = pager.snapDuration + (pager.snapDuration * Math.abs(deltaPage) / 2);
				} else {
					deltaPage = (velocityY > 0) ? 1 : -1;
					snapDur = 500;
				}

				pager.scrollToPage(curPageIndex + deltaPage, snapDur);
			}
		}
	}

	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		if (!pager.pageChangePending) {
			pager.pageChangePending = true;
			pager.beginScroll();
		}
		if (pager.orientation == 0) {
			pager.addScrollOffset(-deltaX, 0);
		} else {
			pager.addScrollOffset(0, deltaY);
		}
	}

	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		pager.scrollEndPending = false;
		pager.pageOffsetX = 0;
		pager.pageOffsetY = 0;
		pager.currentPage = -1;
		pager.flickController.cancel();
		super.touchDown(event, x, y, pointer, button);
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// super.touchUp runs first, so a fling it reports sets scrollEndPending before this check.
		super.touchUp(event, x, y, pointer, button);
		if (!pager.scrollEndPending && pager.pageChangePending) {
			pager.snapToNearestPage();
		}
	}
}
