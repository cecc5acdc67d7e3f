/*
 * Works out a product's special tag from a ProductInfo stream and presents it as display text, a
 * style class and a visibility flag. The text and the style both look up the special through
 * StoreConfiguration and reuse the mapping functions of ProductCoreInfoViewModel. Visibility is
 * derived from the text stream.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;

import rx.Observable;

/**
 * This viewmodel presents annotations (as special text) of a product.
 */
public class ProductAnnotationViewModel {
	private final Observable<ProductInfo> productInfoObservable;
	private final StoreConfiguration storeConfiguration;
	private final Resources resources;


	public ProductAnnotationViewModel(Observable<ProductInfo> productInfoObservable, StoreConfiguration storeConfiguration,
			Resources resources) {
		this.productInfoObservable = productInfoObservable;
		this.storeConfiguration = storeConfiguration;
		this.resources = resources;
	}


	/**
	 * The stream starts with null, so a subscriber has a value before the first product arrives. A
	 * special that has no display mapping also becomes null.
	 */
	public Observable<String> getSpecialText() {
		return productInfoObservable //
				.lift(new NullSkippingMap<>(storeConfiguration::getSpecialForProduct)) //
				.map(ProductCoreInfoViewModel.mapSpecialToDisplayString(resources)) //
				.startWith((String)null);
	}


	public Observable<String> getSpecialStyleClass() {
		return productInfoObservable //
				.lift(new NullSkippingMap<>(storeConfiguration::getSpecialForProduct)) //
				.map(ProductCoreInfoViewModel.mapSpecialToStyleClass()) //
				.startWith((String)null);
	}


	/**
	 * Because getSpecialText already starts with null, a subscriber sees false twice at first:
	 * once from this startWith and once from the mapped null. After that it gets one value per
	 * product.
	 */
	public Observable<Boolean> getSpecialVisibility() {
		return getSpecialText() //
				.map(specialText -> specialText != null) //
				.startWith(false);
	}


	public Resources getResources() {
		return resources;
	}


	public Observable<ProductInfo> getProductInfoObservable() {
		return productInfoObservable;
	}
}
