/*
 * Fills the four @Inject fields of CheckoutSelectMethodFragment. The view model dependencies are
 * assigned as a Provider, so that fragment decides when to call get(). The theming engine,
 * analytics tracker and form component dependencies are each resolved once, through get(), when
 * injectMembers runs. injectMembers sets the fields in a fixed order, and each static inject
 * method can also set a single field on its own. The fields must be package-visible, because these
 * methods assign them directly from the same package. create() builds the same injector as the
 * constructor.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutSelectMethodFragment_MembersInjector
        implements MembersInjector<CheckoutSelectMethodFragment> {
    /**
     * Only this dependency stays a Provider after injection; the other three are fetched once and
     * stored as plain values.
     */
    private final Provider<CheckoutSelectMethodViewModel.Dependencies> viewModelDependenciesProvider;
    private final Provider<ThemingEngine> themingEngineProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider;

    public CheckoutSelectMethodFragment_MembersInjector(
            Provider<CheckoutSelectMethodViewModel.Dependencies> viewModelDependenciesProvider,
            Provider<ThemingEngine> themingEngineProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
        this.viewModelDependenciesProvider = viewModelDependenciesProvider;
        this.themingEngineProvider = themingEngineProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.formComponentDependenciesProvider = formComponentDependenciesProvider;
    }

    public static MembersInjector<CheckoutSelectMethodFragment> create(
            Provider<CheckoutSelectMethodViewModel.Dependencies> viewModelDependenciesProvider,
            Provider<ThemingEngine> themingEngineProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
        return new CheckoutSelectMethodFragment_MembersInjector(
                viewModelDependenciesProvider,
                themingEngineProvider,
                analyticsTrackerProvider,
                formComponentDependenciesProvider);
    }

    @Override
    public void injectMembers(CheckoutSelectMethodFragment instance) {
        // The Provider itself is passed on, not a value from get().
        injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
        // Each get() call below happens once per injection, so a fragment keeps the instances it
        // received when it was injected.
        injectThemingEngine(instance, themingEngineProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectFormComponentDependencies(instance, formComponentDependenciesProvider.get());
    }

    public static void injectViewModelDependenciesProvider(
            CheckoutSelectMethodFragment instance,
            Provider<CheckoutSelectMethodViewModel.Dependencies> viewModelDependenciesProvider) {
        // Direct field access requires the field to be visible within this package.
        instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
    }

    public static void injectThemingEngine(
            CheckoutSelectMethodFragment instance, ThemingEngine themingEngine) {
        instance.themingEngine = themingEngine;
    }

    public static void injectAnalyticsTracker(
            CheckoutSelectMethodFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectFormComponentDependencies(
            CheckoutSelectMethodFragment instance, FormComponentFragment.Dependencies formComponentDependencies) {
        // Like the other setters, this overwrites the field on every call, so running
        // injectMembers twice replaces the earlier values.
        instance.formComponentDependencies = formComponentDependencies;
    }
}
