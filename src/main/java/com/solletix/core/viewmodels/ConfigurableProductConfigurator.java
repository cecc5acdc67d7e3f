/*
 * Drives the selection of options for a variable product as reactive streams, with the current
 * configuration held in a BehaviorSubject that every derived stream reads from. The constructor
 * seeds that subject either with a supplied initial configuration or with a default built from the
 * strategy's baseline plus the appearance-affecting part of the master's own configuration.
 * resetConfiguration() pushes that default again. Product info, price, availability and the yes/no
 * capability streams are derived by matching the configuration against the master's child variants
 * and an availability set fetched from the repository. Inner item and option classes expose each
 * variation attribute and its values, and they read the enclosing configurator's state directly.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.cart.ConfigurationEntry;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.catalog.products.ActionableConfigurableProduct;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.CompositeProductInfo;
import com.solletix.core.models.catalog.products.ConfigurableProductConfiguration;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.InheritingProductInfo;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.models.catalog.products.VariableProduct;
import com.solletix.core.models.catalog.products.attributes.Attribute;
import com.solletix.core.models.catalog.products.attributes.AttributeOption;
import com.solletix.core.models.catalog.products.attributes.SelectProductAttributeValue;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.models.catalog.products.availability.AvailabilitySet;
import com.solletix.core.models.catalog.products.availability.DefaultAvailabilitySet;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.ProductHelper;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionStates;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import static com.solletix.core.library.util.F.coalesce;
import static com.solletix.core.library.util.F.eager;
import static com.solletix.core.library.util.F.filter;
import static com.solletix.core.library.util.F.first;
import static com.solletix.core.library.util.F.lazyFilter;
import static com.solletix.core.library.util.F.lazyFilterDuplicates;
import static com.solletix.core.library.util.F.lazyMap;
import static com.solletix.core.library.util.F.mapNull;
import static com.solletix.core.library.util.F.reduce;
import static com.solletix.core.library.util.F.size;

public class ConfigurableProductConfigurator extends ProductConfigurator {
    /**
     * Groups a master product, a configuration and the child products matching that configuration
     * into one immutable value.
     */
    public class State {
        public final ProductInfo masterProduct;
        public final ConfigurableProductConfiguration configuration;
        public final Iterable<DetailedProduct> matchingChildProducts;

        public State(ProductInfo master, ConfigurableProductConfiguration configuration, Iterable<DetailedProduct> childProducts) {
            this.masterProduct = master;
            this.configuration = configuration;
            this.matchingChildProducts = childProducts;
        }
    }

    /**
     * Supplies the pieces that differ per use: the configuration to start from, the subset of a
     * configuration that changes what the product looks like, and whether prices come from the
     * child products or from the master.
     */
    public interface ConfigurationStrategy {
        ConfigurableProductConfiguration getBaselineConfiguration(VariableProduct master);
        ConfigurableProductConfiguration getAppearanceAffectingConfiguration(ConfigurableProductConfiguration configuration);

        boolean shouldUseChildProductsForPricing();
    }

    private final DataCore dataCore;
    /**
     * A BehaviorSubject, so new subscribers receive the latest configuration at once, and
     * updateConfiguration(item, option) can read the current value synchronously.
     */
    private final BehaviorSubject<ConfigurableProductConfiguration> configurationSubject;
    private final ConfigurationStrategy strategy;
    /**
     * A PublishSubject, so a token emitted before the constructor pipeline has subscribed is lost;
     * each token received causes the latest default configuration to be pushed again.
     */
    private final PublishSubject<Object> resetConfigurationSubject;
    /**
     * Only the emission of this object matters, never its content; it is used for the initial seed
     * and for resets alike.
     */
    private static final Object RESET_TOKEN = new Object();

    private Observable<VariableProduct> getConfigurableProduct() {
        // ofType drops any detailed product that is not a VariableProduct. For other product
        // kinds, every stream built on this one stays silent.
        return productPair.detailedProduct.ofType(VariableProduct.class);
    }

    public ConfigurableProductConfigurator(DataCore dataCore, ProductRepository productRepository, ProductPair productPair, ConfigurationStrategy strategy) {
        // The cast throws ClassCastException if the pair carries another kind of configuration. A
        // null passes through and makes the constructor seed the default configuration.
        this(dataCore, productRepository, productPair, strategy, (ConfigurableProductConfiguration) productPair.initialConfiguration);
    }

    public ConfigurableProductConfigurator(DataCore dataCore, ProductRepository productRepository, ProductPair productPair, ConfigurationStrategy strategy, ConfigurableProductConfiguration initialConfiguration) {
        super(productRepository, productPair);

        this.dataCore = dataCore;
        this.configurationSubject = BehaviorSubject.create();
        this.resetConfigurationSubject = PublishSubject.create();

        // The fallback strategy starts from an empty configuration, treats every selected
        // attribute as affecting appearance, and prices from the child products.
        if (strategy == null) {
            strategy = new ConfigurationStrategy() {
                @Override
                public ConfigurableProductConfiguration getBaselineConfiguration(VariableProduct master) {
                    return ConfigurableProductConfiguration.emptyConfiguration();
                }

                @Override
                public ConfigurableProductConfiguration getAppearanceAffectingConfiguration(ConfigurableProductConfiguration configuration) {
                    return configuration;
                }

                @Override
                public boolean shouldUseChildProductsForPricing() {
                    return true;
                }
            };
        }
        this.strategy = strategy;

        // pair.second is a default configuration, and pair.first is compared with 0. Only that
        // emission, and only when there is no initial configuration, is prefixed with RESET_TOKEN
        // and so pushed immediately. In every other case, defaults wait for a reset, and switchMap
        // makes a reset always use the newest default.
        getDefaultConfiguration()
            .lift(new WithIndex<>())
            .switchMap(pair -> {
                Observable<Object> stream = resetConfigurationSubject;
                if (pair.first == 0 && initialConfiguration == null) {
                    stream = stream.startWith(RESET_TOKEN);
                }
                return stream.map(x -> pair.second);
            }).subscribe(this::updateConfiguration);

        // This runs after the default pipeline is subscribed; because the first default was not
        // auto-pushed in this case, the initial configuration becomes the subject's value.
        if (initialConfiguration != null) {
            updateConfiguration(initialConfiguration);
        }

        // This is built last, once the strategy and subjects exist. replay(1).refCount() lets all
        // callers of getProductInfo() share one combination and receive its latest value while at
        // least one subscriber is attached.
        sharedProductInfo = _getProductInfo().replay(1).refCount();
    }

    public Observable<ConfigurableProductConfiguration> getConfiguration() {
        return configurationSubject;
    }

    @Override
    public ConfigurableProductConfiguration getConfiguration(ProductCartItemLocalState cartItemLocalState) {
        // A missing cart item state yields no configuration; otherwise the configuration is
        // rebuilt from the stored entries.
        if (cartItemLocalState == null) return null;
        return ConfigurationEntry.configuration(cartItemLocalState.getConfigurationEntries());
    }

    public void updateConfiguration(ConfigurableProductConfiguration newConfiguration) {
        // Every stream derived from getConfiguration() recomputes from this emission, including
        // the item and option states.
        this.configurationSubject.onNext(newConfiguration);
    }

    private Observable<ConfigurableProductConfiguration> getBaselineConfiguration() {
        return getConfigurableProduct().map(strategy::getBaselineConfiguration);
    }

    private Observable<ConfigurableProductConfiguration> getDefaultConfiguration() {
        // Both sources come from the same product stream, so zip pairs each master with the
        // baseline derived from it. For example, suppose the baseline is empty, the master's own
        // configuration is {color: red, size: M}, and the strategy keeps only colour. The default
        // then becomes the baseline extended with {color: red}.
        return Observable.zip(getConfigurableProduct(), getBaselineConfiguration(),
            new Func2<VariableProduct, ConfigurableProductConfiguration, ConfigurableProductConfiguration>() {
                @Override
                public ConfigurableProductConfiguration call(VariableProduct master, ConfigurableProductConfiguration baselineConfiguration) {
                    ConfigurableProductConfiguration masterConfiguration = master.getConfiguration(master);
                    // A master without a configuration of its own contributes nothing, so the
                    // baseline alone is the default.
                    if (masterConfiguration == null) return baselineConfiguration;
                    return baselineConfiguration.configurationWithAll(strategy.getAppearanceAffectingConfiguration(masterConfiguration));
                }
            });
    }

    private Observable<AvailabilitySet> getAvailabilitySet() {
        Observable<AvailabilitySet> defaultInstance = Observable.just(DefaultAvailabilitySet.INSTANCE);
        // The repository is asked again only when the product id changes, and switchMap discards a
        // lookup still running for an earlier id. The Placeholder is built on
        // DefaultAvailabilitySet.INSTANCE.
        return productPair.product
            .distinctUntilChanged(ProductInfo::getId)
            .switchMap(product -> repository.getAvailabilitySet(product.getId()))
            .compose(new Placeholder<>(defaultInstance))
        ;
    }

    private Observable<Iterable<DetailedProduct>> getChildProductsMatchingConfiguration() {
        // Each configuration change switches to the children matching it, and results for
        // superseded configurations are dropped.
        return getConfiguration().switchMap(this::getChildProductsMatchingConfiguration);
    }

    private Observable<Iterable<DetailedProduct>> getChildProductsMatchingConfiguration(ConfigurableProductConfiguration configuration) {
        return getConfigurableProduct().map(master -> master.getChildProductsMatchingConfiguration(configuration));
    }

    private Observable<Iterable<ActionableConfigurableProduct>> getActionableCandidates() {
        // This emits only after all four sources have emitted. Each matching child is wrapped
        // lazily with its own configuration relative to the master and its availability. The
        // supplier builds a separate configurator seeded with a copy of that child's
        // configuration, so changes made through it do not touch this configurator's subject.
        return Observable.combineLatest(getConfigurableProduct(), getDefaultConfiguration(), getChildProductsMatchingConfiguration(), getAvailabilitySet(),
            (master, defaultConfiguration, children, availabilitySet) -> {
                return lazyMap(children, child -> {
                    Availability availability = availabilitySet.getAvailability(child);
                    ConfigurableProductConfiguration configuration = child.getConfiguration(master);
                    return new ActionableConfigurableProduct(master, child, defaultConfiguration, configuration, availability, () -> {
                        ConfigurableProductConfigurator cpc = new ConfigurableProductConfigurator(dataCore, repository, productPair, strategy);
                        cpc.updateConfiguration(configuration.copy());
                        return cpc;
                    });
                });
            }
            );
    }

    private Observable<ProductInfo> sharedProductInfo;

    @Override
    public Observable<ProductInfo> getProductInfo() {
        return sharedProductInfo;
    }

    private Observable<ProductInfo> _getProductInfo() {
        // The configurable product, default configuration and configuration are composed with
        // Placeholder.nullInstance(), and the checks below return the plain master info whenever
        // any of them is null.
        return Observable.combineLatest(getMasterProductInfo(),
                        getConfigurableProduct().compose(Placeholder.nullInstance()),
                        getDefaultConfiguration().compose(Placeholder.nullInstance()),
                        getConfiguration().compose(Placeholder.nullInstance()),
                        (masterProductInfo, configurableProduct, defaultConfiguration, configuration) -> {
                            if (configurableProduct == null || configuration == null || defaultConfiguration == null) return masterProductInfo;
                            // A configuration equal to the default means the user has chosen
                            // nothing beyond it, so the master's own info is shown.
                            if (configuration.equals(defaultConfiguration)) return masterProductInfo;
                            if (configuration.isEmpty()) return masterProductInfo;

                            // Suppose the master has an image that has the appearance-affecting configuration items drawn into it.
                            // If any unimportant configuration item (e.g. size) is updated, we don't change the product.
                            ConfigurableProductConfiguration appearanceConfiguration = strategy.getAppearanceAffectingConfiguration(configuration);
                            if (appearanceConfiguration.isEmpty()) return masterProductInfo;

                            // Only the appearance-affecting part is matched here, so the first
                            // child found supplies the inherited info such as the image. If no
                            // child matches, the master info is kept with no separate price.
                            Iterable<DetailedProduct> items = configurableProduct.getChildProductsMatchingConfiguration(appearanceConfiguration);
                            DetailedProduct firstItem = first(items);
                            if (firstItem == null) return new CompositeProductInfo(masterProductInfo, null);

                            // With master pricing, the displayed child's info is used but the
                            // price stays the master's.
                            if (!strategy.shouldUseChildProductsForPricing()) {
                                return new CompositeProductInfo(new InheritingProductInfo(masterProductInfo, firstItem), masterProductInfo.getPriceInfo());
                            }

                            // The price is taken over the children matching the full
                            // configuration, not just the appearance part. For example, with
                            // {color: red} matching red-S at 20, red-M at 18 and red-L without a
                            // price, the reduction yields the 18 entry. The result is null if no
                            // child matches.
                            PriceInfo priceInfo = reduce(eager(configurableProduct.getChildProductsMatchingConfiguration(configuration)), null, (current, item) -> {
                                return getMinimumPriceInfo(current, item);
                            });
                            return new CompositeProductInfo(new InheritingProductInfo(masterProductInfo, firstItem), priceInfo);
                        }).distinctUntilChanged();
    }

    /**
     * Folds price infos toward the lowest effective price. A null current, which is the reduce
     * seed, takes the item's info even when that is null. An item without a price or effective
     * price keeps current. A current without an effective price takes the item's. Otherwise the
     * strictly lower one wins and ties keep current; for example, current 20 against item 18 gives
     * the item.
     */
    private PriceInfo getMinimumPriceInfo(PriceInfo current, DetailedProduct item) {
        if (current == null) return item.getPriceInfo();
        if (item.getPriceInfo() == null) return current;
        if (item.getPriceInfo().getEffectivePrice() == null) return current;
        if (current.getEffectivePrice() == null) {
            return item.getPriceInfo();
        }
        return item.getPriceInfo().getEffectivePrice().doubleValue() < current.getEffectivePrice().doubleValue() ? item.getPriceInfo() : current;
    }

    @Override
    public Observable<Availability> getAvailability() {
        // A configuration that cannot yield a buyable child is NOT_SALABLE. Otherwise the fully
        // configured child's availability is used, and a partial configuration, where the item is
        // null, is also NOT_SALABLE.
        return Observable.combineLatest(getAvailabilitySet(), getFullyConfiguredProduct(), getConfigurationCouldYieldBuyableProduct(), (availabilitySet, item, couldYieldBuyableProduct) -> {
            if (!couldYieldBuyableProduct) return Availability.NOT_SALABLE;

            if (item != null) {
                return availabilitySet.getAvailability(item);
            }

            return Availability.NOT_SALABLE;
        });
    }

    public Observable<Availability> getAvailability(ConfigurableProductConfiguration configuration) {
        // For an empty configuration, getConfiguredProduct never emits, so this stream never emits
        // either; otherwise it gives the first matching child's availability, or NOT_SALABLE when
        // none matches.
        return Observable.combineLatest(getAvailabilitySet(), getConfiguredProduct(configuration), (availabilitySet, item) -> {
            if (item != null) {
                return availabilitySet.getAvailability(item);
            }
            return Availability.NOT_SALABLE;
        });
    }

    @Override
    public Observable<ActionableProduct> getActionableProduct() {
        return Observable.<ConfigurableProductConfiguration, Iterable<ActionableConfigurableProduct>, ActionableProduct>combineLatest(
            getConfiguration(), getActionableCandidates(),
            (configuration, candidates) -> {
                // A candidate qualifies only if the current configuration covers its entire own
                // configuration. With a partial selection such as {color: red}, no child's {color,
                // size} configuration is covered, so the first of an empty sequence is emitted.
                return first(lazyFilter(candidates, candidate -> configuration.containsAll(candidate.configuration)));
            }
        ).distinctUntilChanged();
    }

    /**
     * Emits the first child product matching the current configuration.
     * <p>Nothing is emitted while the configuration is empty.</p>
     */
    private Observable<Product> getConfiguredProduct() {
        return Observable.switchOnNext(getChildProductsMatchingConfiguration()
            .map(l -> first(l))
            .withLatestFrom(getConfiguration(), (child, configuration) -> {
                // Switching to never() silences the output for an empty configuration instead of
                // emitting whatever child happens to match it.
                if (configuration.equals(ConfigurableProductConfiguration.emptyConfiguration())) return Observable.never();
                return Observable.just(child);
            }));
    }

    private Observable<Product> getFullyConfiguredProduct() {
        // The action availability needs to be nulled if the configuration is in reality partial.
        return Observable.switchOnNext(Observable.combineLatest(getConfiguredProduct(), getUnconfiguredItems(), Tuple::create)
            .map(tuple -> {
                // If any attribute is still unconfigured, null is emitted, so getAvailability()
                // reports NOT_SALABLE even if a matching child exists.
                if (tuple.second.size() > 0) return Observable.just(null);
                return Observable.just(tuple.first);
            }));
    }

    private Observable<Product> getConfiguredProduct(ConfigurableProductConfiguration configuration) {
        // This repeats the empty-configuration rule from getConfiguredProduct() for a given
        // configuration: the result never emits.
        if (configuration.equals(ConfigurableProductConfiguration.emptyConfiguration())) return Observable.never();
        return getChildProductsMatchingConfiguration(configuration).map(l -> first(l));
    }

    @Override
    public Observable<Boolean> getConfigurationCouldYieldBuyableProduct() {
        // The fallback used by the Placeholder derives purchasability from the product's default
        // availability.
        Observable<Boolean> defaultInstance = productPair.product.map(product -> {
            Availability defaultAvailability = Availability.defaultAvailabilityForProduct(product);
            return defaultAvailability.isPurchaseAllowed();
        });
        // The result is true when at least one matching child allows purchase under the
        // availability set.
        return getActionableCandidates()
                .map(l -> lazyFilter(l, c -> c.getAvailability().isPurchaseAllowed()))
                .map(l -> size(l) > 0)
                .compose(new Placeholder<>(defaultInstance))
                .distinctUntilChanged();
    }

    @Override
    public Observable<Boolean> getConfigurationCouldYieldNotifiableProduct() {
        // The fallback uses the product's back-in-stock flag and treats an unset flag as enabled.
        Observable<Boolean> defaultInstance = productPair.product.map(product -> {
            Boolean backInStockEnabled = ProductHelper.isBackInStockEnabledForProduct(product);
            if (backInStockEnabled != null) return backInStockEnabled;
            return true;
        });

        return getActionableCandidates()
                .map(l -> lazyFilter(l, ActionableConfigurableProduct::isBackInStockEnabledForProduct))
                .map(l -> size(l) > 0)
                .compose(new Placeholder<>(defaultInstance))
                .distinctUntilChanged();
    }

    @Override
    public Observable<Boolean> getConfigurationIsExistingProduct() {
        // The result is true when any matching child's effective product has an identifier. There
        // is no fallback, so nothing is emitted until the candidates emit.
        return getActionableCandidates()
                .map(l -> lazyFilter(l, c -> c.getEffectiveProduct().getIdentifier() != null))
                .map(l -> size(l) > 0)
                .distinctUntilChanged();
    }

    @Override
    public Observable<List<ConfigurableItem>> getConfigurableItems(boolean includeConfiguredItems) {
        // An attribute the baseline already fixes is left out unless includeConfiguredItems is
        // set. Attributes the data core cannot resolve map to null instead of an item.
        return Observable.zip(getConfigurableProduct(), getBaselineConfiguration(), (configurableProduct, baselineConfiguration) -> {
            return mapNull(filter(configurableProduct.getVariationAttributes(), attributeIdentifier -> {
                return !baselineConfiguration.hasValueForItem(attributeIdentifier) || includeConfiguredItems;
            }), attributeIdentifier -> {
                Attribute attr = dataCore.getEntity(attributeIdentifier);
                if (attr != null) {
                    return new ConfigurableProductConfigurableItem(attr);
                }
                return null;
            }, null);
        });
    }

    @Override
    public Observable<List<ConfigurableItem>>  getUnconfiguredItems() {
        // Filter out all items that already have a fixed value
        return Observable.combineLatest(getConfigurableItems(), getConfiguration(), (configurableItems, configuration) -> {
            return filter(configurableItems, i -> {
                return !configuration.hasValueForItem(((ConfigurableProductConfigurableItem) i).attribute.getIdentifier());
            });
        });
    }

    @Override
    public Observable<List<ConfigurableItemOption>> getConfigurableOptions(ConfigurableItem item_) {
        // A foreign item type yields null rather than an observable, so callers must check the
        // result.
        if (!(item_ instanceof ConfigurableProductConfigurableItem)) return null;
        ConfigurableProductConfigurableItem item = (ConfigurableProductConfigurableItem) item_;

        // Options are collected from the variants' values for the attribute code. Only select-type
        // values are kept, and their options are deduplicated, wrapped and sorted ascending by
        // sortHint.
        return getConfigurableProduct().map(master -> {
            // Lets get all possible values for our product variants
            List<ConfigurableItemOption> options = eager(lazyMap(lazyFilterDuplicates(
                    lazyMap(
                        lazyFilter(
                            lazyMap(master.getVariants(),
                                product -> product.getProductAttributeValue(item.attribute.code)),
                            x -> x instanceof SelectProductAttributeValue),
                        y -> ((SelectProductAttributeValue) y).option)),
                    z -> new ConfigurableProductConfigurableItemOption(item, z)));
            Collections.sort(options, (o1, o2) -> o1.sortHint() - o2.sortHint());
            return  options;
        });
    }

    @Override
    public void updateConfiguration(ConfigurableItem item_, ConfigurableItemOption option_) {
        // Options from another configurator type are ignored. If the subject has no value yet, the
        // selection is dropped rather than applied later.
        if (!(option_ instanceof ConfigurableProductConfigurableItemOption)) return;
        ConfigurableProductConfigurableItemOption option = (ConfigurableProductConfigurableItemOption) option_;
        if (this.configurationSubject.hasValue()) {
            ConfigurableProductConfiguration configuration = this.configurationSubject.getValue().configurationWith(option.option.getIdentifier());
            updateConfiguration(configuration);
        }
    }

    /**
     * For each attribute and option, this keeps the highest state over all variants. An option
     * seen only on unpurchasable variants stays COMPLETELY_UNAVAILABLE, one on a purchasable
     * variant reaches CONFIGURATION_UNAVAILABLE, and one on a purchasable variant that contains
     * the given configuration is AVAILABLE. The back-in-stock flag stored is that of the last
     * variant that wrote the entry.
     */
    private Observable<ConfigurableItemOptionStates> getOptionStates(final ProductConfiguration<Attribute.Identifier, AttributeOption.Identifier> configuration) {

        return Observable.combineLatest(getConfigurableProduct(), getAvailabilitySet(), (master, set) -> {
            // Prepare data structure to hold the item states
            Map<Attribute.Identifier, Map<AttributeOption.Identifier, ConfigurableItemOption.ItemOptionState>> configState = new HashMap<>();

            // Compute availability of each item based on available products
            for (DetailedProduct product : master.getVariants()) {
                ConfigurableProductConfiguration productConfiguration = product.getConfiguration(master);
                if (productConfiguration == null) continue;

                // The variant's own flag takes precedence, then the master's, and when neither is
                // set the default is enabled.
                boolean isBackInStockEnabledForProduct = true;
                if (ProductHelper.isBackInStockEnabledForProduct(product) != null) {
                    isBackInStockEnabledForProduct = ProductHelper.isBackInStockEnabledForProduct(product);
                } else if (ProductHelper.isBackInStockEnabledForProduct(master) != null) {
                    isBackInStockEnabledForProduct = ProductHelper.isBackInStockEnabledForProduct(master);
                }

                // Go through all the attributes
                for (Map.Entry<Attribute.Identifier, AttributeOption.Identifier> entry : productConfiguration.entrySet()) {
                    if (!configState.containsKey(entry.getKey())) configState.put(entry.getKey(), new HashMap<>());
                    Map<AttributeOption.Identifier, ConfigurableItemOption.ItemOptionState> attributeConfig = configState.get(entry.getKey());
                    if (!attributeConfig.containsKey(entry.getValue())) {
                        attributeConfig.put(entry.getValue(), new ConfigurableItemOption.ItemOptionState(ConfigurableItemOption.State.COMPLETELY_UNAVAILABLE, isBackInStockEnabledForProduct));
                    }
                    // If this product can be purchased, the option is at the very least _configuration_ unavailable
                    if (set.getAvailability(product).isPurchaseAllowed()) {
                        attributeConfig.put(entry.getValue(), new ConfigurableItemOption.ItemOptionState(attributeConfig.get(entry.getValue()).getState().max(ConfigurableItemOption.State.CONFIGURATION_UNAVAILABLE), isBackInStockEnabledForProduct));

                        // Check if it also is available in the current configuration
                        if (productConfiguration.containsAll(configuration)) {
                            attributeConfig.put(entry.getValue(), new ConfigurableItemOption.ItemOptionState(attributeConfig.get(entry.getValue()).getState().max(ConfigurableItemOption.State.AVAILABLE), isBackInStockEnabledForProduct));
                        }
                    }
                }
            }

            return new ConfigurableItemOptionStates(configState);
        });

    }

    /**
     * Items compare by attribute identifier, so items created by separate getConfigurableItems
     * calls for the same attribute are equal and hash alike.
     */
    private class ConfigurableProductConfigurableItem implements ConfigurableItem {
        final Attribute attribute;

        private final Observable<ConfigurableItemOptionStates> states;

        ConfigurableProductConfigurableItem(Attribute attribute) {
            super();
            this.attribute = attribute;
            // Removing this item's own attribute judges its options only against the other
            // selections, so the current choice does not mark its siblings unavailable.
            // replay(1).refCount() shares the result among all options of this item.
            this.states = ConfigurableProductConfigurator.this.getConfiguration().map(c -> {
                //  First of all, remove the current item to be evaluated
                return c.configurationWithout(attribute.getIdentifier());
            }).switchMap(ConfigurableProductConfigurator.this::getOptionStates).replay(1).refCount();
        }

        @Override
        public String getTitle() {
            return attribute.title;
        }

        @Override
        public String getId() {
            return attribute.code;
        }

        @Override
        public Observable<String> getValueString() {
            return getSelectedOption().lift(new NullSkippingMap<>(v -> {
                return v.title;
            })).distinctUntilChanged();
        }

        @Override
        public Observable<ConfigurableItemOption.ItemOptionState> getState() {
            // With nothing selected, the item reports AVAILABLE with back-in-stock enabled.
            // Otherwise, the selected option is looked up in states computed against the full
            // configuration, including this attribute, and the same AVAILABLE default is used when
            // it is absent.
            return ConfigurableProductConfigurator.this.getConfiguration().switchMap(c -> {
                AttributeOption value = getSelectedOption(c);
                if (value == null) {
                    return Observable.just(new ConfigurableItemOption.ItemOptionState(ConfigurableItemOption.State.AVAILABLE, true));
                }
                return ConfigurableProductConfigurator.this.getOptionStates(c).map(
                        s -> s.getState(this.attribute.getIdentifier(), value.getIdentifier(), new ConfigurableItemOption.ItemOptionState(ConfigurableItemOption.State.AVAILABLE, true)));
            }).distinctUntilChanged();
        }

        private Observable<AttributeOption> getSelectedOption() {
            return ConfigurableProductConfigurator.this.getConfiguration().map(this::getSelectedOption);
        }

        private AttributeOption getSelectedOption(ConfigurableProductConfiguration configuration) {
            AttributeOption.Identifier item = configuration.getValueForItem(attribute.getIdentifier());
            if (item != null) {
                // The identifier is resolved through the data core, so the result is null when the
                // core does not hold that option.
                return ConfigurableProductConfigurator.this.dataCore.getEntity(item);
            }

            return null;
        }

        @Override
        public int hashCode() {
            return attribute.getIdentifier().hashCode();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof  ConfigurableProductConfigurableItem &&
                    attribute.getIdentifier().equals(((ConfigurableProductConfigurableItem) other).attribute.getIdentifier());
        }
    }

    private class ConfigurableProductConfigurableItemOption implements ConfigurableItemOption {
        private final AttributeOption option;
        private final ConfigurableProductConfigurableItem item;

        public ConfigurableProductConfigurableItemOption(ConfigurableProductConfigurableItem item, AttributeOption option) {
            super();
            this.item = item;
            this.option = option;
        }

        private Observable<ConfigurableProductConfiguration> getOptionConfiguration() {
            // This is the configuration that selecting this option would produce, so the price,
            // image and availability describe the outcome before it is chosen.
            return getConfiguration().map(configuration -> configuration.configurationWith(option.getIdentifier())).distinctUntilChanged();
        }
        @Override
        public String getTitle() {
            return option.title;
        }

        @Override
        public int sortHint() {
            return option.sortHint;
        }

        @Override
        public Observable<String> getImagePath() {
            // This calls the option's own getProductInfo() declared below, not the configurator's,
            // so the image follows this option's configuration.
            return getProductInfo().map(ProductInfo::getImagePath).distinctUntilChanged();
        }

        @Override
        public Observable<ItemOptionState> getState() {
            return item.states.map(states -> states.getState(item.attribute.getIdentifier(), option.getIdentifier(), new ItemOptionState(ConfigurableItemOption.State.AVAILABLE, true))).distinctUntilChanged();
        }

        @Override
        public Observable<PriceInfo> getPriceInfo() {
            // When child pricing applies, an effective price from the master's availability takes
            // precedence. Otherwise the lowest price among the children matching this option's
            // configuration is used, or null when none matches.
            if (strategy.shouldUseChildProductsForPricing()) {
                return Observable.combineLatest(getConfigurableProduct(), getOptionConfiguration(), getAvailabilitySet(), (parent, configuration, availabilitySet) -> {
                    List<DetailedProduct> childProducts = eager(parent.getChildProductsMatchingConfiguration(configuration));
                    PriceInfo minimumPriceInfo = reduce(childProducts, null, (p1, p2) -> ConfigurableProductConfigurator.this.getMinimumPriceInfo(p1, p2));

                    Availability availability = availabilitySet.getAvailability(parent);
                    if (availability != null && availability.getEffectivePrice() != null) {
                        return availability;
                    } else {
                        return minimumPriceInfo;
                    }
                })
                .distinctUntilChanged();
            }

            // This is the option's own getMasterProductInfo(), so the price is simply the
            // master's.
            return getMasterProductInfo().map(ProductInfo::getPriceInfo);
        }

        @Override
        public Observable<ProductInfo> getMasterProductInfo() {
            return getConfigurableProduct().cast(ProductInfo.class);
        }

        @Override
        public Observable<ProductInfo> getProductInfo() {
            return Observable.combineLatest(getConfigurableProduct(), getOptionConfiguration(), (configurableProduct, configuration) -> {
                // If the option's configuration has no appearance-affecting part, the master is
                // shown. Otherwise the first child matching that part is shown, falling back to
                // the master.
                configuration = strategy.getAppearanceAffectingConfiguration(configuration);
                if (configuration.isEmpty()) return (ProductInfo)configurableProduct;
               return coalesce((DetailedProduct) first(configurableProduct.getChildProductsMatchingConfiguration(configuration)), configurableProduct);
            }).distinctUntilChanged();
        }

        @Override
        public Observable<Availability> getAvailability() {
            // switchMap follows only the latest option configuration, and an empty one yields a
            // never-emitting availability.
            return getOptionConfiguration().switchMap(ConfigurableProductConfigurator.this::getAvailability).distinctUntilChanged();
        }

        @Override
        public Observable<Boolean> isExistingProduct() {
            // The result is true when a child matches the option's configuration and false when
            // none does.
            return getOptionConfiguration().switchMap(ConfigurableProductConfigurator.this::getConfiguredProduct).map(x -> x != null);
        }

        @Override
        public Observable<Boolean> isBackInStockEnabledForProduct() {
            return getState().map(ItemOptionState::isBackInStockEnabledForProduct);
        }

        @Override
        public Observable<Boolean> isSelected() {
            // The first distinctUntilChanged ignores changes to other attributes, and the second
            // suppresses repeated true or false results.
            return ConfigurableProductConfigurator.this.getConfiguration().map(c -> c.getValueForItem(this.item.attribute.getIdentifier())).distinctUntilChanged().map(v -> v != null && v.equals(this.option.getIdentifier())).distinctUntilChanged();
        }
    }

    @Override
    public void resetConfiguration() {
        // This has an effect only after the default configuration has emitted once, because the
        // token is consumed by the constructor's switchMap, which subscribes to this subject per
        // default emission.
        this.resetConfigurationSubject.onNext(RESET_TOKEN);
    }

}
