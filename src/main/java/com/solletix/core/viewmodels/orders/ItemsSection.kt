package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector

/**
 * The item rows of the order detail's loading skeleton (see LoadingContentLambda): a shimmering
 * title bar, a divider and two shimmering rows of text lines, each after an image-sized block when
 * [loading] shows thumbnails.
 */
internal fun ContainerComponentCollector.ItemsSection(loading: CreateLoadingLambda) = LoadingContentLambda(loading)(this)
