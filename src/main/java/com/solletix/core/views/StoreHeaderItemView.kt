/*
 * Renders a section header in the store locator list. The title view is looked up once inflation
 * finishes; binding then sets the text and replaces its style class according to the section, and
 * themes it.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.solletix.core.R
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.viewmodels.StoreHeaderItemViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class StoreHeaderItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), StoreLocatorItemView<StoreHeaderItemViewModel> {

    /**
     * Stays null until onFinishInflate runs, so every later use goes through a safe call.
     */
    var headerTitle: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        headerTitle = findViewById(R.id.header_title)
    }

    override fun bindViewModel(viewModel: StoreHeaderItemViewModel): CompositeDisposable {
        // Nothing is subscribed here, so the returned container stays empty; it exists to meet the
        // interface's contract.
        val disposable = CompositeDisposable()
        headerTitle?.text = viewModel.headerTitle
        // Clearing first keeps classes from piling up when the same view is bound again.
        ThemingUtils.clearStyleClasses(headerTitle)
        // Search results get their own identifier; every other section uses the h2 class.
        if (viewModel.section != StoreLocatorViewModel.Section.SEARCH_RESULT)
            ThemingUtils.addStyleClass(headerTitle, viewModel.resources.getString(R.string.theme_identifier_class_h2))
        else
            ThemingUtils.addStyleClass(headerTitle, viewModel.resources.getString(R.string.theme_identifier_id_store_locator_search_results_label))
        ThemingUtils.themeIfNeeded(viewModel.themingEngine, headerTitle)
        return disposable
    }

    override fun asView(): View {
        return this
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup?): StoreHeaderItemView {
            return inflater
                    .inflate(R.layout.store_header_item, parent, false) as StoreHeaderItemView
        }
    }
}
