/*
 * Exposes the item row as a builder call: inside a container collector, orderHistoryDetailItem
 * builds the row through OrderHistoryDetailItemComponent.create and adds it as a child. The file
 * annotation fixes the generated JVM class name.
 */
@file:JvmName("OrderHistoryDetailItemComponentKt")

package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.orders.Item
import com.solletix.core.viewmodels.helpers.DrawableChange
import java.text.NumberFormat

/**
 * Each call adds one row, and every argument is forwarded unchanged to create.
 */
fun ContainerComponentCollector.orderHistoryDetailItem(item: Item,
                                                       shouldShowThumbnails: Boolean,
                                                       drawableChange: DrawableChange?,
                                                       isLoadable: Boolean,
                                                       resources: Resources,
                                                       currencyFormat: NumberFormat) {

    addChild(OrderHistoryDetailItemComponent.create(item,
            shouldShowThumbnails,
            drawableChange,
            isLoadable,
            resources,
            currencyFormat))
}
