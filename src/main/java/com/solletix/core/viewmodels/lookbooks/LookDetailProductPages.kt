/*
 * Splits each hotspot's product ids into pages of at most maxProductsPerPage products, so no page
 * mixes hotspots, and numbers the products of all pages consecutively. The lookups map a flat
 * product index, or a look and hotspot pair, back to a page index and return -1 when no page
 * matches.
 */
package com.solletix.core.viewmodels.lookbooks

import com.solletix.core.models.lookbooks.Looks

class LookDetailProductPages(looks: Looks, maxProductsPerPage: Int) {
    val pages: Array<PageInfo>
    val pageCount: Int get() = pages.size
    val productCount: Int get() = pages.sumBy { it.productRange.count() }

    fun pageIndexForProduct(productIndex: Int) =
            pages.indexOfFirst { productIndex in it.productRange }
    fun firstPageIndexForHotspot(lookIndex: Int, hotspotIndex: Int) =
            pages.indexOfFirst { it.lookIndex == lookIndex && it.hotspotIndex == hotspotIndex }

    /**
     * Both this and productCountFor throw when pageIndex is outside the pages array.
     */
    fun firstProductIndexFor(pageIndex: Int) = pages[pageIndex].productRange.first
    fun productCountFor(pageIndex: Int) = pages[pageIndex].productRange.count()

    init {
        // Product ranges of consecutive pages follow each other, so each new page starts after the last one built
        var infos = emptyArray<PageInfo>()
        for (lookValue in looks.withIndex()) {
            for (hotspotValue in lookValue.value.hotspots.withIndex()) {
                // Ids are grouped by position: with a limit of 2, five ids make pages of 2, 2 and
                // 1 products, and a hotspot with no ids adds no page.
                hotspotValue.value.productIds
                        .withIndex()
                        .groupBy { it.index / maxProductsPerPage }
                        .map { it.value.map { it.value } }
                        .forEach { chunk ->
                            val offset = infos.lastOrNull()?.productRange?.endInclusive?.plus(1)
                                    ?: 0
                            infos += PageInfo(productRange = IntRange(offset, offset + chunk.size - 1),
                                    lookIndex = lookValue.index,
                                    hotspotIndex = hotspotValue.index)
                        }
            }
        }
        pages = infos
    }
}
