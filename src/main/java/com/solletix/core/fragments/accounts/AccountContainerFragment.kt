/*
 * Hosts account screens in a container fragment and shows two kinds of overlay that the view model
 * asks for: a bottom slide-over pane and confirmation dialogs. The view model is created once, at
 * construction, through an injected factory. onViewCreated builds the slide-over context, feeds
 * its presented fragment back to the view model, and subscribes to the view model's slide-over and
 * dialog streams, collecting those subscriptions in subs, which onDestroyView clears. Dialog view
 * models reach the view model through dialogViewModelSubject, both when a dialog is shown and when
 * an existing dialog is found after view state restore.
 */
package com.solletix.core.fragments.accounts

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.ConfirmationDialogFragment
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.navigation.ContentItemContainerFragment
import com.solletix.core.library.presentation.PresentationContext
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.accounts.AccountContainerViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ParcelableNavigationRequest
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import javax.inject.Inject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class AccountContainerFragment : ContentItemContainerFragment() {

    @Inject
    internal lateinit var vmFactory: AccountContainerViewModel.Factory
    /**
     * Assigned in init, so it exists before onCreate, and getOrCreateVM always returns this same
     * instance.
     */
    private val viewModel: AccountContainerViewModel

    /**
     * A PublishSubject passes on only items emitted after subscription, so dialog view models are
     * seen only once bindDialogViewModels has subscribed in onViewCreated.
     */
    private val dialogViewModelSubject: PublishSubject<ConfirmationDialogViewModel> = PublishSubject.create()
    /**
     * Non-null only between onViewCreated and onDestroyView; save, restore and back handling all
     * skip it when null.
     */
    private var slideOverPresentationContext: PresentationContext<FragmentInterface>? = null
    /**
     * Created anew in each onViewCreated and cleared in onDestroyView, so subscriptions live only
     * as long as the view.
     */
    lateinit var subs: CompositeSubscription

    override fun getOrCreateVM() = viewModel

    init {
        // Injection has to run before the next line reads vmFactory, or the lateinit read throws.
        SolletixApplication.getComponent().inject(this)
        viewModel = vmFactory.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate(this, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subs = CompositeSubscription()

        subs.add(viewModel.bindDialogViewModels(dialogViewModelSubject))

        slideOverPresentationContext =
            PresentationContext.createBottomSlideOver(view.findViewById<ViewGroup>(R.id.slide_over_container), childFragmentManager)
        // A non-null local copy, which the subscriber lambdas below capture instead of reading the
        // nullable field.
        val slideOverPresentationContext = this.slideOverPresentationContext!!
        viewModel.bindSlideOverFragments(slideOverPresentationContext.presentedFragment())

        super.onViewCreated(view, savedInstanceState)
        ThemingUtils.style(view).c(R.string.theme_identifier_context_accounts)

        // A null item dismisses the slide-over and a non-null one presents it, both animated.
        subs.add(viewModel.slideOverFragments().subscribe { item ->
            if (item != null) {
                slideOverPresentationContext.present(item, true)
            } else {
                slideOverPresentationContext.dismiss(true)
            }
        })
        subs.add(viewModel.onShowConfirmationDialog().subscribe { req ->
            if (isAdded) {
                val fragment = req.fragment
                fragment.show(childFragmentManager, CONFIRMATION_DIALOG_TAG)
                // Hands the new dialog's view model to the view model through the binding made
                // above.
                dialogViewModelSubject.onNext(fragment.viewModel)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        slideOverPresentationContext = null
        subs.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The slide-over state goes into its own nested bundle under SLIDE_OVER_BUNDLE_KEY, so its
        // keys stay apart from the fragment's.
        slideOverPresentationContext?.let {
            val bundle = Bundle()
            it.onSaveInstanceState(bundle)
            outState.putBundle(SLIDE_OVER_BUNDLE_KEY, bundle)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Receives null when there is no saved state or no nested bundle under the key.
        slideOverPresentationContext?.onRestoreInstanceState(savedInstanceState?.getBundle(SLIDE_OVER_BUNDLE_KEY))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Restore dialog subscriptions
        val fragment = childFragmentManager.findFragmentByTag(CONFIRMATION_DIALOG_TAG)
        if (fragment is ConfirmationDialogFragment) {
            dialogViewModelSubject.onNext(fragment.viewModel)
        }
    }

    /**
     * The fragment currently in the slide-over gets the first chance at back; only if it returns
     * true is the press consumed here, otherwise the container's own handling runs.
     */
    override fun onInterceptBackPressed(): Boolean {
        val slideOverPresentationContext = this.slideOverPresentationContext
        if (slideOverPresentationContext != null) {
            val current = slideOverPresentationContext.currentPresentedFragment()
            if (current?.onInterceptBackPressed() == true) {
                return true
            }
        }
        return super.onInterceptBackPressed()
    }

    companion object {
        private const val CONFIRMATION_DIALOG_TAG = "account_edit_confirmation_dialog_tag"
        private const val SLIDE_OVER_BUNDLE_KEY = "SLIDE_OVER_BUNDLE_KEY"

        /**
         * The initial request goes into the arguments bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(initialRequest: ParcelableNavigationRequest) =
            AccountContainerFragment().apply {
                arguments = ContentItemContainerViewModel.bundle(initialRequest)
            }
    }
}
