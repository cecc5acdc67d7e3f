/*
 * Wraps one lookbook's looks as an ArrayList copied from looks, keyed by the id that
 * Lookbook.looksIdentifier uses.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.IntIdentifier

class Looks(
	val id: Int,
	val looks: List<Look>)
	: ArrayList<Look>(looks), Entity<Looks> {
	
	class Identifier(id: Int)
		: IntIdentifier<Looks>(Looks::class.java, id)
	
	override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Looks> {
		return Identifier(id)
	}
	
}
