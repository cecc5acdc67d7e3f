/*
 * Shows product card view models as card item views in a RecyclerView, on top of the generic bind
 * flow of RecyclerViewAdapter. When an image aspect ratio is given, each bind first resizes the
 * card and tells it whether it is the first or last item, so the edges can use horizontalMargin.
 * Only after that does the base class bind the model. The nested holder turns card clicks into
 * adapter positions and wraps the RxJava 3 model binding as a v1 Subscription.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.ViewGroup

import com.solletix.core.SolletixApplication
import com.solletix.core.viewmodels.ProductCardItemViewModel
import com.solletix.core.views.ProductCardItemView

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy

import rx.Observable
import rx.Subscription

class ProductCardListAdapter(private val mContext: Context, private val imageAspectRatio: Double?, val horizontalMargin: Int)
    : RecyclerViewAdapter<ProductCardItemViewModel, ProductCardItemView>(), ProductAdapter {

    override fun doOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter.ViewHolder<ProductCardItemViewModel, ProductCardItemView> {
        return ProductCardViewHolder(ProductCardItemView.newInstance(mContext))
    }

    override fun onFailedToRecycleView(holder: RecyclerViewAdapter.ViewHolder<ProductCardItemViewModel, ProductCardItemView>): Boolean {
        //Keep holders whose image container still has transient state
        return if (holder.getItemView()?.productItemView?.imageContainer?.hasTransientState() == true) true else super.onFailedToRecycleView(holder)
    }

    override fun onBindViewHolder(holder: RecyclerViewAdapter.ViewHolder<ProductCardItemViewModel, ProductCardItemView>, position: Int) {
        if (imageAspectRatio != null) {
            // The first and last flags are worked out separately. With 5 items, position 0 is
            // first and position 4 is last. With a single item, both flags are true.
            holder.getItemView().updateAspectRatio(imageAspectRatio, position == 0, isLastItemInHorizontalLayout(position), horizontalMargin)
        }

        super.onBindViewHolder(holder, position)
    }

    private fun isLastItemInHorizontalLayout(position: Int): Boolean {
        return position == viewModel.objectCount - 1
    }

    class ProductCardViewHolder(itemView: ProductCardItemView) : RecyclerViewAdapter.ViewHolder<ProductCardItemViewModel, ProductCardItemView>(itemView) {
        /**
         * Clicks are bridged to v1 with DROP backpressure. adapterPosition is read when each click
         * is emitted, not when the holder is created.
         */
        override fun clickEvents(): Observable<Int>? = RxJavaInterop.toV1Observable((itemView as ProductCardItemView).itemClick(), BackpressureStrategy.DROP)?.map { adapterPosition }

        override fun bindViewModel(): Subscription = RxJavaInterop.toV1Subscription(getItemView().bindViewModel(model))

        init {
            // Injection runs in init, so it happens after the superclass constructor has stored
            // the item view.
            SolletixApplication.getComponent().inject(this)
        }
    }
}
