/*
 * Wraps the view above as a one-line DSL call that adds it as a child of any container collector;
 * JvmName fixes the Java-facing class name.
 */
@file:JvmName("OrderHistoryLoadingFailedComponentKt")

package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.resources.Resources

fun ContainerComponentCollector.orderHistoryLoadingFailed(resources: Resources) {
    addChild(OrderHistoryLoadingFailedComponent.create(resources))
}
