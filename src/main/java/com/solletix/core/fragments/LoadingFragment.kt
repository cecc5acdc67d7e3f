/*
 * Hosts a loading screen inside a navigation controller and shows confirmation dialogs that its
 * LoadingViewModel asks for. Arguments built by newInstance go to the view model in onCreate. Each
 * created view binds the view model to a stream of dialog view models and listens for dialog
 * requests. The view model is published through a replayed subject and cleared when the view goes
 * away. A dialog that the fragment manager restores is found by its tag, and its view model is
 * sent into the same stream.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.LoadingViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class LoadingFragment : Fragment(), NavigationControllerFragmentInterface {

    /**
     * A BehaviorSubject replays the latest value, so a late subscriber to getFragmentViewModel
     * still gets the current view model, or null after the view is destroyed.
     */
    private val viewModelSubject = BehaviorSubject.create<LoadingViewModel>()
    private val viewModel = LoadingViewModel()

    /**
     * A PublishSubject drops values sent before anything subscribes, so onViewCreated must bind
     * before any dialog view model is emitted.
     */
    private val dialogViewModelSubject = PublishSubject.create<ConfirmationDialogViewModel>()
    private val subscriptions = CompositeSubscription()

    companion object {
        fun newInstance(content: LoadingRequest.Content): LoadingFragment {
            val fragment = LoadingFragment()
            fragment.arguments = LoadingViewModel.bundle(content)
            return fragment
        }

        // The same tag is used to show the dialog and to find it again after a restore, which
        // links the two paths.
        private var CONFIRMATION_DIALOG_TAG = "TAG_CONFIRMATION_DIALOG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate(this, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscriptions are added on every view creation and cleared in onDestroyView, so each
        // view lifetime has exactly one binding.
        subscriptions.add(viewModel.bind(dialogViewModelSubject))
        subscriptions.add(viewModel.onShowConfirmationDialog().subscribe { handleDialogRequest(it) })

        viewModelSubject.onNext(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear(), unlike unsubscribe(), leaves the CompositeSubscription usable for the next
        // view.
        subscriptions.clear()
        viewModelSubject.onNext(null)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A dialog restored by the fragment manager does not pass through handleDialogRequest, so
        // its view model is re-sent here. This runs after onViewCreated, so the binding already
        // exists.
        val fragment = childFragmentManager.findFragmentByTag(CONFIRMATION_DIALOG_TAG)
        if (fragment != null && fragment is ConfirmationDialogFragment) {
            dialogViewModelSubject.onNext(fragment.viewModel)
        }
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
        // No-op
    }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        // Emits one empty Optional, meaning this screen has no bottom accessory height.
        return Observable.just(Optional.empty())
    }

    override fun getFragmentViewModel(): Observable<LoadingViewModel> = viewModelSubject

    override fun onAppearTransitionStart() {
        // No-op
    }

    override fun onAppearTransitionEnd() {
        viewModel.onAppearTransitionEnd()
    }

    override fun onDisappearTransitionStart() {
        // No-op
    }

    override fun onDisappearTransitionEnd(willBeDestroyed: Boolean) {
        // No-op
    }

    private fun handleDialogRequest(request: ConfirmationDialogRequest) {
        val dialog = request.fragment
        dialog.show(childFragmentManager, CONFIRMATION_DIALOG_TAG)
        dialogViewModelSubject.onNext(dialog.viewModel)
    }

    override fun asFragment(): Fragment = this

    override fun onInterceptBackPressed(): Boolean = false
}
