/*
 * Runs a loading screen that holds a wrapped target navigation request, read from the fragment
 * arguments in onCreate. It waits until the target's loading result is known and the appear
 * transition has ended. On success it emits the target request. On failure it pushes a
 * confirmation dialog request, and a confirmed dialog, fed in through bind, becomes a BackRequest.
 * onCreate must run before navigationRequests, because content is lateinit.
 */
package com.solletix.core.viewmodels

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.R
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadableContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest.Content
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class LoadingViewModel : FragmentViewModel {

    companion object {
        const val KEY_CONTENT = "key_content"

        fun bundle(content: Content): Bundle = Bundle().apply {
            putParcelable(KEY_CONTENT, content)
        }

        /**
         * The settings give a title, a message, NO_TEXT in the third slot and confirm text,
         * followed by the two boolean flags that Settings defines.
         */
        fun confirmationDialogRequest() = ConfirmationDialogRequest(ConfirmationDialogViewModel.Settings(
            R.string.loading_error_dialog_title,
            R.string.loading_error_dialog_message,
            ConfirmationDialogViewModel.Settings.NO_TEXT,
            R.string.loading_error_dialog_confirm_text,
            true,
            false
        ))
    }

    private lateinit var content: Content
    /**
     * A BehaviorSubject replays the last appear-end signal, so a transition that ends before
     * navigationRequests is subscribed still unblocks combineLatest.
     */
    private val appearEnded = BehaviorSubject.create<Any>()
    private val dialogViewModels = PublishSubject.create<ConfirmationDialogRequest>()
    private val dialogConfirmedSubject = PublishSubject.create<Any>()

    /**
     * switchMap follows only the newest dialog's result, and every emission of that result counts
     * as a confirmation, whatever its value.
     */
    fun bind(dialogViewModels: Observable<ConfirmationDialogViewModel>): Subscription =
        dialogViewModels.switchMap { it.onResult() }.subscribe { dialogConfirmedSubject.onNext(Any()) }

    override fun navigationRequests(): Observable<NavigationRequest> =
        when (val target = content) {
            is Content.Wrapped -> navigationRequests(target.targetRequest)
        }

    /**
     * Trace: if loading emits false after the appear ends, a dialog request is pushed and a null
     * goes through. If it later emits true, the request passes the filter and first() completes
     * that branch. The merged BackRequest stream stays open.
     */
    private fun navigationRequests(request: LoadableContentNavigationRequest): Observable<NavigationRequest> =
        Observable.combineLatest(request.loadingSucceeded(), appearEnded) { success, _ ->
            success
        }
            .switchMap { success ->
                if (success) {
                    Observable.just<NavigationRequest>(request)
                } else {
                    // dialogViewModels is a PublishSubject, so only current subscribers of
                    // onShowConfirmationDialog receive this request.
                    dialogViewModels.onNext(confirmationDialogRequest())
                    // The null only keeps switchMap's return type. It is dropped by the filter
                    // below, so a failure produces no navigation here.
                    Observable.just<NavigationRequest>(null)
                }
            }
            .filter { it != null }
            .first()
            .mergeWith(dialogConfirmedSubject.map { BackRequest })

    fun onShowConfirmationDialog(): Observable<ConfirmationDialogRequest> = dialogViewModels

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        // The non-null assertion throws if the fragment was created without a bundle from
        // bundle().
        content = fragment.getArgumentsOrEmpty().getParcelable(KEY_CONTENT)!!
    }

    override fun onResume() {}

    override fun onPause() {}

    fun onAppearTransitionEnd() {
        appearEnded.onNext(Any())
    }
}
