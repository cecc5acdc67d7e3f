/*
 * Adapts a VerticalViewPager to ViewPagerInterface by forwarding page selection, adapter lookup
 * and page-change listener registration straight to the wrapped pager.
 */
package com.solletix.core.ui;

import androidx.viewpager.widget.PagerAdapter;

import com.viewpager.VerticalViewPager;
import com.viewpager.ViewPagerInterface;

public class VerticalViewPagerAdapter implements ViewPagerInterface {
    /**
     * Fixed at construction; every interface call goes to this single pager.
     */
    private final VerticalViewPager viewPager;

    public VerticalViewPagerAdapter(final VerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void setCurrentItem(final int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    @Override
    public void setOnPageChangeListener(final androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        viewPager.setOnPageChangeListener(listener);
    }
}
