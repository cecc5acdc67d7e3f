/*
 * Maps a ProductInfo stream to primary and secondary display text through StoreConfiguration. Each
 * stream starts with null, so the view has a value before the first product arrives. Static
 * helpers turn a Product.Special into a display string or a style class;
 * ProductAnnotationViewModel uses both of them. The nested Factory binds the configuration, so
 * callers supply only the stream.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.R;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductInfo;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * This viewmodel presents the core information of a product (primary and secondary text).
 * Use {@link ProductAnnotationViewModel} to access product annotations like special tags.
 */
public class ProductCoreInfoViewModel {
	private final Observable<ProductInfo> productInfo;
	private final StoreConfiguration configuration;


	public ProductCoreInfoViewModel(StoreConfiguration configuration, Observable<ProductInfo> productInfo) {
		this.configuration = configuration;
		this.productInfo = productInfo;
	}


	public Observable<String> getPrimaryText() {
		// startWith puts null ahead of the mapped texts, so the first value seen is always null.
		return productInfo
			.lift(new NullSkippingMap<>(configuration::getPrimaryProductText))
			.startWith((String)null);
	}


	public Observable<String> getSecondaryText() {
		return productInfo
			.lift(new NullSkippingMap<>(configuration::getSecondaryProductText))
			.startWith((String)null);
	}


	public Observable<ProductInfo> getProductInfo() {
		return productInfo;
	}


	/**
	 * Maps SOLD_OUT, NEW and SALE to their resource strings. Null or any other constant gives
	 * null, which ProductAnnotationViewModel treats as hidden.
	 */
	public static Func1<Product.Special, String> mapSpecialToDisplayString(Resources resources) {
		return special -> {
			if (special != null) {
				switch (special) {
					case SOLD_OUT:
						return resources.getString(R.string.product_special_sold_out);
					case NEW:
						return resources.getString(R.string.product_special_new);
					case SALE:
						return resources.getString(R.string.product_special_sale);
				}
			}
			return null;
		};
	}


	/**
	 * Returns fixed class names rather than resource lookups, so renaming a theme class means
	 * changing this code. Null or any unhandled special gives null.
	 */
	public static Func1<Product.Special, String> mapSpecialToStyleClass() {
		return special -> {
			if (special != null) {
				switch (special) {
					case SOLD_OUT:
						return "productSpecialSoldOut";
					case NEW:
						return "productSpecialNew";
					case SALE:
						return "productSpecialSale";
				}
			}
			return null;
		};
	}


	public static class Factory {
		private final StoreConfiguration configuration;


		@Inject
		public Factory(StoreConfiguration configuration) {
			this.configuration = configuration;
		}


		public ProductCoreInfoViewModel create(Observable<ProductInfo> productInfo) {
			return new ProductCoreInfoViewModel(configuration, productInfo);
		}
	}
}
