package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector

/**
 * The label column of the loading skeleton's order summary: three placeholder bars.
 */
internal fun ContainerComponentCollector.OrderSummaryRows() = LoadingDetailsLambda(this)
