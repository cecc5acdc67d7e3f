/*
 * Supplies a ViewPager with two pages, a store list at position 0 and a map at position 1, both
 * bound to the same StoreLocatorViewModel. For each created page, the binding and the tap
 * forwarding go into one CompositeSubscription keyed by the page view. destroyItem removes and
 * unsubscribes that composite. Taps from both pages feed a single PublishSubject exposed by
 * adapterTaps, so subscribers receive only taps emitted after they subscribe.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.solletix.core.fragments.StoreLocatorListPageView
import com.solletix.core.fragments.StoreLocatorMapPageView
import com.solletix.core.fragments.StoreLocatorPageView
import com.solletix.core.library.reactive3.helpers.toV1Subscription
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import rx.Subscription
import rx.lang.kotlin.addTo
import rx.subscriptions.CompositeSubscription

class StoreLocatorPageAdapter(var context: Context, var viewModel: StoreLocatorViewModel) : PagerAdapter()
{
    private val storeTaps : PublishSubject<StoreLocatorItemViewModel> = PublishSubject.create()
    private val itemSubscriptions = HashMap<View, rx.Subscription>()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so reference equality is
        // enough.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        val item: StoreLocatorPageView
        when (position)
        {
            //List
            0 -> {
                val listView = StoreLocatorListPageView.newInstance(context, container)
                container.addView(listView)
                val composite = CompositeSubscription()
                //Remember subscription so we can clean up
                listView.bind(viewModel).addTo(composite)
                // The RxJava 3 subscription is converted to v1 so that it can sit in the same
                // composite as the binding.
                listView.listViewTaps.subscribe { storeTaps.onNext(it) }
                        .toV1Subscription()
                        .addTo(composite)
                // The composite is keyed by the view object, which destroyItem receives back as
                // obj.
                itemSubscriptions[listView] = composite;
                item = listView
            }
            //Map
            1 -> {
                val mapView = StoreLocatorMapPageView.newInstance(context, container)
                container.addView(mapView)
                val composite = CompositeSubscription()
                //Remember subscription so we can clean up
                mapView.bind(viewModel).addTo(composite)
                mapView.mapTaps.subscribe { storeTaps.onNext(it) }
                        .toV1Subscription()
                        .addTo(composite)
                itemSubscriptions[mapView] = composite;
                item = mapView
            }

            else -> {
                // Positions outside 0..1 throw. getCount keeps the pager inside that range.
                throw Exception("Position not supported in StoreLocatorPageAdapter")
            }
        }

        return item
    }

    fun adapterTaps(): Observable<StoreLocatorItemViewModel> {
        // The subject is returned typed as Observable, so callers can only listen. Taps arrive
        // here no matter which page produced them.
        return storeTaps
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View)
        {
            // If the view has no entry, remove returns null and only the view is detached.
            val subscription = itemSubscriptions.remove(obj)
            subscription?.unsubscribe();
            container.removeView(obj)
        }
    }

    override fun getCount(): Int {
        // This value must match the number of branches handled in instantiateItem.
        return 2
    }

}
