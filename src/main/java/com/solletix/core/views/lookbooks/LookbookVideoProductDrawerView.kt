/*
 * Shows a horizontal strip of product pages at the bottom of a lookbook video and keeps the
 * selected page in step with the view model in both directions. onFinishInflate builds and sizes
 * the pager in code. bindViewModel installs each view model's adapter, reports the selected page
 * to that view model, and scrolls to whatever index activeProduct emits. Whether the drawer is
 * shown is read from and restored to translationY through SavedState.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import com.solletix.core.library.reactive.bindings.RxViewPager
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.ui.CenteringViewPagerContainer
import com.solletix.core.ui.ViewPager
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductDrawerViewModel
import com.solletix.core.views.util.ViewUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo

class LookbookVideoProductDrawerView : CenteringViewPagerContainer {

    private lateinit var viewPager: ViewPager

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        viewPager = ViewPager(context)
        // Turning off clipping lets neighbouring pages draw past the pager's bounds.
        viewPager.clipChildren = false
        viewPager.clipToPadding = false
        addView(viewPager)

        setPadding(ViewUtils.dpToPx(10f), 0, ViewUtils.dpToPx(10f), ViewUtils.dpToPx(10f))

        val params = viewPager.layoutParams
        params.height = ViewUtils.dpToPx(90f)
        viewPager.layoutParams = params

        // Keeps two pages on each side of the current one built, with a 6 dp gap between pages.
        viewPager.offscreenPageLimit = 2
        viewPager.pageMargin = ViewUtils.dpToPx(6f)

        super.onFinishInflate()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val ss = SavedState(superState)
        // Only a translation of exactly 0 counts as visible; any other offset, such as one in
        // mid-animation, is saved as hidden.
        ss.drawerVisible = translationY == 0f

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        state.drawerVisible?.let {
            // A hidden drawer is put back 200 px below its resting place.
            translationY = if (it) 0f else HIDDEN_TRANSLATION_Y_POSITION
        }
    }

    fun bindViewModel(viewModel: Observable<LookbookVideoProductDrawerViewModel>,
                      activeProduct: Observable<Int>): Disposable {
        val disposables = CompositeDisposable()

        // Set the pager adapter from the view model.
        viewModel
            .subscribe { vm -> viewPager.adapter = vm.pagerAdapter }
            .addTo(disposables)

        // Update view model with the visible product when the selected page changes.
        Observable
            .combineLatest(
                RxViewPager.pageSelected(viewPager)
                    .toV3Observable()
                    .startWithItem(viewPager.currentItem),
                viewModel,
                BiFunction { item: Int, vm: LookbookVideoProductDrawerViewModel ->
                    item to vm
                })
            .subscribe { (item, vm) ->
                vm.visibleProductSubject.onNext(item)
            }
            .addTo(disposables)


        // Change current item when activeProduct changes.
        activeProduct
            .subscribe { item ->
                val current = viewPager.currentItem
                // A repeated index, or an index echoing the page already shown, leaves the pager
                // where it is; a different index scrolls there with animation.
                if (current != item) {
                    viewPager.setCurrentItem(item, true)
                }
            }
            .addTo(disposables)

        return disposables
    }

    class SavedState : View.BaseSavedState {
        var drawerVisible: Boolean? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Any nonzero int reads back as visible, matching the 1 or 0 that writeToParcel
            // writes.
            drawerVisible = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            drawerVisible?.let {
                parcel.writeInt(if (it) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The platform rebuilds SavedState through this CREATOR when the view hierarchy restores
         * its state.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val ANIMATION_DURATION = 300L
        const val HIDDEN_TRANSLATION_Y_POSITION = 200f
    }
}
