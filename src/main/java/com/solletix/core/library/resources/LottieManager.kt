package com.solletix.core.library.resources

import android.content.Context
import android.graphics.Bitmap

import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieImageAsset
import com.solletix.core.views.util.BitmapUtils

import java.io.File
import java.util.HashMap

import javax.inject.Inject

import rx.Observable
import rx.subjects.BehaviorSubject

class LottieManager @Inject
constructor(val context: Context, val resources: Resources) : ImageAssetDelegate {

    private val loaders = HashMap<String, Observable<LottieComposition>>()

    /**
     * Returns a cached observable for the composition at the given asset path, starting the load on first request.
     */
    fun getComposition(assetPath: String) : Observable<LottieComposition> {
        val loader = loaders[assetPath]
        if (loader != null)
            return loader

        // A BehaviorSubject replays the last composition, so subscribers arriving after the load
        // still receive it.
        val subject = BehaviorSubject.create<LottieComposition>()

        LottieComposition.Factory.fromAssetFileName(context, assetPath, { composition ->
            subject.onNext(composition)
        })

        // Cached before loading finishes, so repeated requests for one path share a single load
        // and subject.
        loaders[assetPath] = subject

        return subject
    }

    /**
     * Resolves the image asset to a drawable resource with the same name, without extension.
     */
    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
        // For example, "images/img_0.png" becomes the resource name "img_0".
        val name = File(asset.fileName).nameWithoutExtension

        try {
            return BitmapUtils.drawableToBitmap(context.getDrawable(resources.getIdentifier(name)), asset.width, asset.height)
        } catch (e: android.content.res.Resources.NotFoundException){
            // The original lookup failure is kept as the cause.
            throw IllegalArgumentException("could not find drawable $name", e)
        }
    }
}
