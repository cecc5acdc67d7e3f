/*
 * Turns search field events into query streams for a store search screen. setArguments stores an
 * initial query that queryChanges emits. Because defer reads that value only when subscribed,
 * setArguments must run before rawQuery is first subscribed. rawQuery merges the initial value
 * with typed text and replays the latest one. searchQueries samples it on each editor action and
 * keeps only queries of two or more non-space characters, trimmed.
 */
package com.solletix.core.viewmodels.search

import android.graphics.drawable.Drawable
import android.os.Bundle

import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.base.BaseViewModel
import com.jakewharton.rxbinding.view.ViewFocusChangeEvent
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import javax.inject.Inject

import rx.Subscription

class StoreSearchViewModel(dependencies: StoreSearchViewModel.Dependencies, model: StoreSearchViewModel.Model, bindings: StoreSearchViewModel.Bindings, subscriptions: (Subscription) -> Unit) : BaseViewModel<StoreSearchViewModel.Dependencies, StoreSearchViewModel.Model, StoreSearchViewModel.Bindings>(dependencies, model, bindings) {

    /**
     * Empty until setArguments supplies a query; queryChanges reads it lazily.
     */
    private var initialQuery: String = ""
    private lateinit var rawQueryString: Observable<CharSequence>
    private lateinit var onClear: Observable<Any>

    init {
        // The typed text starts from the query value current at subscription. replay(1) with
        // refCount shares one upstream subscription, and each later subscriber, such as
        // searchQueries, gets the latest query right away.
        rawQueryString = Observable.merge(queryChanges(), bindings.textChanges)
                .replay(1)
                .refCount()
        onClear = bindings.onClear
    }

    val searchHint: String get() = dependencies.resources.getString(R.string.store_locator_search_text_field_placehodler)

    val locationIcon: Drawable get() = dependencies.resources.getDrawable(R.string.asset_location_button_search_icon)

    val clearIcon: Drawable get() = dependencies.resources.getDrawable(R.string.asset_clear)

    fun rawQuery() = rawQueryString

    /**
     * defer reads initialQuery at subscription, not when this is called, so a later setArguments
     * still reaches new subscriptions.
     */
    fun queryChanges(): Observable<CharSequence> = Observable.defer { Observable.just<CharSequence>(initialQuery) }

    fun onFocus(): Observable<Boolean> = bindings.onFocus.map { it.hasFocus() }

    fun onClear() = bindings.onClear

    /**
     * Each editor action takes the latest raw query. For example, "  ab " passes the check and
     * emits "ab", while " a " is dropped.
     */
    fun searchQueries(): Observable<CharSequence> = bindings.searchButtonActionEvent
            .withLatestFrom<CharSequence, CharSequence>(rawQueryString, BiFunction { _: TextViewEditorActionEvent, query: CharSequence -> query})
            .filter { query -> isValidQuery(query) }
            .map { query -> query.trim { it <= ' ' } }

    fun setArguments(arguments: Bundle?) {
        if (arguments != null) {
            // A missing key yields the empty default; a null Bundle leaves initialQuery unchanged.
            val query = arguments.getString("query", "")
            initialQuery = query
        }
    }

    override fun unbind(): StoreSearchViewModel.Model {
        TODO("Not yet implemented")
    }

    /**
     * Trimming removes leading and trailing chars at or below space, control chars included,
     * before counting; at least two must remain.
     */
    private fun isValidQuery(query: CharSequence) = query.trim { it <= ' ' }.length >= 2

    class Dependencies @Inject constructor(val resources: Resources)

    class Model()

    class Bindings(var textChanges: Observable<CharSequence>,
                   var onFocus: Observable<ViewFocusChangeEvent>,
                   var searchButtonActionEvent: Observable<TextViewEditorActionEvent>,
                   var onClear: Observable<Any>,
                   var onNewSearch: Observable<Any>)
}
