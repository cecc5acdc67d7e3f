/*
 * Narrows the navigation-controller fragment contract so that getFragmentViewModel emits an
 * AccountsViewModel rather than any FragmentViewModel.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.viewmodels.accounts.AccountsViewModel;

import rx.Observable;

public interface AccountsFragment extends NavigationControllerFragmentInterface {

    @Override
    Observable<AccountsViewModel> getFragmentViewModel();
}
