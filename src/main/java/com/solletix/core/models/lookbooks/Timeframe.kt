/*
 * Represents a lookbook timeframe tied to a product and identified by its integer timestamp.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.IntIdentifier

class Timeframe(
    val timestamp: Int,
    val product_id: String
) : Entity<Timeframe> {

    /**
     * The identifier is built from the timestamp alone, so two timeframes with equal timestamps
     * but different products share one identifier.
     */
    override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Timeframe> = Identifier(timestamp)

    class Identifier(timestamp: Int) : IntIdentifier<Timeframe>(Timeframe::class.java, timestamp)
}
