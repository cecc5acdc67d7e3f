/*
 * Carries the fields of a back-in-stock notification; only productId is non-null.
 */
package com.solletix.core.library.push

class BackInStockNotificationSpec(
    var email: String?,
    var installationId: String?,
    var productId: String
)
