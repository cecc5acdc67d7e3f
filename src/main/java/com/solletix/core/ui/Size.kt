/*
 * An immutable pair of integer width and height.
 */
package com.solletix.core.ui

data class Size(val width: Int, val height: Int)
