/*
 * Supplies lookbook tiles to a RecyclerView: each holder inflates the lookbook_item layout as a
 * LookItemView and binds it to a LookItemViewModelInterface. The view's RxJava 3 binding is
 * wrapped by RxJavaInterop as the RxJava 1 Subscription that the base holder type returns.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solletix.core.R
import com.solletix.core.viewmodels.lookbooks.LookItemViewModelInterface
import com.solletix.core.views.lookbooks.LookItemView
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import rx.Subscription

class LookbookAdapter(context: Context) : RecyclerViewAdapter<LookItemViewModelInterface, LookItemView>() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Methods

    override fun doOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter.ViewHolder<LookItemViewModelInterface, LookItemView> {
        val itemView = inflater.inflate(R.layout.lookbook_item, parent, false) as LookItemView
        return LookTileViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewAdapter.ViewHolder<LookItemViewModelInterface, LookItemView>) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.getItemView().layoutParams
        // Any other width from the layout or the layout manager is replaced by full width on each
        // attach; the params are set again only on a change, since assigning them requests a new
        // layout.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.getItemView().layoutParams = layoutParams
        }
    }

    // ---------------------------------------------------
    // Nested types
    // ---------------------------------------------------

    class LookTileViewHolder(itemView: LookItemView) : RecyclerViewAdapter.ViewHolder<LookItemViewModelInterface, LookItemView>(itemView) {

        override fun bindViewModel(): Subscription = RxJavaInterop.toV1Subscription(getItemView().bindViewModel(model))
    }

}
