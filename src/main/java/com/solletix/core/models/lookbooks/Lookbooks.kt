/*
 * Names a list of lookbook identifiers by a string id, and the object is itself an ArrayList of
 * them.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

/**
 * The list is copied from lookbookIdentifiers at construction, so later adds change the list but
 * not that property, and data-class equality reads only the properties.
 */
data class Lookbooks(
	val id: String,
	val lookbookIdentifiers: Collection<Lookbook.Identifier>)
	: ArrayList<Lookbook.Identifier>(lookbookIdentifiers), Entity<Lookbooks> {
	
	class Identifier(id: String)
		: StringIdentifier<Lookbooks>(Lookbooks::class.java, id)
	
	override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Lookbooks> {
		return Identifier(id)
	}
	
}
