/*
 * Each source's errors are pushed into a BehaviorSubject, so a late subscriber to errors still
 * sees the latest one. The failed source then stays silent. Both output streams are cached and
 * replay their latest value. filterPair derives a new pair from these cached streams.
 */
package com.solletix.core.models.catalog.products;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Pairs a possibly incomplete product with its detailed variant.
 * The product stream emits the incomplete product until the detailed product arrives.
 * Errors of either source are forwarded to the errors stream.
 */
public class ProductPair {

	public final ProductConfiguration initialConfiguration;

	public final Observable<Product> product;
	public final Observable<DetailedProduct> detailedProduct;
	public final Observable<Throwable> errors;

	public ProductPair(Observable<Product> product, Observable<DetailedProduct> detailedProduct, ProductConfiguration initialConfiguration) {
		this.initialConfiguration = initialConfiguration;
		BehaviorSubject<Throwable> errorSubject = BehaviorSubject.create();
		errors = errorSubject;

		// onErrorResumeNext with never() means a failed source neither completes nor errors
		// downstream, so merge and takeUntil keep running on the other source.
		Observable<Product> safePrevious = product.doOnError(errorSubject::onNext).onErrorResumeNext(Observable.<Product>never());
		Observable<DetailedProduct> safeProduct = detailedProduct.doOnError(errorSubject::onNext).onErrorResumeNext(Observable.<DetailedProduct>never());

		// replay(1).autoConnect() subscribes to the source once, on the first subscriber, and
		// hands later subscribers the last value. The detailed source is therefore subscribed once
		// even though product uses it twice.
		this.detailedProduct = safeProduct.replay(1).autoConnect();
		// Before the first detailed value, product emits preliminary values. After it, product
		// emits only detailed values, and each of those also reaches product.
		this.product = Observable.merge(safePrevious.takeUntil(this.detailedProduct), this.detailedProduct).replay(1).autoConnect();
	}

	public ProductPair(Observable<Product> previousStep, Observable<DetailedProduct> detailedProduct) {
		this(previousStep, detailedProduct, null);
	}

	public ProductPair(Observable<DetailedProduct> detailedProduct) {
		this(Observable.<Product>empty(), detailedProduct, null);
	}

	public ProductPair(Observable<DetailedProduct> detailedProduct, ProductConfiguration initialConfiguration) {
		this(Observable.<Product>empty(), detailedProduct, initialConfiguration);
	}


	public ProductPair filterPair(Func1<Product, Boolean> filterForProduct, Func1<Product, Boolean> filterForDetailedProduct) {
		Observable<Product> product = filterForProduct != null ? this.product.filter(filterForProduct) : this.product;
		Observable<DetailedProduct> detailedProduct = filterForDetailedProduct != null ? this.detailedProduct.filter(filterForDetailedProduct) : this.detailedProduct;
		// The filtered pair gets fresh error handling of its own and has no initialConfiguration,
		// since the two-argument constructor passes null.
		return new ProductPair(product, detailedProduct);
	}


	@Override
	public String toString() {
		return "ProductPair{" +
				"initialConfiguration=" + initialConfiguration +
				", product=" + product +
				", detailedProduct=" + detailedProduct +
				", errors=" + errors +
				'}';
	}
}
