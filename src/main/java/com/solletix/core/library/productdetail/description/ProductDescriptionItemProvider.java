package com.solletix.core.library.productdetail.description;

import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.models.catalog.products.ProductInfo;

import java.util.ArrayList;

/**
 * Supplies description items for a product shown in a purchase context.
 */
public interface ProductDescriptionItemProvider {
    ArrayList<ProductDescriptionConfiguration> getItems(ProductInfo productInfo, ProductPurchaseContext productPurchaseContext);
}
