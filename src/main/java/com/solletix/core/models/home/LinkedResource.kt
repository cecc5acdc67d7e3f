/*
 * Lists the closed set of destinations a home tile can link to, each variant holding only the
 * identifiers that destination needs.
 */
package com.solletix.core.models.home

sealed class LinkedResource {
    class Product(val productId: String) : LinkedResource()
    class Category(val categoryId: String) : LinkedResource()
    class Web(val url: String) : LinkedResource()
    class Lookbook(val lookbookId: Int) : LinkedResource()
    class LookbookLook(val lookbookId: Int, val lookId: Int) : LinkedResource()
    class ContentExtension(val title: String, val url: String) : LinkedResource()
    class Deeplink(val url: String) : LinkedResource()
    /**
     * Holds no data and does not override equals, so check for it by type rather than by value.
     */
    class Unsupported() : LinkedResource()
}
