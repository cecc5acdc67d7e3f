/*
 * Backs one page of a configuration sheet, showing the options of a single configurable item as a
 * collection. bind subscribes to the configurator's option list and, on each update, replaces the
 * cached options and drops every cached option view model before signalling a collection change.
 * It also maps option-index selections to configuration events and turns size-guide requests into
 * in-app browser navigation requests. getObject creates option view models lazily per position,
 * reusing the flags given at construction. The Subscription returned by bind controls all three
 * streams.
 */
package com.solletix.core.viewmodels.configuration;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.solletix.core.R;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.ProductConfigurator;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class ConfigurationSheetPageViewModel implements CollectionViewModel<ConfigurableItemOptionViewModel> {

    private final ConfigurableItem item;
    private final ProductConfigurator configurator;
    private final boolean resultingConfigurationMustBeValid;
    private final ConfigurableItemOptionViewModel.Factory optionViewModelFactory;
    private final boolean isAffectingAppearance;
    private final boolean isUserInBuyFlow;
    private final Resources resources;

    /// May be reset every time `options` changes.
    private final List<ConfigurableItemOption> options;
    /**
     * Cache of view models keyed by position, filled by getObject. It is valid only for the
     * current options list and is cleared together with it.
     */
    private final SparseArray<ConfigurableItemOptionViewModel> viewModels;

    private final PublishSubject<CollectionChangeEvent> collectionChangeSubject;
    private final PublishSubject<ConfigurationSheetViewModel.ConfigurationEvent> configurationEventsSubject;

    private final PublishSubject<NavigationRequest> navigationRequestSubject;

    public ConfigurationSheetPageViewModel(ConfigurableItem item,
                                           ProductConfigurator configurator,
                                           boolean resultingConfigurationMustBeValid,
                                           ConfigurableItemOptionViewModel.Factory optionViewModelFactory,
                                           boolean isAffectingAppearance, boolean isUserInBuyFlow, Resources resources) {
        this.item = item;
        this.configurator = configurator;
        this.resultingConfigurationMustBeValid = resultingConfigurationMustBeValid;
        this.optionViewModelFactory = optionViewModelFactory;
        this.isAffectingAppearance = isAffectingAppearance;
        this.isUserInBuyFlow = isUserInBuyFlow;
        this.resources = resources;
        this.options = new ArrayList<>();
        this.viewModels = new SparseArray<>();
        this.collectionChangeSubject = PublishSubject.create();
        this.configurationEventsSubject = PublishSubject.create();
        this.navigationRequestSubject = PublishSubject.create();
    }

    public String getTitle() {
        return resources.getString(R.string.configuration_sheet_page_title_format, item.getTitle());
    }

    // MARK: CollectionViewModel

    @Override
    public int getObjectCount() {
        return options.size();
    }

    @Override
    public ConfigurableItemOptionViewModel getObject(int position) {
        // On a cache miss the position must lie within the current options list, or ArrayList.get
        // throws IndexOutOfBoundsException.
        ConfigurableItemOptionViewModel viewModel = viewModels.get(position);
        if (viewModel == null) {
            viewModel = optionViewModelFactory.create(item, options.get(position), isUserInBuyFlow, resultingConfigurationMustBeValid);
            viewModels.put(position, viewModel);
        }
        return viewModel;
    }

    public String getConfigurableItemId() {
        return item.getId();
    }

    public Boolean isAffectingAppearance() {
        return this.isAffectingAppearance;
    }

    public Observable<Boolean> sizeGuideButtonVisibility() {

        // A page whose attribute affects appearance never shows the size guide. Otherwise the
        // button shows when the first product info carries the size-guide custom attribute.
        if (isAffectingAppearance) {
            return Observable.just(false);
        } else {
            return getProductAttributeValue("hs_size_guide").map(attribute -> attribute != null);
        }
    }

    // MARK: ConfigurationSheetPageViewModel
    public Observable<ConfigurationSheetViewModel.ConfigurationEvent> configurationEvents() {
        return configurationEventsSubject;
    }

    /**
     * Each index from optionIndexChanges switches to that option's state stream, dropping the
     * previous one, and the index must be valid for the options list at that moment. A state
     * passes the filter when it is AVAILABLE, or always when resultingConfigurationMustBeValid is
     * true, so with that flag false an unavailable option produces no event. The event takes the
     * option at that index when it is emitted. A size-guide show emits a browser request with the
     * latest attribute value, but only once that value has arrived.
     */
    public Subscription bind(
            Observable<Integer> optionIndexChanges,
            Observable<Object> sizeGuideUrlShows) {
        // The three subscriptions are combined, so unsubscribing the result ends all of them. Each
        // subject receives its source's completion or error as well as its values, which ends that
        // subject for its subscribers.
        return Subscriptions.from(
                // Ask controller for the options
                configurator.getConfigurableOptions(item).doOnNext(newValue -> {
                    // Clearing viewModels along with options keeps a position from returning a
                    // view model built for an option that is no longer at that position.
                    options.clear();
                    viewModels.clear();
                    options.addAll(newValue);
                }).map(list ->
                        SomethingChangedEvent.INSTANCE
                ).subscribe(collectionChangeSubject),
                // Show events for all option state changes
                optionIndexChanges.switchMap(integer -> options.get(integer).getState().map(itemOptionState -> Tuple.create(integer, itemOptionState)))
                        .filter(tuple -> tuple.second.getState().equals(ConfigurableItemOption.State.AVAILABLE) || resultingConfigurationMustBeValid)
                        .map(tuple -> new ConfigurationSheetViewModel.ConfigurationEvent(item,
                                options.get(tuple.first))
                        )
                        .subscribe(configurationEventsSubject),
                sizeGuideUrlShows.withLatestFrom(getProductAttributeValue("hs_size_guide"), (o, attributeValue) -> attributeValue)
                        .map((url) -> new InAppBrowserRequest(new InAppBrowserViewModel.Settings(url, false,   resources.getString(R.string.product_detail_size_guide), false, false, -1, -1, -1, InAppBrowserViewModel.Settings.DEFAULT)))
                        .subscribe(navigationRequestSubject)
        );
    }

    @Override
    public Observable<CollectionChangeEvent> collectionChanges() {
        return collectionChangeSubject;
    }

    public String getSizeGuideButtonText() {
        return resources.getString(R.string.product_detail_size_guide);
    }

    public Drawable getSizeGuideButtonIcon() {
        return resources.getDrawable(R.string.asset_chevron_right_extra_small);
    }

    public Observable<NavigationRequest> navigationRequests() {
        return navigationRequestSubject;
    }

    private Observable<String> getProductAttributeValue(String sizeGuide) {
        // Only the first product info is used, so later product changes are not reflected. first()
        // signals an error if the product stream completes without a value, and each call
        // subscribes to the configurator's product stream anew.
        return configurator.getProductInfo().first().map(product -> product.getCustomAttributeString(sizeGuide));
    }

    /**
     * Builds page view models, taking a fresh option view model factory from its provider for each
     * page.
     */
    public static class Factory {
        private final Provider<ConfigurableItemOptionViewModel.Factory> optionViewModelFactoryProvider;
        private final Resources resources;
        private final StorefrontApiController storefrontApiController;

        @Inject
        public Factory(
                Provider<ConfigurableItemOptionViewModel.Factory> optionViewModelFactoryProvider,
                Resources resources,
                StorefrontApiController storefrontApiController
        ) {
            this.optionViewModelFactoryProvider = optionViewModelFactoryProvider;
            this.resources = resources;
            this.storefrontApiController = storefrontApiController;
        }

        public ConfigurationSheetPageViewModel create(ConfigurableItem item,
                                                      ProductConfigurator configurator,
                                                      boolean resultingConfigurationMustBeValid,
                                                      boolean isUserInBuyFlow) {
            Storefront currentStorefront = storefrontApiController.getCurrentStorefront();
            // Decided once per page; without a current storefront the page is treated as not
            // affecting appearance.
            boolean isAffectingAppearance = currentStorefront != null && currentStorefront.getConfiguration().isAttributeAffectingAppearance(item.getId());
            return new ConfigurationSheetPageViewModel(item, configurator, resultingConfigurationMustBeValid, optionViewModelFactoryProvider.get(),
                    isAffectingAppearance, isUserInBuyFlow, resources);
        }
    }
}
