/*
 * Shows pages of products, each a LookDetailProductPageView, and merges product taps from every
 * attached page into one stream. When a holder attaches, its child click indexes are paired with
 * the holder's adapter position and pushed into a shared PublishSubject. The subscription is kept
 * in a map keyed by holder and disposed on detach, so only attached pages report taps.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solletix.core.library.util.Tuple
import com.solletix.core.views.lookbooks.LookDetailProductPageView
import com.solletix.core.views.util.ViewUtils
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.HashMap
import rx.Subscription

class LookDetailProductPagesAdapter(val context: Context) : RecyclerViewAdapter<LookDetailProductPageViewModel, LookDetailProductPageView> () {

    /**
     * As a PublishSubject, it gives subscribers to productClicks only the taps made after they
     * subscribe.
     */
    private val productClickEvents = PublishSubject.create<Tuple<Int,Int>>()
    private val clickSubscriptions = HashMap<RecyclerViewAdapter.ViewHolder<LookDetailProductPageViewModel, LookDetailProductPageView>, Disposable>()

    override fun doOnCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = LookDetailProductPageView(context)
        val margin = ViewUtils.dpToPx(10f)
        itemView.setPadding(margin, 0, margin, 0)
        // MATCH_PARENT in both directions makes each page as large as the RecyclerView.
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return ViewHolder(itemView)
    }

    fun productClicks(): Observable<Tuple<Int, Int>> {
        return productClickEvents // parent, product
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewAdapter.ViewHolder<LookDetailProductPageViewModel, LookDetailProductPageView>) {
        super.onViewAttachedToWindow(holder)
        // Captured once on attach; taps report this position until the view is detached and
        // attached again.
        val pos = holder.adapterPosition
        val observable = holder.getItemView().childClickIndexes.map { Tuple.create(pos,it) }

        val subscription = observable.subscribe {
            productClickEvents.onNext(it)
        }

        clickSubscriptions[holder] = subscription
    }

    override fun onViewDetachedFromWindow(holder: RecyclerViewAdapter.ViewHolder<LookDetailProductPageViewModel, LookDetailProductPageView>) {
        super.onViewDetachedFromWindow(holder)
        // Disposing stops this page's forwarding; a holder with no entry is left untouched.
        if (clickSubscriptions[holder] != null) {
            clickSubscriptions.remove(holder)?.dispose()
        }
    }

    // ---------------------------------------------------
    // Nested types
    // ---------------------------------------------------

    class ViewHolder(itemView: LookDetailProductPageView) : RecyclerViewAdapter.ViewHolder<LookDetailProductPageViewModel, LookDetailProductPageView> (itemView) {
        override fun bindViewModel(): Subscription = RxJavaInterop.toV1Subscription(getItemView().bindViewModel(model))
    }

}
