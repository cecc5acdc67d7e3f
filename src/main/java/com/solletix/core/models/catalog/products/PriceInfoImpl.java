/*
 * Value holder for PriceInfo that stores an original price, an effective price and a
 * free-of-charge flag exactly as given, with no checks between them.
 */
package com.solletix.core.models.catalog.products;

public class PriceInfoImpl implements PriceInfo {

	private final Double originalPrice;
	private final Double effectivePrice;
	private final boolean freeOfCharge;

	public PriceInfoImpl(Double originalPrice, Double effectivePrice, boolean freeOfCharge) {
		this.originalPrice = originalPrice;
		this.effectivePrice = effectivePrice;
		this.freeOfCharge = freeOfCharge;
	}

	@Override
	public Double getEffectivePrice() {
		return this.effectivePrice;
	}

	@Override
	public Double getOriginalPrice() {
		return originalPrice;
	}

	@Override
	public boolean isFreeOfCharge() {
		return freeOfCharge;
	}

}
