package com.solletix.core.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.solletix.core.library.resources.Resources
import com.solletix.core.views.util.ViewUtils

/**
 * Returns null when the drawable cannot be loaded.
 */
fun GoogleMap.bitmapDescriptorFromVectorDrawable(vectorResId: Int, resources: Resources, shadowSpecs: ShadowSpecs): BitmapDescriptor? {
    val drawable = resources.getDrawable(vectorResId)
    return drawable?.run {
        // Bounds must be set before drawing, or the drawable renders nothing.
        bounds = Rect(0, 0, minimumWidth, minimumHeight)
        var bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        bitmap = ViewUtils.addShadowToBitmap(bitmap, minimumWidth, minimumHeight, Color.DKGRAY, shadowSpecs.size, shadowSpecs.dx, shadowSpecs.dy)
        // The icon is drawn again onto the shadowed bitmap so it sits above its own shadow.
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
