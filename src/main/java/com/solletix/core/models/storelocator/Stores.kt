/*
 * Keeps a mutable list of store ids that is also an entity keyed by its own string id. The list
 * starts as a copy of storeIdentifiers, so later adds or removes leave that property unchanged.
 */
package com.solletix.core.models.storelocator

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

import java.util.ArrayList

@Suppress("EqualsOrHashCode")
data class Stores(
        val id: String,
        val storeIdentifiers: Collection<Store.Id>)
    : ArrayList<Store.Id>(storeIdentifiers), Entity<Stores> {

    /**
     * Identity comes from id alone, which is wrapped in a new Stores.Identifier on each call.
     */
    override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Stores> {
        return Identifier(id)
    }

    override fun contains(element: Store.Id): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: Store.Id): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Store.Id): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Store.Id): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Store.Id {
        return super.removeAt(index)
    }

    class Identifier(id: String) : StringIdentifier<Stores>(Stores::class.java, id)
}
