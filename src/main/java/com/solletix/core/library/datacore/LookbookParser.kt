/*
 * Turns JSON lookbook records into domain models, stores each one in DataCore, and returns what it
 * built. parseLookbooks stores every lookbook and then a Lookbooks index under the caller's
 * identifier, with ids in input order. parseLookbookDetail branches on the type id: image
 * lookbooks go through parseLooks and parseLook, which build hotspots sorted by x, and video
 * lookbooks map their timeframes. Any other type keeps both lists empty.
 */
package com.solletix.core.library.datacore

import com.solletix.core.models.lookbooks.Hotspot
import com.solletix.core.models.lookbooks.Look
import com.solletix.core.models.lookbooks.Lookbook
import com.solletix.core.models.lookbooks.LookbookDetail
import com.solletix.core.models.lookbooks.Lookbooks
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.models.lookbooks.Timeframe
import java.util.Collections

class LookbookParser {
    companion object {
        fun sortHotspots(hotspots: ArrayList<Hotspot>): ArrayList<Hotspot> {
            // Sorts the given list in place and returns that same list. Lists of 0 or 1 hotspots
            // skip the sort.
            if (hotspots.size > 1) hotspots.sortBy { it.x }
            return hotspots
        }
    }

    /**
     * Each lookbook is stored as it is parsed. The index is stored only after the whole array, so
     * an empty array still stores a Lookbooks with no ids.
     */
    fun parseLookbooks(dataCore: DataCore, identifier: String, jsonLookbooks: Array<com.solletix.core.jsonmodels.Lookbook>): List<Lookbook> {
        val lookbooks: ArrayList<Lookbook> = ArrayList()
        val lookbookIds: ArrayList<Lookbook.Identifier> = ArrayList()

        jsonLookbooks.forEach {
            lookbooks.add(parseLookBook(dataCore = dataCore, jsonLookBook = it))
        }

        lookbooks.forEach {
            lookbookIds.add(Lookbook.Identifier(it.id))
        }

        dataCore.putEntity(Lookbooks(id = identifier, lookbookIdentifiers = lookbookIds))
        return lookbooks
    }

    private fun parseLookBook(dataCore: DataCore, jsonLookBook: com.solletix.core.jsonmodels.Lookbook): Lookbook {
        val lookbook = Lookbook(id = jsonLookBook.id, type = jsonLookBook.type, title = jsonLookBook.title, imageUrl = jsonLookBook.image)
        dataCore.putEntity(lookbook)
        return lookbook
    }

    fun parseLookbookDetail(dataCore: DataCore, json: com.solletix.core.jsonmodels.Lookbook_detail): LookbookDetail {
        var looks: Array<Look> = arrayOf()
        val timeframes: ArrayList<Timeframe> = ArrayList()

        // For an image lookbook, looks must be non-null, or the !! below throws.
        if (json.type == LookbookDetail.TYPE.IMAGE.id) {
            looks = parseLooks(dataCore = dataCore, lookbookId = json.id, jsonLooks = json.looks!!.toTypedArray()).looks.toTypedArray()
        } else if (json.type == LookbookDetail.TYPE.VIDEO.id) {
            json.timeframes.forEach {
                timeframes.add(parseTimeframe(it))
            }
        }

        // A missing video URL becomes an empty string. The Looks is built with the lookbook's id
        // even for video lookbooks, whose list stays empty.
        val lookbookDetail = LookbookDetail(id = json.id, type = json.type, title = json.title, image = json.image, looks = Looks(id = json.id, looks = looks.toList()), videoUrl = json.video ?: "", timeframes = timeframes)
        dataCore.putEntity(lookbookDetail)
        return lookbookDetail
    }

    fun parseTimeframe(timeframe: com.solletix.core.jsonmodels.Timeframe): Timeframe = Timeframe(timestamp = timeframe.timestamp, product_id = timeframe.product_id)

    fun parseLooks(dataCore: DataCore, lookbookId: Int, jsonLooks: Array<com.solletix.core.jsonmodels.Look>): Looks {
        val looks: ArrayList<Look> = ArrayList(jsonLooks.size)

        jsonLooks.forEach {
            looks.add(parseLook(it))
        }

        // Empty input returns a Looks that is not stored, and nothing is put into DataCore.
        if (looks.isEmpty()) return Looks(id = lookbookId, looks = Collections.emptyList())

        val result = Looks(id = lookbookId, looks = looks)
        // The individual looks are stored before the Looks container that lists them.
        dataCore.putEntities(looks)
        dataCore.putEntity(result)
        return result
    }

    private fun parseLook(jsonLook: com.solletix.core.jsonmodels.Look): Look {
        val hotspots: ArrayList<Hotspot> = ArrayList()

        jsonLook.hotspots.forEach {

            // Joins the product ids of all slots in slot order, keeping duplicates. Two slots
            // [1,2] and [2] give [1,2,2].
            val items = it.product_slots.map { product_slot ->
                product_slot.products
            }.flatten()

            val pos_x = it.position.x.toFloat()
            val pos_y = it.position.y.toFloat()

            hotspots.add(element = Hotspot(x = pos_x, y = pos_y, productIds = items))
        }

        // Orders hotspots by ascending x, the same order that sortHotspots gives.
        hotspots.sortBy { it.x }

        return Look(id = jsonLook.id, image = jsonLook.image, hotspots = hotspots)
    }
}
