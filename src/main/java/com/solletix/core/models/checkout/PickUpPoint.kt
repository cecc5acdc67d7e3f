/*
 * Models a pick-up point as an entity whose identity comes from its nested Id, which joins a
 * checkout method code with the point's own id into one string.
 */
package com.solletix.core.models.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Opening_hours
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.Identifier
import com.solletix.core.library.datacore.StringIdentifier

data class PickUpPoint(
    val id: Id,
    val name: String,
    val address: Address,
    val openingHours: Opening_hours?,
) : Entity<PickUpPoint> {
    /**
     * The identifier is only the id passed in. Name, address and opening hours play no part in it.
     */
    override fun getIdentifier(): Identifier<in PickUpPoint> = id

    /**
     * Identifies a pick-up point by its checkout method code followed by its own id.
     */
    class Id(val checkoutMethodCode: String, val pickUpPointId: String) :
        StringIdentifier<PickUpPoint>(
            PickUpPoint::class.java,
            checkoutMethodCode + pickUpPointId
        )
}
