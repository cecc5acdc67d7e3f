/*
 * Shows a look image that pans between hotspot focus points as a fractional index changes.
 * bindViewModel wires up the view model's streams. Layout sizes resize the background image and
 * record contentSize. Each loaded image is drawn and then used to place the hotspots. The latest
 * image and index fraction steer two springs, and HotspotSpringListener turns the spring values
 * into the layout's translation. Disposing the returned CompositeDisposable tears all of this
 * down: its final action removes the spring listeners, resets the hotspots and clears the image.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

import com.facebook.rebound.BaseSpringSystem
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.SpringSystemListener
import com.solletix.core.R
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.library.reactive3.helpers.WithIndex
import com.solletix.core.ui.PanLayout
import com.solletix.core.ui.Point
import com.solletix.core.ui.Size
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange
import com.solletix.core.viewmodels.lookbooks.LookDetailItemLookViewModel
import com.solletix.core.views.Viewable
import com.solletix.core.views.util.HotspotManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.floor

class LookDetailItemLookView : PanLayout, Viewable<LookDetailItemLookView> {
    private lateinit var backgroundImage: ImageView

    private val springSystem = SpringSystem.create()
    private val hotspotSpringX: Spring
    private val hotspotSpringY: Spring

    init {
        // Uses tension 350 and friction 32 with overshoot clamping, so panning settles on the
        // target without swinging past it.
        val springConfig = SpringConfig(350.0, 32.0)
        hotspotSpringX = springSystem.createSpring()
        hotspotSpringX.springConfig = springConfig
        hotspotSpringX.isOvershootClampingEnabled = true
        hotspotSpringY = springSystem.createSpring()
        hotspotSpringY.springConfig = springConfig
        hotspotSpringY.isOvershootClampingEnabled = true
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This is set only after inflation, so bindViewModel must not run before onFinishInflate.
        backgroundImage = findViewById(R.id.look_image)
    }

    fun bindViewModel(viewModel: LookDetailItemLookViewModel): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        // The first child holds the hotspots; checkNotNull throws IllegalStateException if the
        // layout has no children.
        val container = checkNotNull(getChildAt(0)) as ViewGroup
        val hotspotManager = HotspotManager(container)
        // Each call to bind adds another listener; listeners are removed only when the returned
        // disposable is disposed.
        springSystem.addListener(HotspotSpringListener())
        compositeDisposable.add(
                viewModel.bind(hotspotManager))

        // Sizes are compared by the key width * 10000 + height, so a 1080 by 1920 layout gives
        // 10801920 and a repeat layout at that size is dropped; share lets all subscribers use one
        // upstream layout subscription.
        val layoutChanges = RxView.layoutChanges(this)
                .map { intArrayOf(it.newRect.width(), it.newRect.height()) }
                .distinctUntilChanged({ sizes -> sizes[0] * 10000 + sizes[1] })
                .share()

        val hotspotIcon = viewModel.hotspotIcon

        val sharedImage = viewModel.image
                .filter { it.productImageDrawable.imageLoaded() }
                .doOnNext {
                    DefaultAnimators.updateImage(backgroundImage, DrawableChange(it.drawable, ImageView.ScaleType.FIT_XY, it.animated)).start()
                }
                .delay(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnNext {
                    hotspotManager.setHotspots(viewModel.hotspots, hotspotIcon, contentSize.width, contentSize.height, 0f, viewModel.resources)
                    hotspotManager.startAll()
                }

        compositeDisposable.add(viewModel.getImageViewSize(layoutChanges)
                .subscribe {
                    val layoutParams = backgroundImage.layoutParams
                    layoutParams.width = it[0]
                    layoutParams.height = it[1]
                    backgroundImage.layoutParams = layoutParams
                    // contentSize is what hotspot placement reads when the next loaded image
                    // arrives.
                    contentSize = Size(it[0], it[1])
                })

        // Emits the latest fraction whenever either the image or the fraction emits, so nothing
        // moves until a loaded image has arrived; WithIndex pairs each value with its emission
        // count.
        compositeDisposable.add(Observable.combineLatest(
                sharedImage,
                viewModel.indexFractionObservable,
                BiFunction<ProductImageDrawableChange, Float, Float>{ productImageDrawableChange, fraction -> fraction }
        )

                .lift(WithIndex<Float>())
                .subscribe { tuple ->
                    val startPoint = translateClamped(hotspotManager.getFocusPoint(floor(tuple.second)))
                    // The fraction is split between two neighbouring focus points. For 1.25, floor
                    // gives 1 and ceil gives 2, the point is interpolated a quarter of the way,
                    // and rounding selects hotspot 1. For a whole number such as 2.0, both ends
                    // are point 2.
                    val endPoint = translateClamped(hotspotManager.getFocusPoint(ceil(tuple.second)))
                    val interpolatedPoint = Point.interpolate(startPoint, endPoint,  (tuple.second % 1).toFloat())
                    val (x, y) = interpolatedPoint

                    // The first emission jumps to the position, later ones animate towards it
                    if (tuple.first != null && tuple.first == 0) {
                        // Setting currentValue on both springs and translating directly puts the
                        // view in place at once, with no animation.
                        hotspotSpringX.currentValue = x.toDouble()
                        hotspotSpringY.currentValue = y.toDouble()
                        setTranslation(x.toFloat(), y.toFloat())
                    } else {
                        // Only the target moves here; the springs step towards it and the listener
                        // applies each step.
                        hotspotSpringX.endValue = x.toDouble()
                        hotspotSpringY.endValue = y.toDouble()
                    }
                    hotspotManager.selected = Math.round(tuple.second)
                })

        // Undoes what bind set up: it stops spring-driven translation, clears the hotspots and
        // drops the drawable.
        compositeDisposable.add(Disposable.fromAction {
            springSystem.removeAllListeners()

            hotspotManager.reset()
            backgroundImage.setImageDrawable(null)
        })

        return compositeDisposable
    }

    override fun asView(): LookDetailItemLookView {
        return this
    }

    inner class HotspotSpringListener : SpringSystemListener {
        override fun onBeforeIntegrate(baseSpringSystem: BaseSpringSystem) {
        }

        override fun onAfterIntegrate(baseSpringSystem: BaseSpringSystem) {
            // Runs after every integration step, so the translation follows the springs' current
            // values until they come to rest.
            setTranslation(hotspotSpringX.currentValue.toFloat(), hotspotSpringY.currentValue.toFloat())
        }
    }
}
