/*
 * Builds the list of description sections for a product page. The list holds an at-a-glance
 * section and optional specifications and size-guide rows. Unless the purchase context is a bonus
 * product, it also holds one horizontal product list per associated-product type and a recently
 * viewed list. getItems returns configurations that later produce their items through
 * getProductDescriptionItem. The list view models are created eagerly inside getItems, while the
 * glance view model is created lazily by its item. Associated types and their sort hints come from
 * the extension point given to install, so install must run before getItems is called for any
 * non-bonus context.
 */
package com.solletix.core.library.productdetail.description;

import com.solletix.core.R;
import com.solletix.core.extensions.ProductDescriptionExtension;
import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.RelatedProductsDatasource;
import com.solletix.core.library.datasources.WrapperDatasource;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.viewmodels.DescriptionProductListFragmentViewModel;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Default product description provider.
 */
public class DefaultDescriptionItemProvider
        implements ProductDescriptionItemProvider, ProductDescriptionExtension {

    /**
     * Joined with each associated-product type to make that section's identifier, so each type
     * yields a distinct id, e.g. type "similar" gives "associated_products_type_similar".
     */
    private static final String ASSOCIATED_PRODUCTS_ID_PREFIX = "associated_products_type_";
    private static final String GLANCE_ID = "glance";
    private static final String SPECIFICATIONS_ID = "specifications";
    private static final String RECENTLY_VIEWED_PRODUCTS_ID = "recently_viewed_products";
    private static final String SIZE_GUIDE_ID = "size_guide";

    /**
     * Same text as the identifier prefix but used only to build the resource key for each type's
     * title, so the two can be changed independently.
     */
    private static final String ASSOCIATED_PRODUCTS_TRANSLATION_PREFIX =
            "associated_products_type_";

    private final Resources resources;
    private final StoreConfiguration storeConfiguration;
    private final ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory;
    private final Provider<ProductListFragmentViewModel> productListViewModelProvider;
    private final AnalyticsTracker analyticsTracker;

    /**
     * Null until install is called; getItems dereferences it for every non-bonus purchase context.
     */
    private ProductDescriptionExtensionPoint extensionPoint;

    /**
     * Type of product list view model to be created.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * Passed to DescriptionProductListFragmentViewModel to tell it which kind of list it
         * wraps.
         */
        int ASSOCIATED_PRODUCTS = 0;
        int RECENTLY_VIEWED = 1;
    }

    /**
     * The store configuration provider is resolved once here, so its instance is fixed for this
     * object's lifetime. The list view model provider is kept and called once per list built.
     */
    @Inject
    DefaultDescriptionItemProvider(
            Provider<StoreConfiguration> storeConfigurationProvider,
            Resources resources,
            ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory,
            Provider<ProductListFragmentViewModel> productListViewModelProvider,
            AnalyticsTracker analyticsTracker) {
        this.storeConfiguration = storeConfigurationProvider.get();
        this.resources = resources;
        this.glanceVMFactory = glanceVMFactory;
        this.productListViewModelProvider = productListViewModelProvider;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public ArrayList<ProductDescriptionConfiguration> getItems(
            ProductInfo productInfo, ProductPurchaseContext productPurchaseContext) {
        ArrayList<ProductDescriptionConfiguration> descriptionConfigurations = new ArrayList<>();

        // Added first and unconditionally, with 1000, the lowest of the built-in sort hints.
        descriptionConfigurations.add(new GlanceDescriptionConfiguration(GLANCE_ID, 1000,
                productInfo, glanceVMFactory));

        String specifications;
        // A null result omits the section entirely; any non-null string, even an empty one, still
        // adds a row.
        if ((specifications = storeConfiguration.getSpecifications(productInfo)) != null) {

            descriptionConfigurations.add(new RowDescriptionConfiguration(SPECIFICATIONS_ID,
                    2000, 0,
                    resources.getString(R.string.product_description_specifications),
                    specifications));
        }

        String sizeGuide;
        if ((sizeGuide = storeConfiguration.getSizeGuide(productInfo)) != null) {
            descriptionConfigurations.add(new RowDescriptionConfiguration(SIZE_GUIDE_ID,
                    3000, 1,
                    resources.getString(R.string.product_detail_size_guide),
                    sizeGuide));
        }

        // Bonus product contexts get only glance, specifications and size guide, with no product
        // lists.
        if (!(productPurchaseContext instanceof BonusProductPurchaseContext)) {
            // Retrieve the available associated products types list from the extension point.
            List<String> types = extensionPoint.getAssociatedProductTypes();
            // Index-based loop because the position is passed to getAssociatedProductsSortHint, so
            // the hint for types.get(i) is the one at position i.
            for (int index = 0; index < types.size(); index++) {
                String type = types.get(index);
                // When no string exists for the key and null comes back, the placeholder "{type}"
                // is used, matching the "{identifier}" fallback of
                // ProductDescriptionItemImpl.getTitle.
                String itemTitle = resources.getString(
                        ASSOCIATED_PRODUCTS_TRANSLATION_PREFIX + type);
                if (itemTitle == null) {
                    itemTitle = "{" + type + "}";
                }
                descriptionConfigurations.add(
                        new ProductDescriptionProductListConfiguration(
                                ASSOCIATED_PRODUCTS_ID_PREFIX + type,
                                extensionPoint.getAssociatedProductsSortHint(index),
                                itemTitle,
                                createAssociatedProductListViewModel(
                                        productInfo.getId(), type)));
            }

            // The same title serves both as the section heading and inside the analytics context
            // of the list.
            String recentlyViewedProductsTitle = resources.getString(
                    R.string.horizontal_product_list_recently_viewed_title);
            descriptionConfigurations.add(
                    new ProductDescriptionProductListConfiguration(
                            RECENTLY_VIEWED_PRODUCTS_ID,
                            5000,
                            recentlyViewedProductsTitle,
                            createRecentlyViewedProductListViewModel(
                                    recentlyViewedProductsTitle)));
        }

        return descriptionConfigurations;
    }

    /**
     * Replaces any earlier extension point; later getItems calls read types and sort hints from
     * this one.
     */
    @Override
    public void install(ProductDescriptionExtensionPoint extensionPoint) {
        this.extensionPoint = extensionPoint;
    }

    /**
     * Creates a new {@link DescriptionProductListFragmentViewModel} for the list given
     *
     * @param productId   identifier of the product
     * @param productType selected list to display
     * @return view model with the info for the product given
     */
    private DescriptionProductListFragmentViewModel createAssociatedProductListViewModel(
            String productId, String productType) {
        // Each list gets its own provider call, and its datasource wraps a related-products spec
        // keyed by product id and type.
        ProductListFragmentViewModel productListViewModel =
                productListViewModelProvider.get();
        productListViewModel.initDatasource(
                new WrapperDatasource.Spec(
                        new RelatedProductsDatasource.Spec(productId,
                                productType)));
        // Associated lists carry no analytics context, unlike the recently viewed list.
        return new DescriptionProductListFragmentViewModel(Type.ASSOCIATED_PRODUCTS, productListViewModel, null, analyticsTracker);
    }

    /**
     * Creates a new {@link DescriptionProductListFragmentViewModel} for the recently viewed products list
     *
     * @param title title of the list
     * @return view model for the recently viewed products list
     */
    private DescriptionProductListFragmentViewModel createRecentlyViewedProductListViewModel(String title) {
        ProductListFragmentViewModel productListViewModel =
                productListViewModelProvider.get();
        // Uses the shared recently viewed spec instead of building one per product, since this
        // list does not depend on the product.
        productListViewModel.initDatasource(WrapperDatasource.Spec.Companion.getRECENTLY_VIEWED_INSTANCE());
        // The analytics context labels the list with its section id, its title and the source
        // "product_description".
        HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext = new HorizontalProductListViewModel.ProductListAnalyticsContext(new HorizontalProductListViewModel.ProductListSpec(RECENTLY_VIEWED_PRODUCTS_ID, title, resources), "product_description");
        return new DescriptionProductListFragmentViewModel(Type.RECENTLY_VIEWED, productListViewModel, productListAnalyticsContext, analyticsTracker);
    }

    /**
     * Defers building the glance item until getProductDescriptionItem is called; each call returns
     * a new item with its own lazily created view model.
     */
    private static class GlanceDescriptionConfiguration extends ProductDescriptionConfiguration {

        private final ProductInfo productInfo;
        private final ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory;

        GlanceDescriptionConfiguration(String identifier, int sortHint, ProductInfo productInfo, ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory) {
            super(identifier, sortHint);
            this.productInfo = productInfo;
            this.glanceVMFactory = glanceVMFactory;
        }

        @Override
        public ProductDescriptionItem getProductDescriptionItem() {
            return new GlanceDescriptionItem(identifier,
                    sortHint, productInfo, glanceVMFactory);
        }
    }

    /**
     * Holds a view model already built in getItems, so every item made from one configuration
     * shares that same view model instance.
     */
    private static class ProductDescriptionProductListConfiguration extends ProductDescriptionConfiguration {

        private final DescriptionProductListFragmentViewModel productListFragmentViewModel;
        private final String title;

        ProductDescriptionProductListConfiguration(
                String identifier,
                int sortHint,
                String title,
                DescriptionProductListFragmentViewModel productListFragmentViewModel) {
            super(identifier, sortHint);
            this.title = title;
            this.productListFragmentViewModel = productListFragmentViewModel;
        }

        @Override
        public ProductDescriptionItem getProductDescriptionItem() {
            return new PDVDescriptionProductListItem(identifier,
                    sortHint,
                    title,
                    productListFragmentViewModel);
        }
    }
}
