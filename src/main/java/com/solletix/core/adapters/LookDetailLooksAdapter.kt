/*
 * Supplies look rows to a RecyclerView: each holder inflates the look_detail_item_look layout as a
 * LookDetailItemLookView. Its binding and its image preload both run as RxJava 3 work, which
 * RxJavaInterop wraps as the RxJava 1 Subscriptions that the RecyclerViewAdapter holder overrides
 * return.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solletix.core.R
import com.solletix.core.viewmodels.lookbooks.LookDetailItemLookViewModel
import com.solletix.core.views.lookbooks.LookDetailItemLookView
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import rx.Subscription

class LookDetailLooksAdapter(context: Context): RecyclerViewAdapter<LookDetailItemLookViewModel, LookDetailItemLookView>() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Methods

    override fun doOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter.ViewHolder<LookDetailItemLookViewModel, LookDetailItemLookView> {
        // Passing the parent with attachToRoot false resolves the layout's own layout params
        // against the RecyclerView without adding the view, leaving the RecyclerView to add it.
        val itemView = inflater.inflate(R.layout.look_detail_item_look, parent, false) as LookDetailItemLookView
        return ItemPrimaryViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewAdapter.ViewHolder<LookDetailItemLookViewModel, LookDetailItemLookView>) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.getItemView().layoutParams
        // Forces full width on every attach, but assigns the params again only when the width
        // differs, because setting layout params requests a new layout.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.getItemView().layoutParams = layoutParams
        }
    }

    // ---------------------------------------------------
    // Nested types
    // ---------------------------------------------------

    class ItemPrimaryViewHolder(itemView: LookDetailItemLookView) : RecyclerViewAdapter.ViewHolder<LookDetailItemLookViewModel, LookDetailItemLookView>(itemView) {

        override fun bindViewModel(): Subscription {
            return RxJavaInterop.toV1Subscription(getItemView().bindViewModel(model))
        }

        override fun preloadViewModel(): Subscription {
            return RxJavaInterop.toV1Subscription(model.preloadImage())
        }

    }

}
