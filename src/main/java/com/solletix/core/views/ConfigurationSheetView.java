/*
 * A sheet made of a TabLayout and a ViewPager, found by id after XML inflation and linked so tabs
 * follow pages. bindViewModel merges three subscriptions into one: the pager adapter's binding,
 * model.bind with the pager's page-selected events, and a subscriber that moves the tab indicator
 * and the pager to each new current index. It uses the pager, so it may be called only after
 * inflation has finished.
 */
package com.solletix.core.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solletix.core.R;
import com.solletix.core.adapters.ConfigurationPagerAdapter;
import com.solletix.core.library.reactive.bindings.RxViewPager;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.views.util.bottomsheet.ShadowOutline;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ConfigurationSheetView extends LinearLayout {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ConfigurationPagerAdapter adapter;

    public ConfigurationSheetView(Context context) {
        this(context, null);
    }

    public ConfigurationSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurationSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ConfigurationSheetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The adapter exists from construction, so bindSubviews can attach it as soon as inflation
        // finishes.
        adapter = new ConfigurationPagerAdapter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindSubviews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Outline providers exist from API 21 on; the shadow outline is rebuilt for each new size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ShadowOutline(w, h));
        }
    }

    private void bindSubviews() {
        viewPager = findViewById(R.id.configuration_sheet_pager);
        tabLayout = findViewById(R.id.configuration_sheet_tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Moves accessibility focus to the selected tab's view and has it read aloud.
     */
    public void requestFocusForAccessibility() {
        this.requestFocus();
        TabLayout.TabView tabView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view;
        AccessibilityHelper.Companion.focusAndReadOutView(tabView);
    }

    public Subscription bindViewModel(ConfigurationSheetViewModel model) {
        return Subscriptions.from(
                adapter.bindViewModel(model),
                model.bind(viewPager, RxViewPager.pageSelected(viewPager), adapter, tabLayout),
                model.getCurrentItemIndex().subscribe(change -> {
                    tabLayout.setScrollPosition(change.value, 0f, true);
                    viewPager.setCurrentItem(change.value, change.animated);
                })
        );
    }

}
