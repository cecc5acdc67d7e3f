/*
 * Keeps nearby pick-up point ids for each method code, alongside the checkout.
 */
package com.solletix.core.models.checkout

data class NearbyPickUpPoints(
    val nearby: Map<String, List<PickUpPoint.Id>>,
    val base: Checkout
) {

    fun adding(points: List<PickUpPoint.Id>, methodCode: String): NearbyPickUpPoints {
        val map = nearby.toMutableMap()
        // Replaces any list already stored for that code.
        map[methodCode] = points
        return this.copy(nearby = map.toMap())
    }

}
