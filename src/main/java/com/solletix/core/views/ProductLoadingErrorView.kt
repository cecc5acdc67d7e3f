/*
 * Shows a themed error message in place of a product that failed to load. The view is inflated
 * from a layout, gets its dependencies injected in the constructor, then sets and styles its text
 * once inflation finishes.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.utils.ThemingUtils

import javax.inject.Inject

class ProductLoadingErrorView : RelativeLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Injection runs here so that both fields are set before onFinishInflate reads them.
        SolletixApplication.getComponent().inject(this)
    }

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var themingEngine: ThemingEngine

    override fun onFinishInflate() {
        findViewById<TextView>(R.id.error_text).apply {
            // The label picks the injected field; a bare `resources` inside apply would resolve to
            // the TextView's own resources.
            text = this@ProductLoadingErrorView.resources.getString(R.string.card_product_item_error_state)
            ThemingUtils.style(this)
                    .c(R.string.theme_identifier_class_footnote)
            themingEngine.themeView(this)
        }

        super.onFinishInflate()
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ProductLoadingErrorView {
            // The cast holds only if the layout's root element is this class.
            return inflater.inflate(R.layout.product_loading_error_view, parent, false) as ProductLoadingErrorView
        }
    }
}
