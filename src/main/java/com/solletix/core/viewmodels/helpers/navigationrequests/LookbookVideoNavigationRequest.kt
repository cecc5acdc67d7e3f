/*
 * Describes navigation to a lookbook's video screen by id, and can be saved to and rebuilt from a
 * Parcel. Before the screen opens, loadingSucceeded fetches the lookbook detail, bridges the
 * RxJava 3 stream to RxJava 1, and emits true only when the detail has at least one timeframe.
 * getFragment then builds the video fragment for the same id.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import android.os.Parcel
import android.os.Parcelable
import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.lookbooks.LookbookVideoFragment
import com.solletix.core.repositories.LookbookRepository
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import javax.inject.Inject
import rx.Observable

class LookbookVideoNavigationRequest(val id: Int) : LookbookNavigationRequestInterface, LoadableContentNavigationRequest {

    @Inject lateinit var repository: LookbookRepository

    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
    }

    override fun describeContents() = 0

    override fun loadingSucceeded(): Observable<Boolean> {

        // No constructor injects the repository, so injection happens on the first call and this
        // check skips it on later calls.
        if(!::repository.isInitialized) SolletixApplication.getComponent().inject(this)

        return RxJavaInterop.toV1Observable(repository.getLookbookDetail(id).map {
                it.timeframes
            }, BackpressureStrategy.DROP).map {
            it.isNotEmpty()
        }

    }

    override fun getFragment(): NavigationControllerFragmentInterface = LookbookVideoFragment.newInstance(id)

    companion object {
        // Reads back only the int id, matching the single value that writeToParcel writes.
        @JvmField
        val CREATOR: Parcelable.Creator<LookbookVideoNavigationRequest> = object : Parcelable.Creator<LookbookVideoNavigationRequest> {
            override fun createFromParcel(source: Parcel) = LookbookVideoNavigationRequest(
                source
            )

            override fun newArray(size: Int) = arrayOfNulls<LookbookVideoNavigationRequest>(size)
        }
    }

}
