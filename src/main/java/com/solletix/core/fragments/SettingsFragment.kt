/*
 * Shows the settings form. The view is a FrameLayout wrapping one FormComponentHostView, which
 * serves both as the component host the base class looks up and as the binding target for
 * SettingsViewModel. Dependencies are injected in onCreate, and the view model is created detached
 * from them. Each resume refreshes the notification permission state and logs a settings view. The
 * other overrides report no bottom accessory, ask for bottom navigation, and ignore bottom insets
 * and back presses.
 */
package com.solletix.core.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.components.ComponentHostView
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.util.UserPermissions
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.SettingsComponent
import com.solletix.core.viewmodels.SettingsViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.AttachableI

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subscriptions.Subscriptions

class SettingsFragment : ComponentFragment<SettingsViewModel, SettingsComponent>(), NavigationControllerFragmentInterface {
    /*
    ** This class is a concrete implementation of ComponentFragment
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        SolletixApplication.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun createHostView(context: Context, themingEngine: ThemingEngine): FormComponentHostView<Component<*, out View>> {
        return FormComponentHostView<Component<*, out View>>(context, themingEngine)
    }

    override fun getComponentHostView(): ComponentHostView<SettingsComponent> {
        // Relies on the layout from onCreateView, where child 0 of the root FrameLayout is the
        // form host view; any other root would fail this cast.
        return (view as ViewGroup).getChildAt(0) as ComponentHostView<SettingsComponent>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context: Context = inflater.getContext()
        val layout: FrameLayout = FrameLayout(context)
        val contentComponentHostView: FormComponentHostView<SettingsComponent> = FormComponentHostView<SettingsComponent>(context, themingEngine)
        this.contentComponentHostView = contentComponentHostView
        layout.addView(contentComponentHostView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the host view is released along with the view; viewModelBindings
        // would throw until onCreateView runs again.
        contentComponentHostView = null
    }

    override fun onResume() {
        super.onResume()

        // refresh the system notification permission state
        this.getContext()?.let {
            // Pushes the current system notification setting into the view model, so a change made
            // while the fragment was paused shows on return. It is skipped when there is no
            // context or the view model has no value yet.
            viewModel.value
                ?.globalPushNotificationsSetting
                ?.onNext(UserPermissions.isNotificationEnabled(it))
        }
        analyticsTracker.viewSettings()
    }

    override fun asFragment(): Fragment {
        return this
    }

    override fun onCreateViewModel(savedInstanceState: Bundle?): AttachableI.DetachedI<Any, Any, Any, SettingsViewModel> {
        return AnyAttachable.Detached(viewModelDependencies, Unit, ::SettingsViewModel)
    }

    override fun viewModelBindings(): Any {
        // Non-null only between onCreateView and onDestroyView; calling this outside that window
        // throws a NullPointerException.
        return contentComponentHostView!!
    }

    override fun onViewModelAttached(viewModel: SettingsViewModel): Subscription {
        // Returns an empty subscription, so no work here is tied to the attachment.
        return Subscriptions.empty()
    }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        return Observable.just(Optional.empty())
    }

    override fun shouldDisplayBottomNavigation(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun applyBottomInset(bottomPixels: Int) {}
    override fun applyBottomNavigationTranslationY(translationY: Float) {}
    override fun onInterceptBackPressed(): Boolean {
        return false
    }

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    internal lateinit var viewModelDependencies: SettingsViewModel.Dependencies
    @Inject
    internal lateinit var themingEngine: ThemingEngine
    private var contentComponentHostView: FormComponentHostView<SettingsComponent>? = null
}
