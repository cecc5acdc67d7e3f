package com.viewpager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.viewpager.ViewPagerInterface: the pager a CirclePageIndicator follows and moves.
 */
public interface ViewPagerInterface {
    void setCurrentItem(int position);

    PagerAdapter getAdapter();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
