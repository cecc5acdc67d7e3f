/*
 * Holds one store's details as an entity whose identity is its string-based Id, typed to Store so
 * it names stores only.
 */
package com.solletix.core.models.storelocator

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Coordinates
import com.solletix.core.jsonmodels.Opening_hours
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.Identifier
import com.solletix.core.library.datacore.StringIdentifier

data class Store(
        val id: Id,
        val name: String,
        val address: Address,
        val openingHours: Opening_hours?,
        val imageUrl: String?,
        val coordinates: Coordinates?,
        val isOfficial: Boolean,
        var contacts: Contacts?)
    : Entity<Store> {

    override fun getIdentifier(): Identifier<in Store> {
        return id
    }

    class Id(storeId: String) : StringIdentifier<Store>(Store::class.java, storeId)

    /**
     * Unlike the other fields, contacts and both of its values are mutable and nullable, so they
     * can be set after the store is built.
     */
    data class Contacts(
            var telephone: String?,
            var email: String?
    )
}
