/*
 * Shows a cart drawer promotion as a popover that grows out of the tapped item's screen bounds and
 * shrinks back when closed. onCreateView reads the promotion id, the item's Rect and its drawer
 * index from the arguments. It places a condensed item view over those bounds and inflates a
 * taller expanded view at the same origin. onViewCreated gets the promotion from the parent host,
 * builds the view model, binds both item views and the close clicks, then on the first pre-draw
 * runs a scene transition to the expanded view. The runningAnimation subject is set by the scrim
 * animator, passed to the view model, and used to ignore back presses while an animation runs.
 */
package com.solletix.core.fragments

import android.animation.Animator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Scene
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.R2
import com.solletix.core.jsonmodels.Visual
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.util.F
import com.solletix.core.models.cart.InAppMessage
import com.solletix.core.models.cart.Promotion
import com.solletix.core.ui.IconButton
import com.solletix.core.util.DateHelper
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.cart.CartPromotionPopoverViewModel
import com.solletix.core.views.CartPromotionsDrawerItemView
import com.jakewharton.rxbinding4.view.clicks

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.Collections

import javax.inject.Inject

import rx.Observable

/**
 * Must sit under a parent fragment that implements CartPromotionPopoverFragmentHost, because
 * popoverFragmentParent casts parentFragment to it.
 */
class CartPromotionPopoverFragment : Fragment(), FragmentInterface {

    @Inject
    lateinit var storeTheme: StoreTheme

    @Inject
    lateinit var viewModelFactory: CartPromotionPopoverViewModel.Factory

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @BindView(R2.id.cart_promotion_item_view)
    lateinit var condensedItemView: CartPromotionsDrawerItemView

    @BindView(R2.id.promotion_popover_background)
    lateinit var promotionPopoverBackground: FrameLayout

    /**
     * Inflated with attachToRoot false, so it only appears once fragmentAnimation makes it the
     * content of the scene_root Scene.
     */
    private lateinit var expandedItemView: CartPromotionsDrawerItemView
    private lateinit var promotionPopoverCloseButton: IconButton
    private val viewModelSubject = BehaviorSubject.create<CartPromotionPopoverViewModel>()
    /**
     * Holds no value until the first scrim animation starts, so isAnimated reads false until then.
     */
    private val runningAnimation = BehaviorSubject.create<Boolean>()
    private val isAnimated: Boolean
        get() = runningAnimation.value == true
    private var promotionId: String = ""
    /**
     * Kept as is when the host returns null for promotionId, and the view model and analytics
     * event then use it.
     */
    private var promotion: Promotion = InAppMessage("", "", "", Collections.emptyList(), Visual(), DateHelper.convertIntegerToDate(1))
    /**
     * Left and top become the views' margins and width and height their size. For example,
     * Rect(16, 200, 344, 296) gives a 328 by 96 condensed view at margins 16, 200.
     */
    private var promotionRect: Rect = Rect(0, 0, 0, 0)
    var promotionDrawerIndex: Int = 0
    private lateinit var unbinder: Unbinder
    private lateinit var viewModel: CartPromotionPopoverViewModel

    private lateinit var subs: CompositeDisposable

    /**
     * Throws if the parent fragment is null or does not implement the host interface.
     */
    val popoverFragmentParent: CartPromotionPopoverFragmentHost
        get() = parentFragment as CartPromotionPopoverFragmentHost

    /**
     * Wraps the RxJava 3 subject as an RxJava 1 Observable for FragmentInterface. It emits the
     * view model once onViewCreated has pushed it.
     */
    override fun getFragmentViewModel(): Observable<out FragmentViewModel> = RxJavaInterop.toV1Subject(viewModelSubject)

    override fun asFragment(): Fragment = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before storeTheme, viewModelFactory or analyticsTracker are read in the later
        // lifecycle methods.
        SolletixApplication.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_cart_promotion_item_transition, container, false)

        unbinder = ButterKnife.bind(this, view)

        // Starts fully transparent, so backgroundFade can animate from clear to the scrim color.
        view.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 0))

        arguments?.getString(TRANSITIONING_PROMOTION_ID)?.let { promotionId = it }
        arguments?.getParcelable<Rect>(PROMOTION_VIEW_DIMENSIONS)?.let { promotionRect = it }
        // With arguments present but no such key, getInt returns 0, so the index falls back to 0.
        arguments?.getInt(PROMOTION_DRAWER_INDEX)?.let { promotionDrawerIndex = it }

        // Sized and placed exactly over the drawer item, so the popover starts where the item was
        // drawn.
        val layoutParams = FrameLayout.LayoutParams(promotionRect.width(), promotionRect.height())
        layoutParams.setMargins(promotionRect.left, promotionRect.top, 0, 0)
        condensedItemView.layoutParams = layoutParams
        condensedItemView.findViewById<FrameLayout>(R.id.add_button_container).visibility = View.GONE //Remove the 'Add' button

        // Create the larger View that the popover expands into
        expandedItemView = LayoutInflater.from(activity).inflate(R.layout.promotion_item_popover, container, false) as CartPromotionsDrawerItemView
        // The expanded view keeps the item's width but wraps its height around all of the
        // secondary text and up to two primary lines. That height is the size ChangeBounds grows
        // to.
        expandedItemView.findViewById<TextView>(R.id.text_secondary).maxLines = Integer.MAX_VALUE
        expandedItemView.findViewById<TextView>(R.id.text_primary).maxLines = 2
        expandedItemView.findViewById<FrameLayout>(R.id.add_button_container).visibility = View.GONE //Remove the 'Add' button

        promotionPopoverCloseButton = expandedItemView.findViewById(R.id.promotion_popover_close_button)
        promotionPopoverCloseButton.setIcon(resources.getDrawable(R.drawable.close_button))
        promotionPopoverCloseButton.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        val expandedLayoutParams = FrameLayout.LayoutParams(promotionRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT)
        expandedLayoutParams.setMargins(promotionRect.left, promotionRect.top, 0, 0)
        expandedItemView.layoutParams = expandedLayoutParams

        // Show the promotion image from the drawer in both views
        val image = popoverFragmentParent.getPromotionImageDrawable(promotionDrawerIndex)
        expandedItemView.setImageDrawable(image)
        condensedItemView.setImageDrawable(image)

        expandedItemView.shouldSuppressAnimations(true)
        condensedItemView.shouldSuppressAnimations(true)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up here rather than in onCreateView, and the lookup result may be null.
        popoverFragmentParent.promotion(promotionId)?.let { promotion = it }

        viewModel = viewModelFactory.create(promotion)
        viewModelSubject.onNext(viewModel)
        // Runs after viewModel is set, and it creates subs, which onDestroyView disposes.
        bindSubViews()
        analyticsTracker.eventPresentedPopoverOfPromotion("cart", promotion.promotionId, promotion.title)

        // Waits until the condensed view has been laid out at promotionRect before switching
        // scenes. The listener removes itself first, so the expansion runs once.
        view.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                expandPromotion()
                return true
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        F.ifSome(unbinder) { it.unbind() }
        subs.dispose()
    }

    private fun bindSubViews(): Disposable {
        subs = CompositeDisposable()

        subs.add(expandedItemView.bindViewModel(viewModel.cartPromotionsDrawerItemViewModel))
        subs.add(condensedItemView.bindViewModel(viewModel.cartPromotionsDrawerItemViewModel))

        // Both click sources merge into one Observable<Any>, so the view model sees a single
        // stream of close clicks.
        val obs = io.reactivex.rxjava3.core.Observable.merge<Any>(
                promotionPopoverCloseButton.clicks(),
                promotionPopoverBackground.clicks()
        )

        subs.add(viewModel.bind(obs, runningAnimation))

        // Each close request starts the retracting animations.
        subs.add(viewModel.closeRequests().subscribe { remove() })
        return subs
    }

    private fun expandPromotion() {
        fragmentAnimation(expandedItemView, true)
        closeButtonAnimation(true)
        backgroundFade(true)
    }

    /**
     * Switches the scene back to the condensed view and fades the scrim out. closeButtonAnimation
     * does nothing for false, so the close button gets no retracting animation.
     */
    fun remove() {
        fragmentAnimation(condensedItemView, false)
        closeButtonAnimation(false)
        backgroundFade(false)
    }

    /**
     * Scene replaces scene_root's children with targetView, and ChangeBounds animates from the old
     * bounds to the new ones. This takes 600 ms when expanding and 400 ms when retracting. Nothing
     * happens if the view or scene_root is missing.
     */
    private fun fragmentAnimation(targetView: View, isExpanding: Boolean) {
        val animationDuration = if (isExpanding) EXPANDING_ANIMATION_DURATION else RETRACTING_ANIMATION_DURATION
        view?.findViewById<ViewGroup>(R.id.scene_root)?.let {
            val scene = Scene(it, targetView)
            val transitionSet = ChangeBounds().apply {
                this.duration = animationDuration
                this.interpolator = DecelerateInterpolator(3.0f)
            }
            // MyTransitionListener receives the fragment manager, this fragment and the direction.
            transitionSet.addListener(MyTransitionListener(this.fragmentManager, this, isExpanding))
            TransitionManager.go(scene, transitionSet)
        }
    }

    private fun closeButtonAnimation(isExpanding: Boolean) {

        val animationDuration = if (isExpanding) EXPANDING_ANIMATION_DURATION else RETRACTING_ANIMATION_DURATION

        if (isExpanding) {
            val grow = ScaleAnimation(0f, 1f,
                    0f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                this.duration = animationDuration
                this.interpolator = DecelerateInterpolator(3.0f)
            }

            promotionPopoverCloseButton.animation = grow
            grow.start()
        }
    }

    private fun backgroundFade(isExpanding: Boolean) {

        val animationDuration = if (isExpanding) EXPANDING_ANIMATION_DURATION else RETRACTING_ANIMATION_DURATION

        view?.let {
            // The scrim alpha is scrimAlpha times 255, truncated; for example, 0.6 gives 153. The
            // same color pair is passed in both directions, with the last argument set only when
            // retracting.
            val backgroundColorAnimation = DefaultAnimators.backgroundColor(it, Color.TRANSPARENT, ColorUtils.setAlphaComponent(Color.BLACK, (storeTheme.scrimAlpha * 255).toInt()), !isExpanding)
            backgroundColorAnimation.interpolator = DecelerateInterpolator(2.0f)
            backgroundColorAnimation.duration = animationDuration
            // Starts with the scene transition and lasts equally long, so runningAnimation marks
            // the whole expand or retract.
            backgroundColorAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    runningAnimation.onNext(true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    runningAnimation.onNext(false)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            backgroundColorAnimation.start()
        }
    }

    /**
     * Always consumes the back press. During an animation the press is swallowed without closing
     * the popover.
     */
    override fun onInterceptBackPressed(): Boolean {

        if (!isAnimated) {
            remove()
        }
        return true
    }


    companion object {

        /**
         * Argument keys read in onCreateView.
         */
        const val TRANSITIONING_PROMOTION_ID = "Promotion_ID"
        const val PROMOTION_VIEW_DIMENSIONS = "Promotion_View_Dimensions"
        const val PROMOTION_DRAWER_INDEX =  "Promotion_Drawer_Index"
        const val EXPANDING_ANIMATION_DURATION = 600L
        const val RETRACTING_ANIMATION_DURATION = 400L

        /**
         * Sets no arguments, so the caller must add them with the keys above. Otherwise the id
         * stays empty, the rect stays zero and the index stays 0.
         */
        fun newInstance(): CartPromotionPopoverFragment {
            return CartPromotionPopoverFragment()
        }
    }
}
