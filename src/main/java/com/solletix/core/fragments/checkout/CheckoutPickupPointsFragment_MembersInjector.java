/*
 * Fills the pickup points fragment's two @Inject fields. The view model dependencies are assigned
 * as a Provider, so the fragment decides when to call get(), whereas Resources is resolved once,
 * at injection time. create() is a static form of the constructor, and the static inject methods
 * let each field be set on its own.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutPickupPointsFragment_MembersInjector
        implements MembersInjector<CheckoutPickupPointsFragment> {
    private final Provider<PickUpPointsViewModel.Dependencies> viewModelDependenciesProvider;
    private final Provider<Resources> resourcesProvider;

    public CheckoutPickupPointsFragment_MembersInjector(
            Provider<PickUpPointsViewModel.Dependencies> viewModelDependenciesProvider,
            Provider<Resources> resourcesProvider) {
        this.viewModelDependenciesProvider = viewModelDependenciesProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static MembersInjector<CheckoutPickupPointsFragment> create(
            Provider<PickUpPointsViewModel.Dependencies> viewModelDependenciesProvider,
            Provider<Resources> resourcesProvider) {
        return new CheckoutPickupPointsFragment_MembersInjector(
                viewModelDependenciesProvider, resourcesProvider);
    }

    @Override
    public void injectMembers(CheckoutPickupPointsFragment instance) {
        injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
        // resourcesProvider.get() runs here, so the fragment holds one Resources instance from
        // injection onward.
        injectResources(instance, resourcesProvider.get());
    }

    public static void injectViewModelDependenciesProvider(
            CheckoutPickupPointsFragment instance,
            Provider<PickUpPointsViewModel.Dependencies> viewModelDependenciesProvider) {
        // Works because the field is package-private and this class shares the fragment's package.
        instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
    }

    public static void injectResources(CheckoutPickupPointsFragment instance, Resources resources) {
        instance.resources = resources;
    }
}
