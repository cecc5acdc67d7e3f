/*
 * Builds a back button from an inflated layout. The `init` block injects `resources` and sets the
 * accessibility description. Once inflation finishes, `onFinishInflate` finds the background and
 * icon children and styles them. `newInstance` inflates the layout whose root is expected to be
 * this class.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.views.util.ViewUtils
import javax.inject.Inject

class BackButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Getter renamed so it does not clash with View.getResources()
    @Inject
    @get:JvmName("getResources_2")
    lateinit var resources: Resources

    var backButtonIcon: AppCompatImageView? = null

    var backGround: View? = null

    // Injection must come before the `resources` read. Otherwise the lateinit property is still
    // unset and the read throws.
    init {
        SolletixApplication.getComponent().inject(this)
        setContentDescription(resources.getString(R.string.action_back))
    }

    // The children exist only after inflation completes, so they are looked up here rather than in
    // `init`. Both lookups are nullable and are skipped if the ids are absent.
    override fun onFinishInflate() {
        super.onFinishInflate()

        backGround = findViewById<View>(R.id.back_button_background)
        backGround?.run {
            // Lifts the background by 6dp so it casts a shadow.
            translationZ = ViewUtils.dpToPxF(6f)
        }

        // `SRC_IN` with white turns every opaque pixel of the background white while keeping its
        // shape.
        backGround?.background?.let {
            it.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }

        backButtonIcon = findViewById<AppCompatImageView>(R.id.back_button_icon)
        backButtonIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.back_arrow, null))
        requestLayout()
    }

    companion object {
        /**
         * `attachToRoot` is false, so `root` only supplies layout params, and the caller must add
         * the result itself. The cast fails if the layout's root view is not a `BackButton`.
         */
        fun newInstance(context: Context, root: ViewGroup?): BackButton =
            LayoutInflater.from(context).inflate(R.layout.back_button_with_background, root, false) as BackButton
    }
}
