/*
 * Scroll pane that shows the children of one Table as pages, side by side horizontally or stacked
 * vertically. Its built-in input is replaced by PagerGestureListener, and movement comes from a
 * ScrollController: scrollToPage and addScrollOffset start moves, and each act copies the
 * controller's position into scrollOffsetX or scrollOffsetY and the pane, reporting it to page
 * listeners. When a move started by scrollToPage ends, finishScroll runs once and, if
 * pageChangePending is set, sends onSnapEnd. layout resizes each page to the viewport minus
 * padding, so page i begins at i times the viewport size.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.util.ScrollController;

public class PagedScrollPane extends ScrollPane{
	
	private static final Interpolation snapInterpolation = new QuartOut();

	private Table content;
	
	ScrollController flickController;
	
	// 0 = horizontal, 1 = vertical
	int orientation = 0;

	/**
	 * Whole-pixel scroll position last read from the controller; page index maths divides it by
	 * the viewport size.
	 */
	int scrollOffsetX;
	int scrollOffsetY;
	
	int snapDuration = 500;

	/**
	 * Target page of the last scrollToPage, reset to -1 once the move finishes so finishScroll
	 * runs only once per move.
	 */
	int currentPage;

	float maxVelocity = 2000;
	float flingDeceleration = 1000;

	float snapThreshold = 500;

	boolean pageChangePending;
	
	boolean scrollEndPending;
	
	/**
	 * Set by addPage so the next layout rebuilds the cells even when the viewport size has not
	 * changed.
	 */
	boolean contentDirty;

	/**
	 * Collects the fractional parts that addScrollOffset drops when it truncates a move to whole
	 * pixels.
	 */
	float pageOffsetX;
	float pageOffsetY;
	
	float lastWidth, lastHeight;
	
	// padding
	float padLeft, padRight, padTop, padBottom;
	
	private Array<PagerListener> pageListeners;

	public PagedScrollPane() {
		super(null);

		setUp();
	}


	private void setUp() {
		// page sizes are assigned in layout()
		content = new Table();

		setWidget(content);
		setFlickScroll(false);
		setForceScroll(true, true);
		
		// setUp runs from the constructor, while orientation still holds its initial 0, so this
		// always starts horizontal; setOrientation must be called to switch.
		if (orientation==0)
		{
			setScrollingDisabled(false, true);
		} else {
			setScrollingDisabled(true, false);
		}
		
		// Removes the listeners ScrollPane installed, leaving PagerGestureListener as the only
		// input handler.
		getCaptureListeners().clear();
		getListeners().clear();
		
		setupOverscroll(50, 0, 0);
		
		flickController = new ScrollController(snapInterpolation, false);

		addListener(new PagerGestureListener(this));
	}
	
	public Table getContent()
	{
		return content;
	}
	

	/**
	 * Only the active axis is used, and moves of magnitude 1 or less are ignored. For dx = 3.7 the
	 * controller moves 3 pixels and 0.7 is added to pageOffsetX; for dx = -2.5 it moves -2 and
	 * -0.5 is added, since the int cast truncates toward zero.
	 */
	public void addScrollOffset(float dx, float dy)
	{
		
		if (orientation==0) {
			
			if (dx>1) {
				
				int ddx = (int)dx;
				
				pageOffsetX = (dx-ddx) + pageOffsetX;
				
				flickController.flickTo(scrollOffsetX, 0, ddx, 0, 0);
				
			} else if (dx<-1) {
				
				int ddx = (int)dx;

				pageOffsetX = (dx - ddx) + pageOffsetX;
				
				flickController.flickTo(scrollOffsetX, 0, ddx, 0, 0);
			}
			
		} else {
			if (dy>1) {
				
				int ddy = (int)dy;
				
				pageOffsetY = (dy -ddy) + pageOffsetY;
				
				flickController.flickTo(0, scrollOffsetY, 0, ddy, 0);
				
			} else if (dy<-1) {
				
				int ddy = (int)dy;

				pageOffsetY = (dy-ddy) + pageOffsetY;
				
				flickController.flickTo(0, scrollOffsetY, 0, ddy, 0);
			}
			
		}
		
		
	}
	
	

	/**
	 * Stored only; layout applies new padding at its next rebuild, which needs a size change or a
	 * new page.
	 */
	public void setPadding(float top, float left, float bottom, float right) {
		this.padTop = top;
		this.padLeft = left;
		this.padBottom = bottom;
		this.padRight = right;
	}


	public void setOrientation(int orientation) {
		this.orientation = orientation;
		setScrollingDisabled(orientation != 0, orientation == 0);
	}


	/**
	 * The page is clamped to the valid range, e.g. 7 with 5 pages becomes 4, and 0 when there are
	 * no pages. With a 400-pixel viewport, scrollOffsetX 150 and page 1, the move is 250 pixels.
	 */
	public void scrollToPage(int page, int speed) {
		page = Math.max(0, Math.min(page, getPageCount() - 1));
		currentPage = page;
		
		// Any running move is stopped so the new one starts from the current offset.
		if (!flickController.isFinished()) {
			flickController.stop();
		}

		float change;
		
		if (orientation==0)
		{
			change = page * getScrollWidth() - scrollOffsetX;
			flickController.flickTo(scrollOffsetX, 0, (int)change, 0, speed);
		} else {
			change = page * getScrollHeight() - scrollOffsetY;
			flickController.flickTo(0, scrollOffsetY, 0, (int)change, speed);
		}

	}
	

	/**
	 * Cell sizes set here are replaced when layout rebuilds because contentDirty is set.
	 */
	public void addPage(Actor actor)
	{
		
		contentDirty = true;
		
		if (orientation==0) {
			content.add(actor).fill().expand();
		} else {
			content.add(actor).fillY().expandY().row();
		}
		
		this.invalidate();
	}

	
	public void addPageListener(PagerListener listener)
	{
		// The list is created on first use; a listener already present (same instance) is not
		// added again.
		if (pageListeners==null) pageListeners = new Array<PagerListener>();
		if (! pageListeners.contains(listener, true)) pageListeners.add(listener);
	}
	
	
	public void act(float delta)
	{
		updatePosition();
		
		super.act(delta);
	}


	public int getPageCount() {
		return content.getChildren().size;
	}

	/**
	 * After a move ends, the first call finds currentPage set, resets it to -1 and calls
	 * finishScroll; later calls do nothing until scrollToPage sets currentPage again, so moves
	 * from addScrollOffset alone do not trigger it.
	 */
	protected void updatePosition() {
		if ( flickController.isFlicking()) {
		
			if (orientation==0) {
				this.scrollOffsetX = flickController.getX();
				this.scrollX(scrollOffsetX);
			} else 	{
				this.scrollOffsetY = flickController.getY();
				this.scrollY(scrollOffsetY);
			}
			
			if (pageListeners!=null)
			{
				for (int i = 0; i < pageListeners.size; i++) {
					pageListeners.get(i).scrollBy(scrollOffsetX, scrollOffsetY);
				}
			}
		} else if (currentPage != -1) {
			currentPage = -1;
			finishScroll();
		}
	}

	protected void finishScroll() {
		if (pageChangePending) {
			pageChangePending = false;
			onScrollEnd();
			
			if (pageListeners!=null) {
				final int pageIndex = getCurrentPageIndex();
				for (int i = 0; i < pageListeners.size; i++) {
					pageListeners.get(i).onSnapEnd(this, pageIndex);
				}
			}
		} else {
			onScrollEnd();
		}

	}

	protected void beginScroll() {
		
		if (pageListeners!=null) {
			final int pageIndex = getCurrentPageIndex();
			for (int i = 0; i < pageListeners.size; i++) {
				pageListeners.get(i).onSnapStart(this, pageIndex);
			}
		}

		onScrollBegin();
	}
	

	protected void onScrollEnd() {
	}

	protected void onScrollBegin() {
		
	}

	@Override
	public float getPrefHeight() {
		return 300;
	}

	@Override
	public float getPrefWidth() {
		return 400;
	}
	/**
	 * Rounds the offset to the nearest page: at width 400, offset 650 gives 1.625 + 0.5, truncated
	 * to 2, while 590 gives 1.975, truncated to 1.
	 */
	public void snapToNearestPage() {

		int targetPage;
		
		if (orientation==0)
		{
			targetPage = (int)((scrollOffsetX / getScrollWidth())+ 0.5f);
		} else 
		{
			targetPage = (int)((scrollOffsetY / getScrollHeight())+ 0.5f);
		}
		

		scrollToPage(targetPage, snapDuration);
	}
	
	/**
	 * Same rounding as snapToNearestPage, clamped so the result stays within the page range.
	 */
	public int getCurrentPageIndex() {
		int pageIndex;
		
		if (orientation==0) {
			pageIndex = (int)Math.floor((scrollOffsetX / getScrollWidth())+ 0.5f);
		} else {
			pageIndex = (int)Math.floor((scrollOffsetY / getScrollHeight())+ 0.5f);
		}
		
		
		pageIndex = MathUtils.clamp(pageIndex, 0, getPageCount()-1);
		
		return pageIndex;
	}
	
	@Override
	public void layout() {
		super.layout();
		
		
		float width = getScrollWidth();
		float height = getScrollHeight();
		
		// The rebuild is skipped unless the viewport size changed or pages were added since the
		// last one.
		if (content==null || (lastWidth==width && lastHeight==height && !contentDirty)) return;
			
		contentDirty = false;
		
		lastWidth = width;
		lastHeight = height;

		// Children are copied first because clear removes them from the table.
		Array<Actor> children = new Array<Actor>(content.getChildren());
		
		width = width - padLeft - padRight;
		height = height - padTop - padBottom;
		
		// redo layout with new sizes
		content.clear();

		int pageCount = children.size;
		
		for (int i=0;i<pageCount;++i) {
			Actor child = children.get(i);
			
			
			// Each page gets the viewport size minus padding, and the padding is added back as
			// cell padding. At width 400 with 10 on each side, the page is 380 wide and its cell
			// 400, matching page * getScrollWidth in scrollToPage.
			content.add(child).height(height).width(width).pad(padTop, padLeft, padBottom, padRight);
			
			if (orientation==1) content.row();
		}
		
	}

}
