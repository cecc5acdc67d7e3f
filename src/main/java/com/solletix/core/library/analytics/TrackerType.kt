/*
 * String identifiers naming the analytics tracker backends, such as Firebase and Facebook.
 */
package com.solletix.core.library.analytics

class TrackerType {
    companion object {
        const val FIREBASE = "firebase"
        const val FACEBOOK = "facebook"
        const val GOOGLE_ANALYTICS = "google_analytics"
        const val MIDDLEWARE = "middleware"
        const val DMP = "salesforce_dmp"
    }
}
