/*
 * Groups permission constants, status checks and a request helper for fragments. The check
 * functions only read the current state for camera, fine location and notifications;
 * requestPermission is the only one that asks the user, and it supports location alone.
 */
package com.solletix.core.library.util

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.annotation.LongDef
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class UserPermissions {

    companion object {
        const val CAMERA = 0L
        const val NONE = 3L
        const val LOCATION = 4L

        /**
         * LongDef lets lint limit Long values annotated with UserPermission to these three
         * constants, and source retention keeps the annotation out of the compiled classes.
         */
        @LongDef(
            CAMERA,
            NONE,
            LOCATION
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class UserPermission

        fun isCameraPermissionGranted(context: Context) : Boolean = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PERMISSION_GRANTED

        fun isNotificationEnabled(context: Context) : Boolean = NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()

        fun isLocationPermissionGranted(context: Context) : Boolean = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED

        fun requestPermission(requestCode: Int, fragment: Fragment) {
            // Only 437 is accepted, and any other code, including 888 for profile images, throws.
            // The answer comes back to the fragment's permission result callback with the same
            // code.
            when (requestCode) {
                LOCATION_PERMISSION_REQUEST_CODE -> {
                    fragment.requestPermissions(
                        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                        requestCode
                    )
                }
                else -> {
                    throw Exception("Your requestCode is not supported")
                }
            }
        }

        const val REQUEST_PERMISSIONS_FOR_PROFILE_IMAGE_UPDATE = 888
        const val LOCATION_PERMISSION_REQUEST_CODE = 437
    }


}
