/*
 * Produces an avatar image stream that prefers the locally managed profile image. When that has no
 * bitmap, it falls back to a Gravatar image for the current email, and it emits null when neither
 * yields one. The Factory supplies the injected services and takes the per-user initials and email
 * streams.
 */
package com.solletix.core.viewmodels

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.util.ProfileImageManager
import com.solletix.core.viewmodels.helpers.DrawableChange
import javax.inject.Inject
import rx.Observable
import rx.lang.kotlin.onErrorReturnNull

class AvatarViewModel(
    val initials: Observable<String>,
    private val email: Observable<String>,

    val imageService: ImageService,
    val profileImageManager: ProfileImageManager
) {

    fun getProfilePicture(): Observable<DrawableChange?> {
        // Each local image becomes a DrawableChange or null. Repeats are dropped by equality, and
        // switchMap cancels any running email lookup as soon as a new local value arrives.
        return profileImageManager.getProfileImage()
            .map { bitmapDrawble ->
                val bitmap = bitmapDrawble?.bitmap

                // A drawable without a bitmap counts as missing and sends control to the email
                // fallback.
                if (bitmap != null) {
                    DrawableChange(bitmapDrawble, ImageView.ScaleType.CENTER_CROP, true)
                } else {
                    null
                }
            }
            .distinctUntilChanged()
            .switchMap { drawable ->
                if (drawable != null) {
                    Observable.just(drawable)
                } else {
                    // Only the latest distinct email is looked up, and switchMap drops results for
                    // earlier emails.
                    email
                        .distinctUntilChanged()
                        .switchMap {
                            // A failed lookup becomes null instead of terminating the avatar
                            // stream, so later emails are still tried.
                            imageService
                                .gravatarImage(it)
                                .onErrorReturnNull()
                                .map { bitmap ->
                                    if (bitmap != null) {
                                        DrawableChange(
                                            BitmapDrawable(null, bitmap),
                                            ImageView.ScaleType.CENTER_CROP,
                                            true
                                        )
                                    } else {
                                        null
                                    }
                                }
                        }
                }
            }
    }

    class Factory @Inject constructor(
        var imageService: ImageService,
        var profileImageManager: ProfileImageManager
    ) {
        /**
         * The services come from injection, while the per-user streams are supplied at creation.
         */
        fun create(userInitials: Observable<String>, email: Observable<String>): AvatarViewModel {
            return AvatarViewModel(userInitials, email, imageService, profileImageManager)
        }
    }

}
