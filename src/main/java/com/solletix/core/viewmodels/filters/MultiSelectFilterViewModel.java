/*
 * Backs a multi-select filter view. Options are split into a primary grid and a secondary list
 * behind a more-options toggle, and the current selection lives in a behavior subject that option
 * clicks toggle and reset clicks clear. The constructor computes the grid width and the number of
 * primary options from the longest option id. bindViewable must run before the more-options
 * streams are used, because it assigns the shared click stream they read, and it then seeds the
 * selection with the initially selected filter.
 */
package com.solletix.core.viewmodels.filters;

import com.solletix.core.R;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.filters.FilterOption;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter;
import com.solletix.core.views.filters.MultiSelectView;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class MultiSelectFilterViewModel implements SortOrFilterViewModel<MultiSelectView> {

    /**
     * Holds both the full filter and its initially selected part: reset empties the full filter,
     * and binding restores the selected part.
     */
    private final FilterPair<MultiSelectFilter> initialMultiSelect;
    private BehaviorSubject<MultiSelectFilter> selections;
    /**
     * Emits reset click streams; switchOnNext listens only to the latest one passed to
     * bindResetClicks.
     */
    private BehaviorSubject<Observable<Object>> resetClickSubjects;
    private Observable<Object> moreOptionClicks;
    private final Resources resources;
    private final ThemingEngine themingEngine;
    private int columnCount;
    private int numPrimaryOptions;
    /**
     * Holds the options past the primary count. It stays null when all options fit, which is what
     * hasMoreOptions checks.
     */
    private List<? extends FilterOption> secondaryOptions;

    public MultiSelectFilterViewModel(FilterPair<MultiSelectFilter> initialMultiSelect, Resources resources, ThemingEngine themingEngine) {
        this.initialMultiSelect = initialMultiSelect;
        // The column count must be set before the primary count, which is derived from it.
        updateColumnCount();
        updateNumPrimaryOptions();
        if (initialMultiSelect.getFull().size() > numPrimaryOptions) {
            // For example, 15 options with 12 primary slots leave options 12 to 14 as secondary.
            secondaryOptions = initialMultiSelect.getFull().getValues().subList(numPrimaryOptions, initialMultiSelect.getFull().size());
        }
        this.resources = resources;
        this.themingEngine = themingEngine;
        resetClickSubjects = BehaviorSubject.create();
        selections = BehaviorSubject.create();
    }

    @Override
    public Subscription bindViewable(MultiSelectView viewable) {
        CompositeSubscription subscription = new CompositeSubscription();

        // replay(1).refCount() shares one click subscription among the several streams built on
        // it, and a late subscriber still gets the last click.
        moreOptionClicks = viewable.getMoreOptionClicks().replay(1).refCount();

        subscription.add(Observable.switchOnNext(resetClickSubjects).subscribe(o -> selections.onNext(initialMultiSelect.getFull().empty())));
        // Each click is paired with the current selection and toggles that option; withLatestFrom
        // drops clicks that arrive before the selection has a value.
        subscription.add(Observable.switchOnNext(viewable.getOptionClickObservables())
                .withLatestFrom(selections, Tuple::create)
                .subscribe(selectedOptionAndAllSelectionsTuple ->
                        selections.onNext(selectedOptionAndAllSelectionsTuple.second.toggle(selectedOptionAndAllSelectionsTuple.first))));

        // Now set data
        selections.onNext(initialMultiSelect.getSelected());

        return subscription;
    }

    @Override
    public boolean isFilterValid() {
        return initialMultiSelect.getFull().size() > 0;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getNumPrimaryOptions() {
        return numPrimaryOptions;
    }

    public List<? extends FilterOption> getPrimaryOptions() {
        // An empty filter yields a new empty list; otherwise the result is at most
        // numPrimaryOptions options from the start.
        if (initialMultiSelect.getFull().size() < 1) {
            return new LinkedList<>();
        }
        List<? extends FilterOption> allOptions = initialMultiSelect.getFull().getValues();
        return allOptions.size() > numPrimaryOptions ? allOptions.subList(0, numPrimaryOptions) : allOptions;
    }

    public Observable<List<? extends FilterOption>> getSecondaryOptions() {
        // Emits the secondary options once, on the first more-options click.
        return moreOptionClicks.first().map(e -> secondaryOptions);
    }

    public Observable<Boolean> getSecondaryVisibility() {
        // This treats first as a zero-based click position, as getMoreOptionsInfo does. Even
        // positions (the 1st and 3rd clicks) show the secondary list, and odd positions hide it.
        return moreOptionClicks.lift(new WithIndex<>()).map(e -> e.first % 2 == 0);
    }

    public Observable<String> getStyleClassForOption(FilterOption option) {
        // distinctUntilChanged stops this option's style from emitting again when other options
        // toggle; null means the default unselected style.
        return selections
                .map(multiSelect -> multiSelect.contains(option))
                .distinctUntilChanged()
                .map(contains -> contains ? resources.getString(R.string.theme_identifier_state_selected) : null);
    }

    @Override
    public Observable<MultiSelectFilter> getSelectedFilter() {
        return selections;
    }

    @Override
    public void bindResetClicks(Observable<Object> resetClicks) {
        resetClickSubjects.onNext(resetClicks);
    }

    public Observable<String> getMoreOptionsText() {
        return this.getMoreOptionsInfo().map(moreOptionsInfo -> {
            if (moreOptionsInfo.state == MoreOptionsInfo.State.OPEN) {
                return resources.getString(R.string.filter_less_options);
            } else {
                String moreOptionsText = resources.getString(R.string.filter_more_options);
                // While closed, the label gains the number of selected secondary options; for
                // example, 2 gives the base text plus " (2)", formatted with the resources locale.
                return moreOptionsInfo.numSelected == null || moreOptionsInfo.numSelected <= 0 ? moreOptionsText :
                    moreOptionsText + String.format(resources.getLocale(), " (%d)", moreOptionsInfo.numSelected);
            }
        });
    }

    public Observable<String> getMoreOptionsStyleClass() {
        return this
                .getMoreOptionsInfo()
                .map(moreOptionsInfo ->
                        moreOptionsInfo.numSelected != null && moreOptionsInfo.numSelected >= 1 ?
                                resources.getString(R.string.theme_identifier_state_selected) :
                                null
                )
                .distinctUntilChanged();
    }

    public boolean hasMoreOptions() {
        return secondaryOptions != null;
    }

    public ThemingEngine getThemingEngine() {
        return themingEngine;
    }

    public void updateColumnCount() {
        int maxLengthFilterOption = 0;

        for (FilterOption filterOption : initialMultiSelect.getFull().getValues()) {
            // The width measure is the option id's length, not its display text.
            maxLengthFilterOption = Math.max(maxLengthFilterOption, filterOption.getId().length());
        }

        // longer option ids get a narrower grid
        int maxCharsPerColumn = 5;

        // For example, ids "S", "M" and "XL" give a maximum of 2 and so 4 columns; any id of 6 or
        // more characters gives 2 columns.
        columnCount = maxLengthFilterOption > maxCharsPerColumn ? 2 : 4;
    }

    public void updateNumPrimaryOptions() {
        // This is three rows of the grid: 12 primary options with 4 columns, or 6 with 2.
        numPrimaryOptions = columnCount * 3;
    }

    private Observable<MoreOptionsInfo> getMoreOptionsInfo() {
        return Observable
                .combineLatest(
                        moreOptionClicks.startWith(false).lift(new WithIndex<>()),
                        this.getSelectedFilter(),
                        (tuple, selectedFilter) -> Tuple.create(tuple.first, selectedFilter))
                .map(tuple -> {
                    if (tuple.first % 2 == 1) {
                        return new MoreOptionsInfo(MoreOptionsInfo.State.OPEN, null);
                    } else {
                        List<? extends FilterOption> select = tuple.second.getValues();
                        // Counts the selected options that lie in the secondary list.
                        int numSelected = F.reduce(secondaryOptions, 0, (num, next) -> num + (select.contains(next) ? 1 : 0));
                        return new MoreOptionsInfo(MoreOptionsInfo.State.CLOSED, numSelected);
                    }
                })
                .distinctUntilChanged();
    }

    /**
     * Value type compared by distinctUntilChanged; equals and hashCode cover both state and count,
     * so an unchanged label state is emitted only once.
     */
    static class MoreOptionsInfo {
        enum State {
            OPEN, CLOSED
        }

        private final State state;
        final public Integer numSelected;

        MoreOptionsInfo(State state, Integer numSelected) {
            this.state = state;
            this.numSelected = numSelected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MoreOptionsInfo that = (MoreOptionsInfo) o;

            if (state != that.state) return false;
            return numSelected != null ? numSelected.equals(that.numSelected) : that.numSelected == null;
        }

        @Override
        public int hashCode() {
            int result = state != null ? state.hashCode() : 0;
            result = 31 * result + (numSelected != null ? numSelected.hashCode() : 0);
            return result;
        }
    }

}
