/*
 * A page indicator that tracks a PagedGrid. The second constructor registers it as a page listener
 * and sets its count from the current page count. Both snap start and snap end select the target
 * page, and scrollBy does nothing.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.jalvaza.effects.PagedScrollPane;
import com.jalvaza.effects.PagerListener;

public class PagedGridListener extends PageIndicator implements PagerListener {
    public PagedGridListener() {
        super();
    }

    public PagedGridListener(PagedGrid paged) {
        super();
        paged.addPageListener(this);
        setCount(paged.getPageCount());
    }

    @Override
    public void scrollBy(float x, float y) {

    }

    @Override
    public void onSnapStart(PagedScrollPane pager, int which) {
        setSelected(which);
    }

    @Override
    public void onSnapEnd(PagedScrollPane pager, int which) {
        setSelected(which);
    }
}
