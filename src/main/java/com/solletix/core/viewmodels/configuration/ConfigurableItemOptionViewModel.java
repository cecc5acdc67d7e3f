/*
 * Wraps one ConfigurableItemOption for display in a list of options. It turns the option's state,
 * availability, selection and image path into view-ready streams: texts, drawables, visibility
 * flags and sets of style classes. Several flags combine the option's state with the current
 * storefront's back-in-stock setting, with whether the owning attribute affects appearance, and
 * with the two flags fixed at construction. Most streams are assembled anew on each call, so each
 * caller gets its own subscription to the option's underlying streams. The nested Factory supplies
 * the shared services, so callers pass only the item, the option and the two flags.
 */
package com.solletix.core.viewmodels.configuration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solletix.core.R;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.reactive.helpers.TupleMap;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.viewmodels.PricePairViewModel;
import com.solletix.core.viewmodels.helpers.DrawableChange;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;

public class ConfigurableItemOptionViewModel {

    public final ConfigurableItemOption itemOption;
    private final ConfigurableItem item;
    private final ImageService imageService;
    private final Resources resources;
    private final StoreConfiguration configuration;
    private final Context context;
    private final StorefrontApiController sfApiController;
    /**
     * Matters only when the owning attribute affects appearance; the notify-me button then shows
     * only if this is true.
     */
    private final boolean isUserInBuyFlow;
    /**
     * Must be true for the notify-me button to show at all; only showNotifyMeButton reads it.
     */
    private final boolean resultConfigurationMustBeValid;

    private PricePairViewModel pricePairViewModel;

    public ConfigurableItemOptionViewModel(
                                              Context context,
                                              Resources resources,
                                              ImageService imageService,
                                              StoreConfiguration configuration,
                                              ConfigurableItem item,
                                              ConfigurableItemOption itemOption,
                                              PricePairViewModel.Factory pricePairViewModelFactory,
                                              boolean isUserInBuyFlow,
                                              boolean resultConfigurationMustBeValid,
                                              StorefrontApiController sfApiController) {

        this.context = context;
        this.resources = resources;
        this.imageService = imageService;
        this.configuration = configuration;

        this.isUserInBuyFlow = isUserInBuyFlow;
        this.resultConfigurationMustBeValid = resultConfigurationMustBeValid;

        this.item = item;
        this.itemOption = itemOption;

        // Built once, from the option's price stream, and the same instance is returned by
        // getPricePairViewModel on every call.
        pricePairViewModel = pricePairViewModelFactory.create(itemOption.getPriceInfo());

        this.sfApiController = sfApiController;
    }

    public String getTitle() {
        return itemOption.getTitle();
    }

    public PricePairViewModel getPricePairViewModel() {
        return pricePairViewModel;
    }

    public Observable<DrawableChange> getImage(Observable<int[]> size) {
        return getImage(size, itemOption.getImagePath());
    }

    public Observable<DrawableChange> getImage(Observable<int[]> size, Observable<String> imageServicePath) {
        // Each pair of drawables the mapper receives becomes a DrawableChange. With no first
        // drawable, the second one is used with a false flag. With no second drawable, the result
        // is an empty FIT_CENTER change. Otherwise the flag is true only when the two drawables'
        // references differ.
        return imageService.productImage(resources, imageServicePath, size, true, 0).lift(new TupleMap<>((oldDrawable, newDrawable) -> {
            if (oldDrawable == null) {
                return DrawableChange.create(newDrawable, false);
            } else if (newDrawable == null) {
                return new DrawableChange(null, ImageView.ScaleType.FIT_CENTER, false);
            } else {
                return DrawableChange.create(newDrawable,
                        !Objects.equals(oldDrawable.reference, newDrawable.reference));
            }
        })).distinctUntilChanged(drawableChange -> drawableChange.value);
    }

    public Observable<ProductInfo> getProductInfo() {
        return itemOption.getProductInfo();
    }

    public Observable<String> getAvailableText() {
        return itemOption.getAvailability().lift(new NullSkippingMap<>(Availability::getDeliveryMessage));
    }

    public Observable<Boolean> showNotifyMeButton() {
        // Emits only when isExistingProduct emits, using the latest values of the other three
        // sources, and emits nothing until each of those has produced a value. The storefront-wide
        // back-in-stock flag is read once, when this method is called. Example: an existing
        // CONFIGURATION_UNAVAILABLE option, with both back-in-stock flags on and
        // resultConfigurationMustBeValid true, shows the button. The exception is when its
        // attribute affects appearance and the user is outside the buy flow. isAppearanceAffecting
        // is evaluated only after every earlier condition has held.
        return itemOption.isExistingProduct()
                .withLatestFrom(itemOption.getState(), Observable.just(sfApiController.getCurrentStorefront().getConfiguration().isBackInStockEnabled()), itemOption.isBackInStockEnabledForProduct(), (exists, optionState, backInStockEnabled, backInStockEnabledForProduct) ->
                        optionState.getState() != ConfigurableItemOption.State.AVAILABLE && backInStockEnabledForProduct && backInStockEnabled && exists &&
                                (!isAppearanceAffecting() || isUserInBuyFlow) && resultConfigurationMustBeValid);
    }

    public Observable<Drawable> getNotifyMeBellDrawable() {
        // Emits null when the button is hidden, once for each emission of showNotifyMeButton.
        return showNotifyMeButton().map(show -> show ? resources.getDrawable(R.string.asset_notify_me_configuration_item_icon) : null);
    }

    public Observable<String> getUnavailableText() {
        return showNotifyMeButton().map(notify -> notify ?
                resources.getString(R.string.configurable_item_option_sold_out_notify_me) :
                resources.getString(R.string.configurable_item_option_configuration_unavailable));
    }

    public Observable<Boolean> showAvailableLine() {
        // Triggered only by state emissions, and silent until the delivery text has emitted at
        // least once. The line then shows only for an AVAILABLE option with a non-empty text; cast
        // merely narrows the type.
        return itemOption.getState().withLatestFrom(getAvailableText(),
                (optionState, text) -> optionState.getState() == ConfigurableItemOption.State.AVAILABLE && text != null && !text.isEmpty()
        ).cast(Boolean.class);
    }

    public Observable<Boolean> showUnavailableLine() {
        return itemOption.getState().withLatestFrom(itemOption.isBackInStockEnabledForProduct(), (optionState, backInStockEnabled) -> {
            // The storefront setting is re-read on every state emission, unlike in
            // showNotifyMeButton. With both back-in-stock flags on, either unavailable state shows
            // the line. Otherwise only CONFIGURATION_UNAVAILABLE does, so a COMPLETELY_UNAVAILABLE
            // option hides it.
            if (sfApiController.getCurrentStorefront().getConfiguration().isBackInStockEnabled() && backInStockEnabled) {
                return optionState.getState() == ConfigurableItemOption.State.CONFIGURATION_UNAVAILABLE || optionState.getState() == ConfigurableItemOption.State.COMPLETELY_UNAVAILABLE;
            } else {
                return (optionState.getState() == ConfigurableItemOption.State.CONFIGURATION_UNAVAILABLE);
            }});
    }

    public Observable<ConfigurableItemOption.ItemOptionState> itemAvailability() {
        return itemOption.getState();
    }

    public Observable<Boolean> showPriceLine() {
        // The store configuration is checked once per call. When prices cannot change with
        // configuration, a single false is emitted and the option state is never subscribed to.
        if (!configuration.priceCanChangeWithConfiguration())
            return Observable.just(false);

        return itemOption.getState()
                .map(optionState -> optionState.getState() == ConfigurableItemOption.State.AVAILABLE);
    }

    public Observable<Boolean> isSelected() {
        return itemOption.isSelected();
    }

    private boolean isAppearanceAffecting() {
        // Read from the current storefront each time it is called, so the result follows the
        // storefront in effect at that moment.
        return sfApiController.getCurrentStorefront()
                .getConfiguration()
                .isAttributeAffectingAppearance(item.getId());
    }

    public Observable<Set<String>> getListItemContextStyleClasses() {
        Observable<String> soldOut = itemOption.getState()
                .map(optionState -> {
                    // Both unavailable states map to the sold-out class; AVAILABLE falls out of
                    // the switch and yields null, meaning no class.
                    switch (optionState.getState()) {
                        case CONFIGURATION_UNAVAILABLE:
                        case COMPLETELY_UNAVAILABLE:
                            return resources.getString(R.string.theme_identifier_state_product_configurable_item_view_sold_out);
                    }
                    return null;
                });

        Observable<String> selected = isSelected().map(isSelected -> {
            if (isSelected) {
                return resources.getString(R.string.theme_identifier_state_selected);
            }
            return null;
        });

        Observable<String> notifyMe = showNotifyMeButton().map(show -> {
            if (show) {
                return resources.getString(R.string.theme_identifier_class_notify_me_configuration_option);
            }
            return null;
        });

        // Emits nothing until the state, selection and notify-me streams have each emitted, then
        // rebuilds the set on every change. Example: an unavailable, selected option with the
        // button shown yields three classes, while an available, unselected option yields the
        // shared empty set.
        return Observable.combineLatest(soldOut, selected, notifyMe, (soldOutState, selectedState, notifyMeState) -> {
            Set<String> result = new HashSet<>();
            if (soldOutState != null) {
                result.add(soldOutState);
            }
            if (selectedState != null) {
                result.add(selectedState);
            }
            if (notifyMeState != null) {
                result.add(notifyMeState);
            }
            if (result.isEmpty()) {
                return Collections.emptySet();
            }
            return result;
        });
    }

    /**
     * Holds the services shared by all option view models. The image service and store
     * configuration are fetched from their providers on each create call; the other dependencies
     * are fixed when the factory is built.
     */
    public static class Factory {
        private final Provider<ImageService> imageServiceProvider;
        private final Provider<StoreConfiguration> configurationProvider;
        private final PricePairViewModel.Factory pricePairViewModelFactory;
        private final Context context;
        private final Resources resources;
        private final StorefrontApiController sfApiController;

        @Inject
        public Factory(
                             Context context,
                             Resources resources,
                             Provider<ImageService> imageServiceProvider,
                             Provider<StoreConfiguration> configurationProvider,
                             PricePairViewModel.Factory pricePairViewModelFactory,
                             StorefrontApiController sfApiController) {
            this.context = context;
            this.resources = resources;
            this.imageServiceProvider = imageServiceProvider;
            this.configurationProvider = configurationProvider;
            this.pricePairViewModelFactory = pricePairViewModelFactory;
            this.sfApiController = sfApiController;
        }

        public ConfigurableItemOptionViewModel create(ConfigurableItem item,
                                                      ConfigurableItemOption itemOption,
                                                      boolean isUserInBuyFlow,
                                                      boolean resultConfigurationMustBeValid) {
            return new ConfigurableItemOptionViewModel(context,
                    resources,
                    imageServiceProvider.get(),
                    configurationProvider.get(),
                    item,
                    itemOption,
                    pricePairViewModelFactory,
                    isUserInBuyFlow,
                    resultConfigurationMustBeValid,
                    sfApiController);
        }
    }


    public Resources getResources() {
        return resources;
    }

    public StoreConfiguration getStoreConfiguration() {
        return configuration;
    }
}
