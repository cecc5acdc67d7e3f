/*
 * Describes one lookbook entry and links it to the Looks collection stored under the same integer
 * id.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.IntIdentifier

data class Lookbook(
	val id: Int,
	val type: String,
	val title: String,
	val imageUrl: String)
	: Entity<Lookbook> {
	/**
	 * Computed once on first use from id, so lookbook 7 points to Looks.Identifier(7); being
	 * outside the constructor, it takes no part in equality.
	 */
	val looksIdentifier: Looks.Identifier by lazy {
		Looks.Identifier(id)
	}
	
	data class Identifier(val id: Int)
		: IntIdentifier<Lookbook>(Lookbook::class.java, id)
	
	override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Lookbook> {
		return Identifier(id)
	}
	
}
