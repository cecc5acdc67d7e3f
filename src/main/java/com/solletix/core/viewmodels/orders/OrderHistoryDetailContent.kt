/*
 * These entry points only construct the content lambdas of the order detail screens, passing each
 * argument through unchanged.
 */
package com.solletix.core.viewmodels.orders

import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.models.orders.OrderDetails
import com.solletix.core.viewmodels.helpers.DrawableChange
import java.text.NumberFormat

// The three screens of the order detail, each a toolbar with logo over a scrolling stack; see
// OrderHistoryDetailComponent.createDetail, createLoading and createFailed.

internal fun createDetailContent(resources: Resources, firstName: String?, details: OrderDetails, shouldShowThumbnails: Boolean,
                                 changeMap: Map<String, DrawableChange>, loadableItems: List<String>, currencyFormat: NumberFormat,
                                 countries: Countries) =
    CreateDetailLambda(resources, firstName, details, shouldShowThumbnails, changeMap, loadableItems, currencyFormat, countries)

/**
 * The loading skeleton takes no order details, only the name and the thumbnail flag that shapes
 * its placeholder rows.
 */
internal fun createLoadingContent(resources: Resources, firstName: String?, shouldShowThumbnails: Boolean) =
    CreateLoadingLambda(resources, firstName, shouldShowThumbnails)

/**
 * The failed screen depends on resources alone.
 */
internal fun createFailedContent(resources: Resources) = CreateFailedLambda(resources)
