/*
 * Lookbook home tile: passes id, resource and accessibility text to Tile as LOOKBOOK, and keeps
 * the look and image URL itself.
 */
package com.solletix.core.models.home

import com.solletix.core.models.lookbooks.Look

data class LookbookTile(val id: String?,
                        val resource: LinkedResource?,
                        var look: Look?,
                        var imageUrl: String,
                        var accessibilityText: String?) : Tile(Tile.LOOKBOOK, id, resource, accessibilityText)
