/*
 * Shows a loading screen for content held in a parcelable sealed type, so the content can be
 * stored in a Parcel along with the screen. Its only case, Wrapped, holds a loadable request and
 * is stored as a nested Parcelable: writeParcelable writes it, and the constructor reads it back
 * with the interface's class loader. getFragment passes the whole content to LoadingFragment.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.fragments.LoadingFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface

class LoadingRequest(val content: Content) : ContentNavigationRequest {

    sealed class Content : Parcelable {
        data class Wrapped(val targetRequest: LoadableContentNavigationRequest) : Content(),
            Parcelable {
            /**
             * Rebuilds the wrapped request from the Parcel. The class loader lets the concrete
             * request class be found, and a null entry throws.
             */
            constructor(source: Parcel) : this(
                source.readParcelable<LoadableContentNavigationRequest>(
                    LoadableContentNavigationRequest::class.java.classLoader)!!
            )

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(targetRequest, 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Wrapped> = object : Parcelable.Creator<Wrapped> {
                    override fun createFromParcel(source: Parcel): Wrapped {
                        return Wrapped(source)
                    }

                    override fun newArray(size: Int): Array<Wrapped?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    override fun getFragment(): NavigationControllerFragmentInterface {
        return LoadingFragment.newInstance(content)
    }
}
