package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.SolletixApplication
import com.solletix.core.models.lookbooks.LookbookDetail
import com.solletix.core.repositories.LookbookRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LookbookNavigationRequestDelegate(val id: Int) {

    @Inject lateinit var repository: LookbookRepository

    init {
        // Injection runs in the constructor, so repository is set before either method can call
        // getLookbookDetail.
        SolletixApplication.getComponent().inject(this)
    }

    /**
     * Loads the lookbook detail and maps it to a video or a regular lookbook
     * navigation request, depending on the type of the lookbook.
     */
    fun lookbookNavigationRequest(): Observable<NavigationRequest> {
        return repository.getLookbookDetail(id).map {
            if(it.type == LookbookDetail.TYPE.VIDEO.id) LookbookVideoNavigationRequest(id)
            else LookbookNavigationRequest(id)
        }
    }

    /**
     * Unlike lookbookNavigationRequest, a video lookbook here leads to the shared lookbooks
     * overview, not to the video screen.
     */
    fun singleLookbookNavigationRequest(): Observable<NavigationRequest> {
        return repository.getLookbookDetail(id).map {
            if(it.type == LookbookDetail.TYPE.VIDEO.id) LookbooksRequest.INSTANCE
            else LookbookNavigationRequest(id)
        }
    }

}
