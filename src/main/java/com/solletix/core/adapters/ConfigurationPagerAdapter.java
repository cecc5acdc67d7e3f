/*
 * Pages configuration sheets in a ViewPager, one ConfigurationSheetPageView per sheet of the bound
 * view model. instantiateItem binds a new view at once but defers adding it, while destroyItem
 * unsubscribes at once but defers removal. finishUpdate then runs the queued adds and removes in
 * order, so the container only changes at the end of the pager's update. bindViewModel must run
 * before pages are requested, and the Subscription it returns unsubscribes every page still in the
 * map.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solletix.core.SolletixApplication;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.views.ConfigurationSheetPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ConfigurationPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Queued container edits, run in insertion order and emptied by finishUpdate.
     */
    private List<Action0> pendingActions;

    /**
     * Null until bindViewModel is called, in which case getCount reports no pages.
     */
    ConfigurationSheetViewModel viewModel;
    /**
     * Keyed by page view; entries are added in instantiateItem and removed in destroyItem.
     */
    private HashMap<View, Subscription> itemSubscriptions;

    public ConfigurationPagerAdapter(Context context) {
        this.context = context;

        pendingActions = new ArrayList<>();
        itemSubscriptions = new HashMap<>();
    }

    @Override
    public int getCount() {
        if (viewModel == null) {
            return 0;
        } else {
            return viewModel.getObjectCount();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = new ConfigurationSheetPageView(context);
        Subscription s = ((ConfigurationSheetPageView)v).bindViewModel(viewModel.getObject(position));

        itemSubscriptions.put(v, s);

        pendingActions.add(() -> container.addView(v));
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            View v = (View)object;

            Subscription s = itemSubscriptions.remove(v);
            // The view must have come from instantiateItem, otherwise remove returns null and this
            // call throws.
            s.unsubscribe();

            pendingActions.add(() -> {
                container.removeView(v);
                SolletixApplication.getObjectWatcher().watch(v);
            });
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // views are only added and removed once the pager finishes its update
        for (Action0 action0 : pendingActions) {
            action0.call();
        }
        // Cleared after running so the same actions are not repeated on the next update.
        pendingActions.clear();

        super.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    public Subscription bindViewModel(ConfigurationSheetViewModel viewModel) {
        this.viewModel = viewModel;
        // The map is read when unsubscribing, not now, so pages created after this call are
        // covered too.
        return Subscriptions.create(() -> {
            for (Subscription subscription : itemSubscriptions.values()) {
                subscription.unsubscribe();
            }
        });
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return viewModel.getObject(position).getTitle();
    }
}
