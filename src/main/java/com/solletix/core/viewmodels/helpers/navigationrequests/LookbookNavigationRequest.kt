/*
 * Opens a lookbook screen by id and checks, for loading, whether the lookbook has at least one
 * look. The repository is injected on the first loadingSucceeded call, because instances built by
 * a constructor or from a Parcel arrive without it. Only the id is written to the Parcel.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable

import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.lookbooks.LookbookFragment
import com.solletix.core.repositories.LookbookRepository

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy

import javax.inject.Inject

import rx.Observable

data class LookbookNavigationRequest(val id: Int) : LookbookNavigationRequestInterface,
    LoadableContentNavigationRequest {

    /**
     * The repository is declared in the class body, so it is left out of the data class's equals,
     * hashCode and copy.
     */
    @Inject
    lateinit var repository: LookbookRepository

    constructor(source: Parcel) : this(source.readInt())

    override fun getFragment(): NavigationControllerFragmentInterface {
        return LookbookFragment.newInstance(id, true)
    }

    override fun loadingSucceeded(): Observable<Boolean> {
        if (!::repository.isInitialized) {
            SolletixApplication.getComponent().inject(this)
        }
        // Converts the RxJava 3 stream to an RxJava 1 Observable and drops items under
        // backpressure. Three looks map to true; none map to false.
        return RxJavaInterop.toV1Observable(
            repository.getLookbookDetail(id).map { it.looks },
            BackpressureStrategy.DROP
        ).map { it.size > 0 }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LookbookNavigationRequest> =
            object : Parcelable.Creator<LookbookNavigationRequest> {
                override fun createFromParcel(source: Parcel): LookbookNavigationRequest {
                    return LookbookNavigationRequest(source)
                }

                override fun newArray(size: Int): Array<LookbookNavigationRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
