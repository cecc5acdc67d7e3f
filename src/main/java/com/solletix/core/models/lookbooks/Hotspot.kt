/*
 * Holds an x, y point tied to a list of product ids.
 */
package com.solletix.core.models.lookbooks

data class Hotspot(val x: Float, val y: Float, val productIds: List<String>)
