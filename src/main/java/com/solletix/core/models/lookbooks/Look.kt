/*
 * Models one look as an image with its hotspots, keyed by an integer id.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.IntIdentifier

data class Look(
	val id: Int,
	val image: String,
	val hotspots: List<Hotspot>
	) : Entity<Look> {
	
	data class Identifier(val id: Int)
		: IntIdentifier<Look>(Look::class.java, id)
	
	/**
	 * Builds a new Identifier on each call, so two looks with the same id yield equal identifiers.
	 */
	override fun getIdentifier(): Identifier {
		return Identifier(id)
	}
	
}
