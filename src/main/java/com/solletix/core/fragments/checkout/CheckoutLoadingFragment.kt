/*
 * Shows a static checkout loading screen: the layout is inflated, then its two text views get
 * their strings from the injected Resources. As a navigation controller fragment it offers no view
 * model and no bottom accessory height, and it ignores bottom navigation translation.
 */
package com.solletix.core.fragments.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.resources.Resources
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.FragmentViewModel

import javax.inject.Inject

import rx.Observable

class CheckoutLoadingFragment: Fragment(), NavigationControllerFragmentInterface {

    @Inject
    lateinit var resources: Resources

    /**
     * Injection runs at construction, before any lifecycle callback, so resources is already set
     * when onViewCreated reads it.
     */
    init {
        SolletixApplication.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the returned view is not added to container here; the fragment
        // manager attaches it.
        return LayoutInflater.from(activity).inflate(R.layout.checkout_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val primaryText = view.findViewById<TextView>(R.id.empty_text_primary)
        primaryText.text = resources.getString(R.string.checkout_loading_primary_text)

        val secondaryText = view.findViewById<TextView>(R.id.empty_text_secondary)
        secondaryText.text = resources.getString(R.string.checkout_loading_secondary_text)
    }

    override fun asFragment(): Fragment = this

    override fun getFragmentViewModel(): Observable<out FragmentViewModel> {
        // Observable.empty completes without emitting, so a subscriber never receives a view model
        // for this screen.
        return Observable.empty()
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
    }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        // Emits one empty Optional and completes, meaning this screen has no bottom accessory view
        // height.
        return Observable.just(Optional.empty())
    }
}
