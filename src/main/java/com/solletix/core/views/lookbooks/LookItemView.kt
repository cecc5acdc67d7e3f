/*
 * Shows one look image in a fixed-ratio container, overlays hotspots through HotspotManager, and
 * shifts both for parallax. bindViewModel must run before the view is measured, because onMeasure
 * asks the view model for the image size. The image, size and hotspot subscriptions all share one
 * stream of view sizes. Disposing the returned binding resets the hotspots and clears the image.
 * onLayout places the hotspots once per binding, after the image has a measured size, while
 * setParallax moves the image and hotspots together.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.solletix.core.R
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.ui.AspectFrameLayout
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.viewmodels.lookbooks.LookItemViewModelInterface
import com.solletix.core.views.Viewable
import com.solletix.core.views.util.HotspotManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action

/**
 * Displays a single look item: its image inside a fixed-ratio container, with hotspots
 * and a parallax offset for the image.
 */
class LookItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : AspectFrameLayout(context, attrs, defStyleAttr, defStyleRes), Viewable<LookItemView> {

    private var itemImage: ImageView? = null
    private val density: Float
    /**
     * Largest shift of the image in pixels. It is set to 25 dp on each bind.
     */
    private var parallaxMargin = 0f
    private val hotspotManager: HotspotManager
    private var viewModel: LookItemViewModelInterface? = null

    init {
        setAspectRatio((1.0 / GridTileEntry.ASPECT_RATIO).toFloat())
        density = resources.displayMetrics.density
        hotspotManager = HotspotManager(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated layout needs a child with id item_image, because the cast throws if it is
        // missing or is not an ImageView.
        itemImage = findViewById<View>(R.id.item_image) as ImageView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val usableSize = intArrayOf(measuredWidth, measuredHeight)
        // The view model picks the image size from this view's measured width and height, and the
        // call throws if no view model has been bound yet.
        val imageSize = viewModel!!.getCurrentImageSize(usableSize)
        val image = itemImage
        image!!.measure(
            MeasureSpec.makeMeasureSpec(imageSize[0], MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(imageSize[1], MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val image = itemImage
        val imageWidth = image!!.measuredWidth
        val imageHeight = image.measuredHeight
        // The empty-manager check means hotspots are placed only once, until bindViewModel resets
        // the manager. Layouts with a zero-sized image are skipped.
        if (hotspotManager.size() == 0 && imageWidth > 0 && imageHeight > 0 && viewModel != null) {
            val hotspots = viewModel!!.hotspots
            val hotspotIcon = viewModel!!.hotspotIcon
            hotspotManager.setHotspots(
                hotspots,
                hotspotIcon,
                imageWidth,
                imageHeight,
                image.translationY,
                viewModel!!.resources
            )
        }
    }

    fun bindViewModel(viewModel: LookItemViewModelInterface): Disposable {
        hotspotManager.reset()
        this.viewModel = viewModel
        val disposables = CompositeDisposable()
        disposables.add(viewModel.bind(hotspotManager))
        // This seeds the size stream and is 0 x 0 before the first layout. contentEquals drops
        // repeated sizes, since arrays otherwise compare by identity. replay(1).refCount lets the
        // three subscriptions share one upstream subscription, with late subscribers getting the
        // latest size.
        val currentSize = intArrayOf(width, height)

        // emits the view size whenever the layout changes
        val layoutChanges = RxView.layoutChanges(this)
            .map { change -> intArrayOf(change.newRect.width(), change.newRect.height()) }
            .startWithItem(currentSize)
            .distinctUntilChanged { a, b -> a.contentEquals(b) }
            .replay(1)
            .refCount()

        // space used for parallax
        parallaxMargin = 25 * density
        itemImage!!.translationY = 0f

        // image changes
        disposables.add(
            viewModel.getImage(context, layoutChanges)
                .subscribe { change -> DefaultAnimators.updateImage(itemImage, DrawableChange.create(change)).start() }
        )

        // size changes
        disposables.add(
            LookItemViewModelInterface.getImageSize(viewModel.resources, layoutChanges)
                .subscribe { viewSize -> handleImageSizeChange(viewSize) }
        )

        // hotspot changes
        disposables.add(
            viewModel.hotspotStateChanges(context, layoutChanges)
                .doOnNext { change ->
                    val productIds = this@LookItemView.viewModel!!.hotspots
                        .takeIf { hotspots -> hotspots.isNotEmpty() }
                        ?.let { hotspots -> hotspots[0].productIds[0] }
                }
                .subscribe { change: HotspotManager.HotspotStateChange -> hotspotManager.handleHotspotStateChange(change) }
        )

        // cleanup
        disposables.add(Disposable.fromAction(Action {
            // On disposal, the hotspots and the image drawable are removed.
            hotspotManager.reset()
            itemImage!!.setImageDrawable(null)
        }))
        return disposables
    }

    /**
     * Translates the image and hotspots by the parallax offset and reports the visible
     * fraction of the view to the view model.
     */
    fun setParallax(parallaxOffset: Float) {
        // An offset of 1 leaves the image in place, and smaller offsets move it up. At density 2
        // the margin is 50 px, so an offset of 0.5 gives -25 px.
        val ty = (parallaxOffset - 1) * parallaxMargin
        val image = itemImage!!
        image.translationY = ty
        hotspotManager.setTranslationY(ty)
        val visibilityRect = Rect()
        // The rect covers the on-screen part of this view, and its height over the view height is
        // the reported fraction. For example, 300 of 600 px gives 0.5.
        getGlobalVisibleRect(visibilityRect)
        // Nothing is reported while the view has no height, which avoids dividing by zero.
        if (height > 0) {
            val v = visibilityRect.height().toFloat()
            viewModel?.setPercentVisible(v / height)
        }
    }

    /**
     * Resizes the image when the reported size differs from the view's width.
     */
    private fun handleImageSizeChange(viewSize: IntArray) {
        // Only the width is compared, so a size that matches in width but differs in height leaves
        // the image unchanged.
        if (width != viewSize[0]) {
            val image = itemImage
            val lp = image!!.layoutParams
            lp.width = viewSize[0]
            lp.height = viewSize[1]
            // Assigning the params again requests a new layout with the new image size.
            image.layoutParams = lp
        }
    }

    override fun asView() = this
}
