/*
 * A RelativeLayout that shows a header row (back button or spacer, plus a title) above a frame
 * holding the current category list, and keeps both in step with a view model. onFinishInflate
 * looks up the header views and adds the list frame and the gesture detector, so it must run
 * before bindViewModel. bindViewModel turns header and tree-list emissions into header cross-fades
 * and sliding list swaps. It passes item clicks, back clicks from header taps or right swipes, and
 * scroll positions back to the view model. The treeViewClickable subject is shared state:
 * animations push false while they run, list slides push true when they end, and swipe-backs pass
 * only while its latest value is true.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.solletix.core.R
import com.solletix.core.ui.IconButton
import com.solletix.core.viewmodels.search.CategoryNavigationTreeViewModel
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlin.math.abs

class CategoryNavigationTreeView : RelativeLayout, Viewable<CategoryNavigationTreeView> {
    private lateinit var backButton: IconButton
    private lateinit var headerTextView: TextView
    private lateinit var headerLinearLayout: LinearLayout
    private lateinit var headerFrameLayout: FrameLayout
    private lateinit var headerSpacing: View
    private lateinit var categoryListView: FrameLayout
    private var gestureDetector: GestureDetector? = null
    /**
     * These two values together map list scroll to header elevation in bindViewModel: the scroll
     * offset is normalized against the 32dp range and scaled by the 4dp maximum.
     */
    private val PARENT_LAYOUT_ELEVATION_SCROLL_RANGE = ViewUtils.dpToPx(32f)
    private val PARENT_LAYOUT_MAX_ELEVATION = ViewUtils.dpToPx(4f)
    /**
     * Emits once for each swipe that SwipeGestureListener recognises as back navigation.
     */
    private val backGestureSubject: PublishSubject<Any> = PublishSubject.create()
    private val treeViewClickable: PublishSubject<Boolean> = PublishSubject.create()

    constructor(context: Context): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)


    override fun onFinishInflate() {
        super.onFinishInflate()
        val context = context
        headerTextView = TextView(context)
        headerTextView = findViewById(R.id.parent_category_name)
        backButton = IconButton(context)

        backButton = findViewById(R.id.category_search_back_button)
        backButton.setIcon(resources.getDrawable(R.drawable.back_arrow, null))
        backButton.setContentDescription(resources.getString(R.string.action_back))
        backButton.setVisibility(View.GONE)

        headerLinearLayout = LinearLayout(context)
        headerLinearLayout = findViewById(R.id.parent_category)
        headerLinearLayout.setClipToPadding(false)

        headerFrameLayout = FrameLayout(context)
        headerFrameLayout = findViewById(R.id.header_background)

        headerSpacing = View(context)
        // A 16x40dp placeholder made the first child of the header row; headerAnimate always shows
        // exactly one of it and the back button.
        val params = LayoutParams(ViewUtils.dpToPx(16F), ViewUtils.dpToPx(40F))
        headerSpacing.layoutParams = params
        headerSpacing.visibility = View.GONE
        headerLinearLayout.addView(headerSpacing, 0)

        categoryListView = FrameLayout(context)
        this.addView(categoryListView)

        // The frame was just added to this RelativeLayout, so its params are RelativeLayout
        // params, and the BELOW rule puts the list under the header background.
        val layoutParams = categoryListView.layoutParams as LayoutParams
        layoutParams.addRule(RelativeLayout.BELOW, R.id.header_background)
        // With a null context no detector is made, and dispatchTouchEvent then does no swipe
        // handling.
        context?.let { gestureDetector = GestureDetector(it, SwipeGestureListener(backGestureSubject)) }
    }

    /**
     * Every subscription goes into the returned CompositeDisposable; disposing it unbinds the
     * view.
     */
    fun bindViewModel(viewModel: CategoryNavigationTreeViewModel): Disposable {
        val disposable = CompositeDisposable()

        viewModel.headerState()
                .subscribe {
                    // The fade runs only when a title is already shown and changes: "" to "Shoes"
                    // switches instantly, "Shoes" to "Boots" fades.
                    headerAnimate(it.first, it.second, headerTextView.text != "" && headerTextView.text != it.second)
                }.addTo(disposable)

        val treeListViews = PublishSubject.create<CategoryNavigationTreeListView>()
        viewModel.treeList()
                .subscribe { (nodes, animation) ->
                    val newItemList = CategoryNavigationTreeListView(context, nodes.children, nodes.initialScrollY)

                    newItemListAnimate(newItemList, animation)
                    // Emitted after the list is added to the frame and its slide has started, so
                    // downstream streams follow the newest list.
                    treeListViews.onNext(newItemList)
                }.addTo(disposable)

        // switchMap follows only the newest list's scroll, and share lets the elevation subscriber
        // and the view model use one upstream subscription.
        val scrollPosition = treeListViews
                .switchMap { it.scrollPosition }
                .share()

        scrollPosition.subscribe {
            val offset = AnimationUtil.normalize(it.toFloat(), PARENT_LAYOUT_ELEVATION_SCROLL_RANGE.toFloat())
            headerFrameLayout.translationZ = offset * PARENT_LAYOUT_MAX_ELEVATION
            // Slides turn the scrollbar off when they start; the next scroll turns it back on.
            getCurrentTreeListView()?.isVerticalScrollBarEnabled = true
        }.addTo(disposable)

        // Only clicks from the latest list are forwarded; the deferred start item covers a list
        // already in the frame when binding happens, or yields nothing if the frame is empty.
        val treeItemClicks = Observable.switchOnNext(
            treeListViews.map { it.clicks }
                .startWithItem(Observable.defer { getCurrentTreeListView()?.clicks ?: Observable.empty() }))

        val headerClicks = headerLinearLayout.clicks()
        // withLatestFrom drops swipes that come before treeViewClickable has emitted, and the
        // filter drops swipes made while it is false.
        val androidBackClicks = backGestureSubject
            .withLatestFrom(treeViewClickable)
            .filter { it.second }

        val backClicks = Observable.merge(headerClicks, androidBackClicks)

        viewModel.bind(treeItemClicks, backClicks, scrollPosition, treeViewClickable).addTo(disposable)

        // Runs only after both a clickable value and a list have arrived, then applies the value
        // to the header, the frame's first list and the newest list.
        Observable.combineLatest(    treeViewClickable,
            treeListViews
        ) { isClickable: Boolean, treeListView: CategoryNavigationTreeListView ->
            headerLinearLayout.isClickable = isClickable
            getCurrentTreeListView()?.areListItemsClickable = isClickable
            treeListView.areListItemsClickable = isClickable
        }
            .subscribe()
            .addTo(disposable)

        treeListViews.subscribe().addTo(disposable)

        return disposable
    }

    /**
     * The current list is child 0; mid-slide the outgoing list is child 0 and the incoming one
     * child 1 until the outgoing slide ends and removes it.
     */
    private fun getCurrentTreeListView(): CategoryNavigationTreeListView? {
        return categoryListView.getChildAt(0) as? CategoryNavigationTreeListView
    }

    /**
     * With width 1080, PUSH slides the old list 0 to -1080 while the new one comes from 1080 to 0;
     * POP mirrors this; INSTANT swaps with no animation.
     */
    private fun newItemListAnimate(newItemList: CategoryNavigationTreeListView, animationType: CategoryNavigationTreeViewModel.Animation){
        var listTranslatePx = 0f

        when (animationType) {
            CategoryNavigationTreeViewModel.Animation.PUSH -> listTranslatePx = this.width.toFloat()
            CategoryNavigationTreeViewModel.Animation.POP -> listTranslatePx = -this.width.toFloat()
            CategoryNavigationTreeViewModel.Animation.INSTANT -> {
                categoryListView.removeView(getCurrentTreeListView())
                categoryListView.addView(newItemList)
                return
            }
        }

        // The outgoing list's toXDelta is nonzero, so its animation removes it from the frame when
        // it ends; the incoming list ends at 0 and stays.
        getCurrentTreeListView()?.startAnimation(TreeListTranslateAnimation(getCurrentTreeListView()!!, treeViewClickable,
            0f,
            -listTranslatePx,
            0f,
            0f))

        categoryListView.addView(newItemList)

        newItemList.startAnimation(TreeListTranslateAnimation(newItemList, treeViewClickable,
            listTranslatePx,
            0f,
            0f,
            0f))
    }

    private fun headerAnimate(isButtonVisible: Boolean, newTitle: String, animated: Boolean) {
        val backButtonVisibility = if (isButtonVisible) View.VISIBLE else View.GONE
        val headerSpacingVisibility = if (isButtonVisible) View.GONE else View.VISIBLE

        // The header dims from 1 to 0.2 over 300ms and then reverses; the button, spacer and title
        // are swapped at the repeat, when the header is dimmest.
        if (animated) {
            val headerAnimation = AlphaAnimation(1f, 0.2f)
            headerAnimation.duration = 300
            headerAnimation.repeatCount = 1
            headerAnimation.repeatMode = Animation.REVERSE

            // Blocks header, list and swipe-back input while the title cross-fades.
            treeViewClickable.onNext(false)

            headerAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {
                    backButton.visibility = backButtonVisibility;
                    headerSpacing.visibility = headerSpacingVisibility;
                    headerTextView.text = newTitle
                }
            })

            headerLinearLayout.startAnimation(headerAnimation)
        } else {
            backButton.visibility = backButtonVisibility;
            headerSpacing.visibility = headerSpacingVisibility;
            headerTextView.text = newTitle;
        }
    }

    /**
     * The detector sees every event before the children do, so swipes over the list still count;
     * the event counts as handled if either a child or the detector took it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val handledGesture = gestureDetector?.onTouchEvent(ev) ?: false
        return super.dispatchTouchEvent(ev) || handledGesture
    }

    override fun asView(): CategoryNavigationTreeView {
        return this;
    }

    /**
     * Each down event resets the state, so back navigation fires at most once per touch sequence.
     */
    private class SwipeGestureListener(val backGestureSubject: PublishSubject<Any>) : GestureDetector.SimpleOnGestureListener() {
        var handledGesture = false
        var translationX = 0F
        var absMovementY = 0F
        override fun onDown(e: MotionEvent?): Boolean {
            handledGesture = false
            translationX = 0f
            absMovementY = 0f
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            // we forward the touch event and a full swipe gesture, which might also start with a tap, is also generating a SingleTapUp event at the end.
            return handledGesture || super.onSingleTapUp(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return if(handledGesture) true else {
                // A rightward fling counts as back only when the vertical movement gathered during
                // scrolling stays under 100px.
                if (velocityX > 0 && absMovementY < 100) {
                    dispatchBackNavigation()
                    true
                } else {
                    super.onFling(e1, e2, velocityX, velocityY)
                }
            }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return if(handledGesture) true else {
                // distanceX is the previous x minus the current x, so moving right makes it
                // negative: three scrolls of -40 reach -120 and trigger back if vertical movement
                // stays under 100px.
                translationX += distanceX
                absMovementY += abs(distanceY)
                if (translationX < -100 && absMovementY < 100) {
                    dispatchBackNavigation()
                    true
                } else {
                    super.onScroll(e1, e2, distanceX, distanceY)
                }
            }
        }

        fun dispatchBackNavigation() {
            // Sets handledGesture so later scroll, fling and tap callbacks of the same gesture
            // report handled instead of firing again.
            backGestureSubject.onNext(Any())
            handledGesture = true
        }
    }

    /**
     * A 250ms decelerating horizontal slide for one list view that also drives the shared
     * clickability subject.
     */
    private class TreeListTranslateAnimation(categoryListView: CategoryNavigationTreeListView, val treeViewClickable: PublishSubject<Boolean>, fromXDelta: Float, toXDelta: Float, fromYDelta: Float, toYDelta: Float) : TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta) {
        init {
            duration = 250
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {
                    // Input is blocked and the scrollbar hidden while the list moves.
                    treeViewClickable.onNext(false)
                    categoryListView.isVerticalScrollBarEnabled = false
                }

                // Clicks are re-enabled; a list that slid away (nonzero end delta) removes itself
                // from its parent, which is cast to FrameLayout.
                override fun onAnimationEnd(animation: Animation) {
                    treeViewClickable.onNext(true)
                    if (toXDelta != 0f) {
                        categoryListView.parent?.let {
                            (it as FrameLayout).removeView(categoryListView)
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

        }
    }
}
