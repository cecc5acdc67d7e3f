/*
 * Holds the reactive state of a search field: bind() turns the view's clear, focus, commit and
 * barcode-button streams into shared observables, from which the getters derive query validity,
 * button visibility and committed queries. An initial query taken from the arguments is fed into
 * both the raw-query and commit streams, so setArguments() must run before bind() for it to
 * appear. The getters read the bound fields, so they only work between bind() and disposal of the
 * Disposable it returns.
 */
package com.solletix.core.viewmodels.search;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

import kotlin.Unit;

public class SearchBarViewModel {
    /**
     * Applied after trimming: " a " has length 1 and is rejected, "ab" passes.
     */
    public static final int MIN_QUERY_LENGTH = 2;

    private final Resources resources;
    private final StoreConfiguration storeConfiguration;

    @Nullable private String initialQuery;
    private @Nullable Observable<String> rawQueryString;
    @Nullable private Observable<String> onCommit;
    @Nullable private Observable<Object> onFocus;
    @Nullable private Observable<Unit> barcodeScannerButtonClicks;

    public SearchBarViewModel(Resources resources, StoreConfiguration storeConfiguration) {
        this.resources = resources;
        this.storeConfiguration = storeConfiguration;
    }

    public String getSearchHint() {
        return resources.getString(R.string.search_bar_text_view_placeholder);
    }

    public Disposable bind(Observable<String> clears,
                    Observable<Object> onFocus,
                    Observable<String> onCommit,
                    Observable<Unit> barcodeScannerButtonClicks) {
        // replay(1).refCount() lets every derived stream share one upstream subscription and hands
        // late subscribers the latest query; the upstream is dropped once the last subscriber
        // leaves.
        this.rawQueryString = Observable.merge(queryChanges(), clears)
                                        .replay(1)
                                        .refCount();
        // The initial query, if any, counts as a commit, so it reaches searchQueries() without any
        // user action.
        this.onCommit = Observable.merge(queryChanges(), onCommit.share());
        this.onFocus = onFocus.share();
        this.barcodeScannerButtonClicks = barcodeScannerButtonClicks.share();
        // Disposal only nulls the fields; afterwards the stream getters either throw on the null
        // stream or return null.
        return Disposable.fromAction(() -> {
            this.rawQueryString = null;
            this.barcodeScannerButtonClicks = null;
            this.onFocus = null;
            this.onCommit = null;
        });
    }

    public Observable<Boolean> isValidQuery() {
        return rawQueryString.map(SearchBarViewModel::isValidQuery)
                             .distinctUntilChanged();
    }

    public Observable<Boolean> clearButtonVisibility() {
        return rawQueryString.map(query -> query.trim().length() > 0)
                             .distinctUntilChanged();
    }

    public Observable<Boolean> barcodeScannerButtonVisibility() {
        if (storeConfiguration.isBarcodeScannerFeatureEnabled()) {
            // Visible only while the trimmed query is empty, the opposite of the clear button's
            // rule.
            return rawQueryString.map(query -> query.trim().length() == 0)
                                 .distinctUntilChanged();
        } else {
            return Observable.just(false);
        }
    }

    public Observable<String> rawQuery() {
        return rawQueryString;
    }

    public Observable<String> queryChanges() {
        // Read at call time, so bind() captures initialQuery as it was then; never() emits nothing
        // but keeps the merges open.
        if (initialQuery != null) {
            return Observable.just(initialQuery);
        } else {
            return Observable.never();
        }
    }

    @Nullable
    protected Observable<Unit> barcodeScannerButtonClicks() {
        return barcodeScannerButtonClicks;
    }

    @Nullable
    protected Observable<Object> onFocus() {
        return onFocus;
    }

    protected Observable<String> searchQueries() {
        // Example: a commit of " shoes " passes the length check and is emitted as "shoes".
        return onCommit.filter(SearchBarViewModel::isValidQuery)
                       .map(String::trim);
    }

    private static boolean isValidQuery(String query) {
        return query.trim()
                    .length() >= MIN_QUERY_LENGTH;
    }

    public void setArguments(@Nullable Bundle bundle) {
        // A null bundle keeps the current initial query, while a bundle without the key resets it
        // to null.
        if (bundle != null) {
            initialQuery = bundle.getString(SearchViewModel.KEY_QUERY, null);
        }
    }

    public static class Factory {
        private final Resources resources;
        private final StoreConfiguration storeConfiguration;

        @Inject
        public Factory(Resources resources, StoreConfiguration storeConfiguration) {
            this.resources = resources;
            this.storeConfiguration = storeConfiguration;
        }

        public SearchBarViewModel create() {
            return new SearchBarViewModel(resources, storeConfiguration);
        }
    }
}
