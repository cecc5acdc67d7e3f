/*
 * Draws a floating, pill-shaped bar at the bottom of a CoordinatorLayout that holds a scrollable
 * category tab strip, fading edges and a back button. handleStateChange drives it: when the menu
 * item specs change, it builds a second TabLayout beside the current one and publishes that
 * layout's click stream through tabClicks. On the next pre-draw it either swaps the new layout in
 * at once (first time) or runs a delayed AnimatorSet that slides the old tabs out, slides the new
 * ones in and resizes the pill. latestState, firstLayout, tabLayout and tabTransition carry state
 * between calls, and the swap expects the current layout to sit at index 0 of
 * tableLayoutContainer.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw

import com.google.android.material.tabs.TabLayout
import com.solletix.core.R
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.AccessibilityHelper
import com.solletix.core.library.util.Tuple
import com.solletix.core.viewmodels.BottomCategoryNavigationBarViewModel
import com.solletix.core.viewmodels.CatalogBrowseViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A FrameLayout whose whole view tree is built in code; attrs and defStyleAttr are accepted but
 * never passed to the superclass.
 */
class BottomCategoryNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context) {
    /**
     * Last state that had menu items; handleStateChange compares against it to choose between
     * rebuilding the tabs and only changing the selection, and it is null until the first such
     * state.
     */
    var latestState: CatalogBrowseViewModel.State? = null

    /**
     * Holds the visible TabLayout at index 0 and, during a transition, the incoming one at index
     * 1; removeViewAt(0) depends on this order.
     */
    private val tableLayoutContainer = FrameLayout(context)

    /**
     * 11dp white-to-transparent strips at each edge of the pill, added after the tabs so they draw
     * over them as fades.
     */
    private val leftGradient = View(context)
    private val rightGradient = View(context)

    /**
     * The white rounded pill; its width is animated when the tab set changes.
     */
    private val container = FrameLayout(context)

    val backButton = BackButton.newInstance(context, this)
    /**
     * Emits a fresh click Observable for every TabLayout built, so subscribers must follow the
     * latest inner stream; late subscribers get the most recent one.
     */
    var tabClicks: BehaviorSubject<Observable<Tuple<TabLayout.Tab, RxTabLayout.Event>>> = BehaviorSubject.create()

    /**
     * Stays true until the first tab set has been swapped in; it decides between an immediate swap
     * and the animated one.
     */
    var firstLayout = true

    /**
     * The layout currently on screen; it is reassigned only when a transition finishes, so during
     * the animation it still points at the outgoing layout.
     */
    var tabLayout: TabLayout? = null

    /**
     * Kept so a new spec change can end a running or delayed transition, which runs its end
     * listener and removes the outgoing layout first.
     */
    private var tabTransition: AnimatorSet? = null

    /**
     * Builds a centered, wrap-width, scrollable TabLayout whose selection indicator is a dark-gray
     * rounded shape centered vertically behind the tab, with the ripple removed.
     */
    private fun createTabLayout(): TabLayout {
        return TabLayout(context).also { tabLayout ->
            ThemingUtils.addStyleClass(tabLayout, resources.getString(R.string.theme_identifier_class_bottom_category_navigation_tabs))

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.layoutParams = layoutParams

            val indicatorDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = ViewUtils.dpToPxF(26f)
                setColor(Color.DKGRAY)
                setSize(ViewUtils.dpToPx(1f), ViewUtils.dpToPx(35f))
            }

            tabLayout.setSelectedTabIndicator(indicatorDrawable)
            tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_CENTER)
            tabLayout.setSelectedTabIndicatorColor(Color.DKGRAY)
            tabLayout.tabRippleColor = null
        }
    }

    /**
     * Padding lifts the pill 64dp above the bottom edge, and clipToPadding false lets children
     * draw into that padding.
     */
    init {
        clipToPadding = false
        isClickable = true
        isFocusable = true
        setPadding(ViewUtils.dpToPx(8f), ViewUtils.dpToPx(8f), ViewUtils.dpToPx(8f), ViewUtils.dpToPx(64f))
        // Assumes the parent is a CoordinatorLayout; the bar is anchored bottom-center.
        layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }

        // With the rounded background as outline, clipToOutline trims the tabs and gradients to
        // the pill shape.
        container.clipChildren = true
        container.clipToOutline = true
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(48f)
        )

        container.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = ViewUtils.dpToPxF(30f)
        }

        container.elevation = ViewUtils.dpToPxF(6f)

        addView(container)

        tableLayoutContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(48f)
        )

        container.addView(tableLayoutContainer)

        // This first, empty layout becomes index 0 and is dropped on the first spec change.
        tabLayout = createTabLayout()

        tableLayoutContainer.addView(tabLayout)

        val backgroundLeftGradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.WHITE, Color.TRANSPARENT)
        )

        val backgroundRightGradient = GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            intArrayOf(Color.WHITE, Color.TRANSPARENT)
        )

        leftGradient.layoutParams = FrameLayout.LayoutParams(
            ViewUtils.dpToPx(11f),
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.START
        )

        rightGradient.layoutParams = FrameLayout.LayoutParams(
            ViewUtils.dpToPx(11f),
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.END
        )

        leftGradient.background = backgroundLeftGradient
        rightGradient.background = backgroundRightGradient

        container.addView(leftGradient)
        container.addView(rightGradient)

        // The 45dp back button is added last, so it sits above the tabs and fades at the start
        // edge.
        backButton.layoutParams = LayoutParams(ViewUtils.dpToPx(45f), ViewUtils.dpToPx(45f)).also {
            it.gravity = Gravity.START
            it.setMargins(ViewUtils.dpToPx(1f), ViewUtils.dpToPx(1.25f), 0, 0)
        }

        backButton.clipToPadding = false
        backButton.backGround?.translationZ = ViewUtils.dpToPxF(3f)
        // Hidden until a state asks for it in handleStateChange.
        backButton.visibility = GONE
        backButton.backGround?.background?.colorFilter =
            PorterDuffColorFilter(Color.parseColor("#e9e9e9"), PorterDuff.Mode.SRC_IN)

        container.addView(backButton)
    }

    /**
     * Sets the back button's visibility from the view model's binding, then starts the view
     * model's own subscriptions; the caller owns the returned disposable and must dispose it.
     */
    fun bind(vm: BottomCategoryNavigationBarViewModel): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        AnimationUtil.changeVisible(backButton, Change(vm.bindings.shouldShowBackButton, false))

        vm.bind().addTo(compositeDisposable)

        return compositeDisposable
    }

    /**
     * Adds the new layout after the current one, so it takes index 1, and fills it with unselected
     * tabs whose custom views come from the specs.
     */
    private fun updateTabLayout(
        menuItemSpecs: List<MenuItemTabView.MenuItemSpec>,
        selectedTabIndex: Int
    ): TabLayout {
        val newTab = createTabLayout()

        tableLayoutContainer.addView(newTab)

        newTab.removeAllTabs()

        for (menuItemSpec in menuItemSpecs) {
            val tab = newTab.newTab()
            tab.text = menuItemSpec.title

            val menuItemTabView = MenuItemTabView.newInstance(LayoutInflater.from(context), null)
            menuItemTabView.themeAccordingToMenuItemSpec(menuItemSpec)

            // The custom view is made inert so the tab itself receives clicks and focus.
            menuItemTabView.isEnabled = false
            menuItemTabView.isClickable = false
            menuItemTabView.isFocusable = false
            menuItemTabView.minimumHeight = 0

            tab.customView = menuItemTabView
            newTab.addTab(tab, false)
        }

        // Selection and the accessibility read-out run 100 ms later; if the view has no handler
        // (not attached) nothing is selected.
        handler?.postDelayed({
            newTab.getTabAt(selectedTabIndex)?.select()

            AccessibilityHelper.focusAndReadOutView(newTab.getTabAt(selectedTabIndex)?.customView)
        }, 100L)

        return newTab
    }

    /**
     * Shows or hides the whole bar through AnimationUtil.
     */
    fun animate(show: Boolean) {
        AnimationUtil.changeVisible(this, Change(show, true))
    }

    fun handleStateChange(state: CatalogBrowseViewModel.State, shouldPushTransition: Boolean) {
        // States without menu items are ignored entirely and do not update latestState.
        if (state.currentItem.menuItems.isNullOrEmpty())
            return

        visibility = VISIBLE

        // A null latestState counts as a change, so the first state with items always builds tabs.
        if (state.categoryBarMenuItemSpecs != latestState?.categoryBarMenuItemSpecs) {
            // Ending an unfinished transition makes it remove its outgoing layout now, before
            // another layout is added, so index 0 stays the visible one.
            tabTransition?.takeIf { it.isStarted }?.end()

            val newTab = updateTabLayout(state.categoryBarMenuItemSpecs, state.currentItem.selectedIndex)

            newTab.id = R.id.temp_category_tabs

            // Measuring with unspecified specs gives the natural width of all tabs, used below to
            // decide whether the pill should fill the screen.
            newTab.measure(0, 0)

            val tabsWidth = newTab.measuredWidth

            // Published right away, so clicks on the new tabs can be observed as soon as they
            // appear.
            tabClicks.onNext(RxTabLayout.tabEvents(newTab).toV3Observable())

            // Deferred until the new layout is about to draw, so the measured widths below are
            // available.
            newTab.doOnPreDraw {
                if (state.backButtonVisibility) {
                    backButton.visibility = VISIBLE

                    // The button slides up from where it is (parked 56dp below the bar, or still on
                    // its way there) after the same 400 ms delay the tab transition uses.
                    backButton.animate().translationY(0f).setDuration(200).setStartDelay(400)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()

                    // Extra start padding and margin leave room for the back button at the start
                    // of the pill.
                    newTab.setPadding(ViewUtils.dpToPx(24f), 0, ViewUtils.dpToPx(14f), 0)
                    (newTab.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(ViewUtils.dpToPx(14f), 0, 0, 0)
                    newTab.clipToPadding = false
                } else {
                    // The hidden button slides to 56dp below the bar instead of being set to GONE.
                    backButton.animate().translationY(ViewUtils.dpToPxF(56f)).setDuration(200).setStartDelay(400)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()

                    newTab.setPadding(ViewUtils.dpToPx(7f), 0, ViewUtils.dpToPx(7f), 0)
                    rightGradient.translationX = ViewUtils.dpToPxF(0f)
                    (newTab.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
                    newTab.clipToPadding = false
                }

                // Later changes animate; the very first one swaps with no slide.
                if (!firstLayout) {
                    tabLayout?.id = R.id.category_tabs

                    // On push the old tabs move 56dp up and the new ones come from 56dp below;
                    // otherwise the directions are reversed.
                    val animation = ObjectAnimator.ofFloat(
                        tabLayout,  // what to animate
                        "translationY",  // which property of what to animate
                        0f,  // start value
                        ViewUtils.dpToPxF(if (shouldPushTransition) -56f else 56f) // end value
                    )
                    animation.interpolator = AccelerateDecelerateInterpolator()
                    animation.duration = 200
                    // 50dp is reserved for the back button when it is shown.
                    val containerWidth = if (state.backButtonVisibility) ViewUtils.dpToPx(50f) else 0
                    val screenWidth = context.resources.displayMetrics.widthPixels - ViewUtils.dpToPx(14f)
                    // Keeps the pill's non-tab space and replaces the old tab width with the new
                    // one: container 300px, old tabs 280px, new tabs 200px and no back button give
                    // 220px.
                    val newWidth = newTab.measuredWidth + containerWidth + container.measuredWidth - (tabLayout?.measuredWidth ?: 0)
                    // Clamps to screenWidth: at 1080px and 3x density, screenWidth is 1038px, so a
                    // natural tab width of 1000px (over 996px) makes the pill 1038px.
                    val finalNewWidth = if (tabsWidth > screenWidth - ViewUtils.dpToPx(14f) || newWidth > screenWidth) screenWidth else newWidth
                    val containerAnimator = ValueAnimator.ofInt(container.measuredWidth, finalNewWidth)
                    containerAnimator.interpolator = AccelerateDecelerateInterpolator()
                    containerAnimator.duration = 200
                    // Writing the width back to layoutParams on each frame makes the pill relayout
                    // as it grows or shrinks.
                    containerAnimator.addUpdateListener { valueAnimator ->
                        val animatedWidth = valueAnimator.animatedValue as Int
                        val layoutParams = container.layoutParams
                        layoutParams.width = animatedWidth
                        container.layoutParams = layoutParams
                    }

                    // Placed offscreen now so it does not appear at rest during the 400 ms start
                    // delay.
                    newTab.translationY = ViewUtils.dpToPxF(if (shouldPushTransition) 56f else -56f)

                    val nextAnimimation = ObjectAnimator.ofFloat(
                        newTab,  // what to animate
                        "translationY",  // which property of what to animate
                        ViewUtils.dpToPxF(if (shouldPushTransition) 56f else -56f),  // start value
                        0f // end value
                    )
                    nextAnimimation.interpolator = AccelerateDecelerateInterpolator()
                    nextAnimimation.duration = 200

                    val set = AnimatorSet()

                    set.playTogether(animation, nextAnimimation, containerAnimator)

                    set.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Completes the swap: the new layout becomes current and the old one,
                        // still at index 0, is removed.
                        override fun onAnimationEnd(animation: Animator) {
                            tabLayout = newTab
                            tabLayout?.id = R.id.category_tabs

                            tableLayoutContainer.removeViewAt(0)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })

                    // The 400 ms delay matches the back button's slide.
                    set.startDelay = 400
                    tabTransition = set
                    set.start()
                } else {
                    // First time: hidden, the empty initial layout is removed and the new one
                    // becomes current, then the bar is revealed through AnimationUtil.
                    visibility = GONE

                    tableLayoutContainer.removeViewAt(0)

                    tabLayout = newTab

                    tabLayout?.id = R.id.category_tabs

                    AnimationUtil.changeVisible(this, Change(true, true))

                    firstLayout = false
                }
            }
        } else {
            // When the specs are unchanged, only the selection moves; `?:` binds tighter than
            // `!=`, so with no previous state the index is compared to -1.
            if (state.currentItem.selectedIndex != latestState?.currentItem?.selectedIndex ?: -1) {
                tabLayout?.getTabAt(state.currentItem.selectedIndex)?.select()
            }
        }
        // Remembered only after the state has been applied, so the next call compares against it.
        latestState = state
    }
}
