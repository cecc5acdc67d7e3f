/*
 * Backs a paged configuration sheet in which each configurable item from the ProductConfigurator
 * becomes one page. Page view models are created lazily and cached by index, and every page's
 * configuration events are merged into one subject. bind must be called before the item list
 * fills, and until then getObjectCount returns 0. Each configuration event is applied to the
 * configurator; after a short delay the sheet closes when all items are configured or when the
 * visible page affects appearance outside the buy flow, and otherwise getCurrentItemIndex moves to
 * the next unconfigured item. The visible page index is shared state held in a BehaviorSubject
 * seeded from the opening event.
 */
package com.solletix.core.viewmodels.configuration;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solletix.core.adapters.ConfigurationPagerAdapter;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.viewmodels.ProductConfigurator;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.detail.BuyProductEvent;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ConfigurationSheetViewModel implements CollectionViewModel<ConfigurationSheetPageViewModel> {

    /**
     * Milliseconds to wait after a configuration event before moving to another page or closing
     * the sheet; getCurrentItemIndex and the close chain in bind both use it.
     */
    public static final int CONF_EVENT_TO_ACTION_DELAY = 100;

    /* The configurable items shown as pages */
    private final List<ConfigurableItem> items;

    /* Manages the reuse of ConfigurationSheetPageViewModels */
    private final Map<Integer, ConfigurationSheetPageViewModel> viewModels;

    private final ConfigurationSheetPageViewModel.Factory pageViewModelFactory;

    private final Scheduler mainThreadScheduler;

    /* We use this to signal the closing of the sheet */
    private final PublishSubject<Object> closeSheetSubject;

    /* We use this to signal configuration events */
    private final PublishSubject<ConfigurationEvent> configurationEventsSubject;

    /* We use this to signal collection changes */
    private final PublishSubject<CollectionChangeEvent> collectionChangesSubject;

    /**
     * Holds the subscription that forwards each created page view model's events into
     * configurationEventsSubject; bind returns it inside its composite, so unsubscribing stops
     * every page's forwarding.
     */
    private final CompositeSubscription configurationEventsSubscriptions;

    /**
     * Index of the page shown, seeded from the opening event and then fed by pageChangedObservable
     * once bound; nextUnconfiguredAttribute reads it synchronously as the start of its search.
     */
    private final BehaviorSubject<Integer> visiblePageIndexSubject;

    private final ProductConfigurator configurator;
    /**
     * True when the sheet was opened by a buy-button click; it keeps appearance-affecting pages
     * from closing the sheet and is the value onCloseDuringBuyFlow reports.
     */
    private final boolean isUserInBuyFlow;
    private final ProductPurchaseContext productPurchaseContext;

    /**
     * Injectable builder that supplies the main-thread scheduler and asks the provider for a page
     * view model factory on every create call.
     */
    public static class Factory {

        private final Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider;
        private final Scheduler mainThreadScheduler;

        @Inject
        public Factory(final Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider,
                       @Named("mainThread") final Scheduler mainThreadScheduler) {
            this.pageViewModelFactoryProvider = pageViewModelFactoryProvider;
            this.mainThreadScheduler = mainThreadScheduler;
        }

        public ConfigurationSheetViewModel create(final ProductConfigurator configurator,
                                                  final BuyProductEvent.OpenConfigurationSheetEvent event,
                                                  final ProductPurchaseContext productPurchaseContext) {
            return new ConfigurationSheetViewModel(configurator, event, productPurchaseContext,
                    mainThreadScheduler, pageViewModelFactoryProvider.get());
        }
    }

    public ConfigurationSheetViewModel(final ProductConfigurator configurator,
                                       final BuyProductEvent.OpenConfigurationSheetEvent event,
                                       final ProductPurchaseContext productPurchaseContext,
                                       final Scheduler mainThreadScheduler,
                                       final ConfigurationSheetPageViewModel.Factory pageViewModelFactory) {
        this.configurator = configurator;
        this.mainThreadScheduler = mainThreadScheduler;
        this.pageViewModelFactory = pageViewModelFactory;
        this.isUserInBuyFlow = event.getUserClickedBuyButton();
        this.productPurchaseContext = productPurchaseContext;

        this.items = new ArrayList<>();
        this.viewModels = new HashMap<>();

        this.configurationEventsSubject = PublishSubject.create();
        this.configurationEventsSubscriptions = new CompositeSubscription();

        // A BehaviorSubject, so late subscribers such as the take(1) in getCurrentItemIndex get
        // the current page at once.
        this.visiblePageIndexSubject = BehaviorSubject.create(event.getSelectedItemIndex());

        this.collectionChangesSubject = PublishSubject.create();
        this.closeSheetSubject = PublishSubject.create();
    }


    /**
     * Pairs the item a page configured with the chosen option; bind passes both to
     * configurator.updateConfiguration.
     */
    public static class ConfigurationEvent {

        public final ConfigurableItem item;
        public final ConfigurableItemOption option;

        public ConfigurationEvent(final ConfigurableItem item, final ConfigurableItemOption option) {
            this.item = item;
            this.option = option;
        }
    }

    @Override
    public int getObjectCount() {
        return items.size();
    }

    @Override
    public ConfigurationSheetPageViewModel getObject(final int index) {
        // Reuses the cached page for this index or builds one, flagged as not being a bonus
        // purchase and with the buy-flow flag. Its events are forwarded into the shared subject.
        // items.get throws for an index at or past the item count, which is why callers check
        // integer < getObjectCount() first.
        ConfigurationSheetPageViewModel pageVM = viewModels.get(index);

        if (pageVM == null) {
            pageVM = pageViewModelFactory.create(items.get(index), configurator,
                    !(productPurchaseContext instanceof BonusProductPurchaseContext), isUserInBuyFlow);

            final Subscription configurationEventsSubscription = pageVM
                    .configurationEvents()
                    .subscribe(configurationEventsSubject);

            configurationEventsSubscriptions.add(configurationEventsSubscription);

            viewModels.put(index, pageVM);
        }

        return pageVM;
    }

    @Override
    public Observable<CollectionChangeEvent> collectionChanges() {
        return collectionChangesSubject;
    }

    public Observable<Boolean> onCloseDuringBuyFlow() {
        // Each close signal maps to the buy-flow flag, so subscribers can tell whether the sheet
        // closed while buying; it completes when bind's close subscription is unsubscribed.
        return closeSheetSubject.map(o -> isUserInBuyFlow);
    }


    /** Emits the index of the current item to display.
     *  Also indicates whether the emission follows the initial value. */
    public Observable<Change<Integer>> getCurrentItemIndex() {
        // Example: a sheet opened at index 1 first emits a change for index 1 with the flag false.
        // An event that leaves item 2 as the next unconfigured one emits index 2 with the flag
        // true 100 ms later. Events arriving before nextUnconfiguredAttribute has emitted are
        // dropped by withLatestFrom.
        return configurationEventsSubject
                /* Delay before acting on the event */
                .delay(CONF_EVENT_TO_ACTION_DELAY, TimeUnit.MILLISECONDS, mainThreadScheduler)

                .withLatestFrom(
                        nextUnconfiguredAttribute(),
                        shouldCloseCurrentSheet(),
                        (event, integer, shouldClose) -> new Tuple<>(integer, shouldClose)
                )

                /* Filter out close signals */
                .filter(objects -> !objects.second)

                /* Throw out the second object */
                .map(objects -> objects.first)

                /* Use initial value */
                .startWith(visiblePageIndexSubject.take(1))

                .lift(new WithIndex<>())
                .map(tuple -> new Change<>(tuple.second, tuple.first != 0));
    }

    /**
     * Searches the items cyclically from the visible page and emits the first index still in the
     * unconfigured set, recomputing whenever the collection or that set changes. Example: with 4
     * items, visible page 2 and items 0 and 3 unconfigured, the order is 2, 3, 0, 1, so it emits
     * 3. With nothing unconfigured or no items it emits nothing, which also avoids the modulo by
     * zero, and withLatestFrom keeps its previous index.
     */
    private Observable<Integer> nextUnconfiguredAttribute() {
        return Observable.concat(
                Observable.combineLatest(
                        collectionChanges().startWith(SomethingChangedEvent.INSTANCE),
                        configurator.getUnconfiguredItems(),
                        (collectionChangeEvent, unconfiguredItems) -> {
                            int startIndex = visiblePageIndexSubject.hasValue() ? visiblePageIndexSubject.getValue() : 0;

                            for (int i = 0; i < items.size(); i++) {
                                int index = (startIndex + i) % items.size();
                                if (unconfiguredItems.contains(items.get(index))) {
                                    return Observable.just(index);
                                }
                            }

                            return Observable.empty();
                        }));
    }

    /**
     * True only when the visible page affects appearance and the user is not in the buy flow, and
     * false for an index beyond the items. Calling getObject here creates and caches that page as
     * a side effect. startWith makes false the first value.
     */
    private Observable<Boolean> shouldCloseCurrentSheet() {
        return visiblePageIndexSubject
                .map(integer -> integer < getObjectCount() ? getObject(integer).isAffectingAppearance() : false)
                .map(aBoolean -> aBoolean && !isUserInBuyFlow)
                .startWith(false);
    }

    /**
     * The same appearance check without the buy-flow condition, re-emitted on each page change; it
     * may also create and cache the page view model.
     */
    public Observable<Boolean> isAppearanceAffecting() {
        return visiblePageIndexSubject
                .map(integer -> integer < getObjectCount() ? getObject(integer).isAffectingAppearance() : false);
    }

    /**
     * Wires the view to this model and returns one subscription owning item updates, page
     * tracking, page event forwarding and the close chain; unsubscribing it also completes the
     * close stream.
     */
    public Subscription bind(final ViewPager viewPager, final Observable<Integer> pageChangedObservable, final ConfigurationPagerAdapter pagerAdapter, final TabLayout tabLayout) {

        final Subscription configurableItemsSubscription = configurator.getConfigurableItems()
                .doOnNext(configurableItems -> {
                    // Replaces the items wholesale and drops the cached pages, since index-to-item
                    // mapping may have changed; the adapter and tabs refresh before
                    // collectionChanges fires, so nextUnconfiguredAttribute and navigationRequests
                    // see the new list.
                    items.clear();
                    viewModels.clear();
                    items.addAll(configurableItems);
                    pagerAdapter.notifyDataSetChanged();
                    tabLayout.setupWithViewPager(viewPager);
                })
                .map(it -> SomethingChangedEvent.INSTANCE)
                .subscribe(collectionChangesSubject::onNext);

        final Subscription pageChangedSubscription = pageChangedObservable
                .subscribe(visiblePageIndexSubject);

        // Every event is applied to the configurator here whatever the close outcome; if the
        // unconfigured-items stream has not emitted yet, withLatestFrom drops the event after that
        // update.
        final Subscription closeSheetSubscription = configurationEventsSubject
                .doOnNext(conf -> configurator.updateConfiguration(conf.item, conf.option))

                /* Combine with whether all items are configured and whether the current sheet should close */
                .withLatestFrom(
                        configurator.getUnconfiguredItems().map(objects -> objects.size() == 0),
                        shouldCloseCurrentSheet(),
                        (conf, allItemsConfigured, shouldCurrentSheetBeClosed) ->
                                new Tuple<>(allItemsConfigured, shouldCurrentSheetBeClosed))

                /* Close the sheet after a delay if all items are configured or the current sheet should close */
                .filter(objects -> objects.second || objects.first)
                .delay(ConfigurationSheetViewModel.CONF_EVENT_TO_ACTION_DELAY, TimeUnit.MILLISECONDS, mainThreadScheduler)

                /* Complete the close subject when unsubscribed */
                .cast(Object.class)
                .doOnUnsubscribe(closeSheetSubject::onCompleted)

                /* WE CLOSE THE SHEET HERE by forwarding the event to our external subject */
                .subscribe(closeSheetSubject);

        // The page-forwarding composite is included, so after unsubscribing, any forwarding that
        // getObject adds later is unsubscribed at once.
        return Subscriptions.from(configurableItemsSubscription, configurationEventsSubscriptions,
                pageChangedSubscription, closeSheetSubscription);
    }

    /**
     * Switches to the navigation requests of the page now visible, re-evaluated on page changes
     * and item replacements; an out-of-range index gives an empty stream, and each switch drops
     * the previous page's stream.
     */
    public Observable<NavigationRequest> navigationRequests() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        visiblePageIndexSubject,
                        collectionChangesSubject
                                .startWith(SomethingChangedEvent.INSTANCE),
                        (integer, collectionChangeEvent) -> integer < getObjectCount() ? getObject(integer).navigationRequests() : Observable.empty())
        );
    }
}
