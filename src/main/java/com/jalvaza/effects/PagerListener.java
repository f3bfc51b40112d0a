package com.jalvaza.effects;

/**
 * Notified when a paged scroll pane starts and finishes snapping to a page.
 */
public interface PagerListener {

	void onSnapStart(PagedScrollPane pager, int page);

	void onSnapEnd(PagedScrollPane pager, int page);

	/**
	 * Receives the scrolled amount in pixels along both axes.
	 */
	void scrollBy(float horizontalPixels, float verticalPixels);
}
