/*
 * Holds the full lookbook view, its looks, video URL and timeframes, beside the same id, type and
 * title that Lookbook carries.
 */
package com.solletix.core.models.lookbooks

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.IntIdentifier

data class LookbookDetail(
	val id: Int,
	val type: String,
	val title: String,
	val image: String,
	val looks: Looks,
	val videoUrl: String,
	val timeframes: ArrayList<Timeframe>
) : Entity<LookbookDetail> {
	data class Identifier(val id: Int)
		: IntIdentifier<LookbookDetail>(LookbookDetail::class.java, id)
	
	override fun getIdentifier(): LookbookDetail.Identifier {
		return Identifier(id)
	}
	
	/**
	 * Lists the known type strings; the type property stays a plain String, so its value is not
	 * checked against these.
	 */
	enum class TYPE(val id:String){
		IMAGE("image"),
		VIDEO("video")
	}
	
}
