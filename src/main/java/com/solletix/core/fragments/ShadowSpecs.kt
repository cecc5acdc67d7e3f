/*
 * Bundles a shadow's size and its x and y offsets for a bitmap.
 */
package com.solletix.core.fragments

data class ShadowSpecs(val size: Int, val dx: Float, val dy: Float)
