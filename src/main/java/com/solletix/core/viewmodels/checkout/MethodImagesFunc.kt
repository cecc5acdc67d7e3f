/*
 * Loads a bitmap for each checkout method that has an image URL and merges the results into a map
 * from method code to bitmap.
 */
package com.solletix.core.viewmodels.checkout

import android.graphics.Bitmap
import rx.Observable
import rx.functions.Func1
import rx.functions.FuncN

internal class MethodImagesFunc(
    private val viewModel: CheckoutSelectMethodViewModel<*>
) : Func1<CheckoutSelectMethodViewModel.State, Observable<Map<String, Bitmap>>> {
    override fun call(
        state: CheckoutSelectMethodViewModel.State
    ): Observable<Map<String, Bitmap>> {
        // Methods without an imageUrl add no source, so they never appear in the map.
        return state.checkoutMethods.mapNotNull {
            it.imageUrl?.let { url ->
                viewModel.dependencies.imageService.simpleBitmap(url)
                    .map { bitmap ->
                        bitmap?.let { _ ->
                            it.code to bitmap
                        }
                    }
                    .onErrorReturn {
                        // A failed load is reported as non-fatal and becomes null, so the combined
                        // stream keeps going without that image.
                        viewModel.dependencies.crashReporter.reportNonFatal(it)
                        null
                    }
            }
        }.let {
            // combineLatest waits until every source has emitted once. Null results are filtered
            // out, and a duplicate code keeps the last bitmap.
            Observable.combineLatest(it, FuncN<Map<String, Bitmap>> { pairs ->
                pairs.mapNotNull { it as? Pair<String, Bitmap> }.associate { it.first to it.second }
            })
        }
    }
}
