/*
 * Maps a bottom tab spec's id string to its view id resource, or View.NO_ID for unknown ids.
 */
@file:JvmName("BottomTabProviderKt")

package com.solletix.core.viewmodels.navigation

import android.view.View
import com.solletix.core.R

fun BottomTabSpec.viewId(): Int {
	return when (id) {
		"lookbook" -> R.id.lookbook
		"favorites" -> R.id.favorites
		"account" -> R.id.account
		"search" -> R.id.search
		"shop" -> R.id.shop
		else -> View.NO_ID
	}
}
