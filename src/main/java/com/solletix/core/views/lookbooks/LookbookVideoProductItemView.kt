/*
 * Shows one product of a lookbook video as a card that switches between a shimmer skeleton, the
 * loaded product layout and an error view, following the image load state from its view model, and
 * shrinks under the finger through a spring. The constructors inject dependencies, create the card
 * spring and build the error view; onFinishInflate binds the child views, styles the favorite
 * button and attaches the error view, so bindViewModel needs inflation to have finished.
 * bindViewModel gathers every subscription into one CompositeDisposable that the caller owns, and
 * resetState restores scale, image and state for reuse.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.facebook.shimmer.ShimmerFrameLayout
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.R2
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.reactive3.helpers.toV3Disposable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.ColorStateListUtils
import com.solletix.core.ui.IconButton
import com.solletix.core.viewmodels.lookbooks.LookbookVideoProductItemViewModel
import com.solletix.core.views.ProductInfoView
import com.solletix.core.views.ProductLoadingErrorView
import com.solletix.core.views.ProductSkeletonView
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.touches

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

class LookbookVideoProductItemView : CardView {

    enum class State {
        LOADING, LOADED, FAILED
    }

    @BindView(R2.id.productItemLoadedLayout) lateinit var productItemLoadedLayout: RelativeLayout
    @BindView(R2.id.favorite_button) lateinit var favoriteButton: IconButton
    @BindView(R2.id.productItemLoadingLayout) lateinit var productItemLoadingLayout: ShimmerFrameLayout
    @BindView(R2.id.product_info_view) lateinit var productInfoView: ProductInfoView

    /**
     * Emits once for each release inside the card while LOADED, and is handed to the view model as
     * the card click stream.
     */
    private val clicks = PublishSubject.create<Unit>()

    /**
     * Written by handleState and resetState, and read by the touch handler to decide whether a
     * release is a click.
     */
    private var state: State = State.LOADING

    @Inject internal lateinit var themingEngine: ThemingEngine
    @Inject internal lateinit var resources: Resources

    /**
     * Built in the constructors before inflation, but added to the card only in onFinishInflate.
     */
    private lateinit var productItemErrorView: ProductLoadingErrorView

    /**
     * Null until onFinishInflate runs; click impulses move it and a listener copies its value into
     * the favorite button's scale.
     */
    private var favoriteSpring: Spring? = null

    private var cardSpring: Spring? = null

    @BindView(R2.id.imageView) lateinit var itemImage: ImageView

    constructor(context: Context) : super(context) {
        SolletixApplication.getComponent().inject(this)
        initializeSprings()
        val inflater = LayoutInflater.from(context)
        // The error view is created with a new FrameLayout as its parent argument, not with this
        // card.
        productItemErrorView = ProductLoadingErrorView.newInstance(inflater, FrameLayout(context))
    }

    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet) {
        SolletixApplication.getComponent().inject(this)
        initializeSprings()
        val inflater = LayoutInflater.from(context)
        productItemErrorView = ProductLoadingErrorView.newInstance(inflater, FrameLayout(context))
    }

    constructor(context: Context, attrSet: AttributeSet?, defStyle: Int) : super(context, attrSet, defStyle) {
        SolletixApplication.getComponent().inject(this)
        initializeSprings()
        val inflater = LayoutInflater.from(context)
        productItemErrorView = ProductLoadingErrorView.newInstance(inflater, FrameLayout(context))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run first, because every @BindView field used below is null-free only after
        // binding.
        ButterKnife.bind(this, this)

        val states = StateListDrawable()

        // Tension 80 and friction 16, resting at 1.0, the button's normal scale; click impulses
        // push it away and it settles back.
        favoriteSpring = SpringSystem.create().createSpring()
        favoriteSpring?.springConfig = SpringConfig(80.0, 16.0)
        favoriteSpring?.setCurrentValue(1.0)

        // The button's checked flag picks between these two drawables, so setting isChecked swaps
        // the icon.
        states.addState(ColorStateListUtils.CHECKED_STATE_SET,
                resources.getDrawable(R.string.asset_favorites_checked_icon,
                        R.string.asset_menu_favorites_icon_selected))
        states.addState(ColorStateListUtils.UNCHECKED_STATE_SET,
                resources.getDrawable(R.string.asset_favorites_unchecked_icon,
                        R.string.asset_menu_favorites_icon_deselected))
        favoriteButton.setIcon(states)

        // Classes and the id are attached before themeView so the engine can style the button and
        // its icon by them.
        ThemingUtils.style(favoriteButton)
                .c(R.string.theme_identifier_class_button2_2)
        ThemingUtils.style(favoriteButton.iconView)
                .c(R.string.theme_identifier_class_button_icon)
        ThemingUtils.style(favoriteButton)
                .id(R.string.theme_identifier_id_default_favorite_button)
        themingEngine.themeView(favoriteButton)

        // The error view becomes a vertically centred horizontal row, with the icon 30dp from the
        // start edge.
        addView(productItemErrorView)
        productItemErrorView.layoutParams = (productItemErrorView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        productItemErrorView.findViewById<LinearLayout>(R.id.error_linear_layout).let {
            it.gravity = Gravity.CENTER_VERTICAL
            it.orientation = LinearLayout.HORIZONTAL
        }
        productItemErrorView.findViewById<TextView>(R.id.error_text).let {
            it.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }
        productItemErrorView.findViewById<ImageView>(R.id.error_icon).let {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                setMarginStart(ViewUtils.dpToPx(30f))
            }
        }

        // These alphas match State.LOADING, so optionalFade starts from the right picture and
        // skips layers already at their target.
        productItemLoadedLayout.alpha = 0f
        productItemLoadingLayout.alpha = 1f
        productItemErrorView.alpha = 0f

        productItemLoadingLayout.setShimmer(ProductSkeletonView.DEFAULT_SHIMMER)
    }

    fun bindViewModel(viewModel: LookbookVideoProductItemViewModel): Disposable {

        val disposable = CompositeDisposable()

        // An image state matching none of the three branches leaves the state as it was, but the
        // drawable is still set.
        viewModel.getImage().subscribe {
            when {
                it.imageIsLoading() -> handleState(State.LOADING)
                it.imageLoaded() -> handleState(State.LOADED)
                it.imageLoadingFailed() -> handleState(State.FAILED)
            }
            itemImage.setImageDrawable(it.drawable)
        }.addTo(disposable)

        productInfoView.bindViewModel(viewModel.productInfoViewModel).toV3Disposable().addTo(disposable)

        // Shrink the card while pressed; a release inside the view counts as a click once loaded
        this.touches().map { motionEvent: MotionEvent ->
            when (motionEvent.action) {
                // The press target 0.975 shrinks the card to 97.5 percent.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_BUTTON_PRESS -> {
                    return@map 0.975
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_BUTTON_RELEASE -> {
                    // A release after dragging outside the card restores the scale without a
                    // click, and releases while loading or failed are ignored.
                    if (eventInView(this, motionEvent) && state == State.LOADED) clicks.onNext(Unit)
                    return@map 1.0
                }
                MotionEvent.ACTION_MOVE -> {
                    // Sliding out restores full size; sliding back in shrinks the card again.
                    return@map if (eventInView(this, motionEvent)) {
                        0.975
                    } else {
                        1.0
                    }
                }
            }
            // default
            return@map 1.0
        }.subscribe {
            // Only the target changes; the card spring's listener animates scale and elevation
            // toward it.
            cardSpring?.setEndValue(it)
        }.addTo(disposable)

        // share lets the view model and the bounce animation use one click subscription on the
        // button.
        val favoriteClicks = favoriteButton.clicks().share()
        viewModel.bindView(clicks, favoriteClicks).addTo(disposable)

        favoriteClicks.subscribe {
            val velocity = 6f
            // The impulse is 6 times one minus AnimationUtil.normalize of the scale above 1, taken
            // against a range of 0.4, so the velocity depends on the button's current scale when
            // it is clicked.
            val dist = (1f - AnimationUtil.normalize(
                    favoriteButton.scaleX - 1, (1.4f - 1f))) * velocity
            favoriteSpring?.setVelocity(dist.toDouble())
        }.addTo(disposable)

        val favoriteSpringListener = object : SimpleSpringListener() {
            override fun onSpringUpdate(spring: Spring) {
                val value = spring.currentValue.toFloat()
                favoriteButton.scaleX = value
                favoriteButton.scaleY = value
            }

        }

        // The scale listener exists only while this subscription is live; disposing it removes
        // every listener on favoriteSpring.
        viewModel.isFavorite
                .doOnSubscribe {
                    favoriteSpring?.addListener(favoriteSpringListener)
                }
                .doOnDispose {
                    favoriteSpring?.removeAllListeners()
                }
                .subscribe {
                    favoriteButton.isChecked = it
                }.addTo(disposable)

        return disposable
    }

    /**
     * Child alphas stay as they are; state returns to LOADING, so clicks are ignored until the
     * next loaded image arrives.
     */
    fun resetState() {
        alpha = 1f
        translationX = 0f
        // Guards against a call before onFinishInflate has bound the image view.
        if(::itemImage.isInitialized) {
            itemImage.setImageDrawable(null)
        }
        scaleX = 1f
        scaleY = 1f
        // Setting the current value puts the spring at rest at 1.0, so a running press animation
        // stops changing the scale.
        cardSpring?.setCurrentValue(1.0)
        state = State.LOADING
    }

    private fun initializeSprings() {
        val springSystem = SpringSystem.create()
        // Tension 400 and friction 15, with overshoot clamping, give a quick press response that
        // stops at its target without bouncing past it.
        val springConfig = SpringConfig(400.0, 15.0)

        cardSpring = springSystem.createSpring()
        cardSpring?.let {
            it.springConfig = springConfig
            it.setCurrentValue(1.0)
            it.setOvershootClampingEnabled(true)
            it.addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    val value = spring.currentValue.toFloat()
                    scaleX = value
                    scaleY = value
                    // Elevation follows the value clamped to 0.97 to 1: at 1.0 it is 3dp, at the
                    // pressed 0.975 it is 0.5dp, and at 0.97 or below it is 0.
                    val normalizedMax = value.coerceAtMost(1f)
                    val valueZoom = normalizedMax.coerceAtLeast(0.97f)
                    z = ViewUtils.dpToPxF((valueZoom - 0.97f) * 100f)
                }

            })
        }


    }

    /**
     * Fades the layer for the new state in and the other two out.
     */
    private fun handleState(state: State) {
        this.state = state
        when (state) {
            State.LOADING -> {
                optionalFade(productItemLoadedLayout, false)
                optionalFade(productItemErrorView, false)
                optionalFade(productItemLoadingLayout, true)
            }
            State.LOADED -> {
                optionalFade(productItemLoadingLayout, false)
                optionalFade(productItemErrorView, false)
                optionalFade(productItemLoadedLayout, true)
            }
            State.FAILED -> {
                optionalFade(productItemLoadedLayout, false)
                optionalFade(productItemLoadingLayout, false)
                optionalFade(productItemErrorView, true)
            }
        }
    }
}

/**
 * A view already at its target alpha gets no animation; a view part-way through a fade gets a new
 * one.
 */
fun optionalFade(view: View, visible: Boolean) {
    if (visible) {
        if (view.alpha < 1f) {
            DefaultAnimators.fadeIn(view).start()
        }
    } else {
        if (view.alpha > 0f) {
            DefaultAnimators.fadeOut(view).start()
        }
    }
}

/**
 * The bounds are strict, so a touch exactly on an edge counts as outside; coordinates are taken
 * relative to the view.
 */
fun eventInView(view: View, event: MotionEvent): Boolean {
    return event.x > 0 && event.x < view.width && event.y > 0 && event.y < view.height
}
