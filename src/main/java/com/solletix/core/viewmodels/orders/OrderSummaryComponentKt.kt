/*
 * Lets container DSL blocks add the order summary card in one call. JvmName fixes the Java-facing
 * class name of these top-level functions.
 */
@file:JvmName("OrderSummaryComponentKt")

package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.orders.Order
import com.solletix.core.viewmodels.helpers.DrawableChange

/**
 * Passes every argument through unchanged, so create's thumbnail rule applies as is.
 */
fun ContainerComponentCollector.orderHistorySummary(resources: Resources, order: Order, drawableChange: DrawableChange?, shouldShowThumbnails: Boolean) {
    this.addChild(OrderSummaryComponent.create(resources, order, drawableChange, shouldShowThumbnails))
}
