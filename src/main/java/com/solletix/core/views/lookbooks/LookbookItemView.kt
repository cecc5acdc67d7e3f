/*
 * Shows one lookbook tile (an image under a translucent black overlay and a title) inside a frame
 * with a fixed aspect ratio, driven by a LookbooksItemViewModel. onFinishInflate must run before
 * bindViewModel, which sets the aspect ratio and turns the view's size changes into image loads
 * and image resizes. onMeasure sizes the image from the same view model, so measuring before a
 * bind fails on the null view model. setParallax shifts the image by a margin that is only set
 * during binding.
 */
package com.solletix.core.views.lookbooks

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.solletix.core.R
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.ui.AspectFrameLayout
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.viewmodels.lookbooks.LookbooksItemViewModel
import com.solletix.core.views.Viewable

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class LookbookItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : AspectFrameLayout(context, attrs, defStyleAttr, defStyleRes), Viewable<LookbookItemView>
{
    private val density = resources.displayMetrics.density
    private var viewModel: LookbooksItemViewModel? = null

    private lateinit var gradientView: View
    private lateinit var titleText: TextView
    private lateinit var itemImage: ImageView
    private var parallaxMargin = 0f

    override fun onFinishInflate() {
        super.onFinishInflate()

        gradientView = findViewById(R.id.item_gradient_overlay)
        titleText = findViewById(R.id.item_title)
        itemImage = findViewById(R.id.item_image)
        // Alpha 51 of 255 is a 20% black wash behind the title.
        gradientView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 51))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val viewSize = intArrayOf(measuredWidth, measuredHeight)
        // Throws if the view is measured before bindViewModel; the image is measured to the view
        // model's chosen size rather than to the frame.
        val imageSize = viewModel!!.getCurrentImageSize(viewSize, density)
        itemImage.measure(MeasureSpec.makeMeasureSpec(imageSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageSize[1], MeasureSpec.EXACTLY))
    }

    /**
     * Returns one disposable that stops both image subscriptions and then clears the drawable, so
     * a recycled view does not keep showing the old image.
     */
    fun bindViewModel(viewModel: LookbooksItemViewModel): Disposable {
        this.viewModel = viewModel
        titleText.text = viewModel.title

        // Video tiles use half the ratio of other tiles.
        if(viewModel.type == "video")
            aspectRatio = (1.0 / (2 * GridTileEntry.ASPECT_RATIO)).toFloat()
        else
            aspectRatio = (1.0 / GridTileEntry.ASPECT_RATIO).toFloat()

        val disposables = CompositeDisposable()

        // Arrays compare by identity, so contentEquals is needed to drop layout passes that keep
        // the same size; share lets both subscriptions below use a single layout listener.
        val layoutChanges = RxView.layoutChanges(this)
                .map { c -> intArrayOf(c.newRect.width(), c.newRect.height()) }
                .distinctUntilChanged { a, b -> a.contentEquals(b) }
                .share()

        parallaxMargin = LookbooksItemViewModel.parallaxMarginDp * density

        itemImage.translationY = 0f

        disposables.add(viewModel
                .getImage(context, layoutChanges.distinctUntilChanged())
                .subscribe({ change ->
                    val animator = DefaultAnimators.updateImage(itemImage, DrawableChange.create(change))

                    // While the image is still a placeholder, the title and overlay stay hidden;
                    // once it has loaded they fade in together with the image change.
                    if (!change.productImageDrawable.imageLoaded()) {
                        titleText.alpha = 0f
                        gradientView.alpha = 0f

                        animator.start()
                    } else {
                        createAppearAnimator(animator).start()
                    }
                }))

        disposables.add(viewModel
                .getImageSize(density, layoutChanges.distinctUntilChanged())
                .subscribe({ v -> handleImageSizeChange(v) }))

        disposables.add(Disposable.fromAction { itemImage.setImageDrawable(null) })

        return disposables
    }

    fun setParallax(parallax: Float) {
        // Parallax 1 leaves the image in place and lower values lift it; with a 20 px margin,
        // parallax 0.5 gives a shift of -10 px.
        itemImage.translationY = (parallax - 1f) * parallaxMargin
    }

    private fun handleImageSizeChange(imageSize: IntArray) {
        // An image as wide as the view is left alone; otherwise its layout params take both
        // dimensions.
        if (width == imageSize[0]) {
            // Skip because the image width already matches the view width.
            return
        }

        val params = itemImage.layoutParams
        params.width = imageSize[0]
        params.height = imageSize[1]
        itemImage.layoutParams = params
    }

    private fun createAppearAnimator(updateImage: Animator): Animator {
        val animator = AnimatorSet()

        animator.playTogether(
                updateImage,
                DefaultAnimators.fadeIn(titleText),
                DefaultAnimators.fadeIn(gradientView))

        // The set copies the image animator's timing so that the fades and the image change start
        // and end together.
        animator.duration = updateImage.duration
        animator.interpolator = updateImage.interpolator

        return animator
    }

    override fun asView(): LookbookItemView {return this}

    companion object {

        private val GRADIENT_TOP_BOTTOM = intArrayOf(Color.TRANSPARENT, ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.45).toInt()))
    }
}
