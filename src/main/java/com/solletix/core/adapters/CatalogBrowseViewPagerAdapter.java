/*
 * Feeds the fragment pages of a catalog browse screen to a ViewPager, one page per page view
 * model, through the state-saving fragment pager adapter. Each fragment returned from
 * instantiateItem gets the bottom inset applied and is published, weakly referenced, on a
 * per-position BehaviorSubject, so a caller of getActiveFragment receives the latest fragment for
 * that position even when subscribing late. setPageViewModels swaps the pages and drops every
 * subject, so observers obtained earlier stop receiving fragments. Destroyed pages are handed to
 * the application's object watcher.
 */
package com.solletix.core.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.BottomNavigationFragmentInterface;
import com.solletix.core.library.util.F;
import com.solletix.core.viewmodels.CatalogBrowsePageViewModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class CatalogBrowseViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<CatalogBrowsePageViewModel> pages;
    /**
     * Subjects are created lazily by either getActiveFragment or instantiateItem, so observing a
     * position before its page exists works; weak references keep the map from holding fragments
     * reachable.
     */
    private Map<Integer, BehaviorSubject<WeakReference<Fragment>>> activeFragments = new HashMap<Integer, BehaviorSubject<WeakReference<Fragment>>>();
    private int bottomInsetPixels;

    public CatalogBrowseViewPagerAdapter(FragmentManager fm, int bottomInsetPixels) {
        super(fm);
        this.bottomInsetPixels = bottomInsetPixels;
    }

    public void setPageViewModels(List<CatalogBrowsePageViewModel> pageViewModels) {
        this.pages = pageViewModels;
        // Subscribers to the old subjects keep them, but those subjects are no longer fed.
        this.activeFragments.clear();
    }

    @Override
    public Fragment getItem(int position) {
        CatalogBrowsePageViewModel pageViewModel = this.pages.get(position);
        if (pageViewModel != null) {
            return  F.optionalMap(pageViewModel.getPageFragment(), (pageFragment) -> pageFragment.asFragment());
        }
        // A null entry in the page list yields no fragment for that position.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The superclass may return a fragment restored from the fragment manager without calling
        // getItem, so the inset and publishing apply to restored fragments as well.
        Object o = super.instantiateItem(container, position);
        if (o instanceof Fragment) {
            if (o instanceof BottomNavigationFragmentInterface) {
                ((BottomNavigationFragmentInterface) o).applyBottomInset(bottomInsetPixels);
            }
            Fragment fragment = (Fragment) o;
            // Emitted on every instantiation, so observers see each new fragment for the position.
            getActiveFragmentSubject(position).onNext(new WeakReference<Fragment>(fragment));
        }
        return o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        SolletixApplication.getObjectWatcher().watch(object);
    }

    public Observable<WeakReference<Fragment>> getActiveFragment(int position) {
        return getActiveFragmentSubject(position);
    }

    private BehaviorSubject<WeakReference<Fragment>> getActiveFragmentSubject(int position) {
        BehaviorSubject<WeakReference<Fragment>> fragmentBehaviorSubject = this.activeFragments.get(position);
        if (fragmentBehaviorSubject == null) {
            fragmentBehaviorSubject = BehaviorSubject.create();
            this.activeFragments.put(position, fragmentBehaviorSubject);
        }
        return fragmentBehaviorSubject;
    }

    public CharSequence getPageTitle(int position) {
        CatalogBrowsePageViewModel pageViewModel = this.pages.get(position);
        return pageViewModel.getTitle();
    }

    public CatalogBrowsePageViewModel getPageViewModel(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // Zero pages until setPageViewModels has supplied a list.
        return this.pages != null?this.pages.size():0;
    }
}
