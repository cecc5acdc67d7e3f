/*
 * Fills a RecyclingPagerAdapter with product items for the lookbook video product drawer.
 * createView inflates a LookbookVideoProductItemView, and bindViewModel ties it to one item view
 * model and returns the binding as an RxJava 1 Subscription through toV1Subscription. resetView
 * clears a view's state through resetState.
 */
package com.solletix.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solletix.core.R
import com.solletix.core.library.reactive3.helpers.toV1Subscription
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductDrawerViewModel
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductItemViewModel
import com.solletix.core.views.lookbooks.LookbookVideoProductItemView
import rx.Subscription

class LookbookVideoProductPagerAdapter(val viewModel: LookbookVideoProductDrawerViewModel, val inflater: LayoutInflater) : RecyclingPagerAdapter<LookbookVideoProductItemView, LookbookVideoProductItemViewModel, LookbookVideoProductDrawerViewModel>(viewModel, inflater) {

    override fun bindViewModel(
        itemView: LookbookVideoProductItemView,
        itemViewModel: LookbookVideoProductItemViewModel,
        collectionViewModel: LookbookVideoProductDrawerViewModel
    ): Subscription {
        return itemView.bindViewModel(itemViewModel).toV1Subscription()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): LookbookVideoProductItemView {
        // With attachToRoot false, the layout params still come from the container, and adding the
        // view is left to the caller.
        return inflater.inflate(R.layout.lookbook_video_product_item, container, false) as LookbookVideoProductItemView
    }

    override fun resetView(view: LookbookVideoProductItemView) {
        view.resetState()
    }

}
