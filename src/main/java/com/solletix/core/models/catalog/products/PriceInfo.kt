/*
 * Declares read-only pricing values, where either price may be absent.
 */
package com.solletix.core.models.catalog.products

interface PriceInfo {
  val isFreeOfCharge: Boolean
  val effectivePrice: Double?
  val originalPrice: Double?
}
