/*
 * Form-component fragment for account activation that injects itself from the application
 * component in its constructor and builds its view model from a fresh dependencies object, a Model
 * read from the fragment arguments and the view model constructor. The two newInstance factories
 * are how those arguments get there: both make sure a handle and a token are set before the view
 * model reads them. Its navigation-controller hooks return fixed answers: bottom navigation shown,
 * no accessory height, reset not handled and back presses not intercepted. Inset and translation
 * callbacks are ignored.
 */
package com.solletix.core.fragments.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.accounts.AccountActivationComponent;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.base.FormComponentViewModel;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;

public class AccountActivationFragment
    extends FormComponentFragment<AccountActivationViewModel, AccountActivationComponent>
    implements HasFragmentViewModel, NavigationControllerFragmentInterface {
  @Inject AnalyticsTracker analyticsTracker;
  /**
   * Kept as a provider, so each onCreateViewModel call asks for its own dependencies object.
   */
  @Inject
  Provider<AccountActivationViewModel.Dependencies> viewModelDependenciesProvider;
  @Inject  FormComponentFragment.Dependencies formComponentDependencies;

  /**
   * Injection in the constructor means the injected fields are set before any lifecycle callback
   * uses them.
   */
  public AccountActivationFragment() {
    SolletixApplication.getComponent().inject(this);
    // DISMISS_KEYBOARD is added to the behaviors list inherited from the base fragment.
    behaviors.add(DISMISS_KEYBOARD);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so each return to this screen logs the view again.
    analyticsTracker.viewAccountActivation();
  }

  @Override
  public AttachableI.DetachedI<Object, Object, Object, AccountActivationViewModel> onCreateViewModel(
      Bundle savedInstanceState) {
    // Reads getArguments, so the fragment must be created through newInstance; without arguments
    // the Model gets none. savedInstanceState is not used.
    return new AnyAttachable.Detached<>(
        viewModelDependenciesProvider.get(),
        new AccountActivationViewModel.Model(getArguments()),
        AccountActivationViewModel::new
    );
  }

  @Override
  public Object viewModelBindings() {
    // The bindings pair the component host view with toolbar navigation clicks, and the base form
    // view model consumes them.
    return new FormComponentViewModel.Bindings(
        getComponentHostView(),
        getToolbarNavigationItemClicks()
    );
  }

  @Override
  protected Dependencies formComponentDependencies() {
    return formComponentDependencies;
  }

  @Override
  public Subscription onViewModelAttached(AccountActivationViewModel viewModel) {
    // Adds nothing to the base behaviour and returns its subscription unchanged.
    return (super.onViewModelAttached(viewModel));
  }

  /**
   * Empty: this fragment does not move with the bottom navigation.
   */
  @Override
  public void applyBottomNavigationTranslationY(float translationY) {
  }

  @Override
  public void applyBottomInset(int bottomInsetPixels) {
  }

  @Override
  public boolean onInterceptBackPressed() {
    return false;
  }

  @Override
  public Observable<Boolean> shouldDisplayBottomNavigation() {
    return Observable.just(true);
  }

  @Override
  public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
    return Observable.just(Optional.empty());
  }

  @Override
  public Observable<Boolean> handleReset() {
    return Observable.just(false);
  }

  @Override
  public Fragment asFragment() {
    return this;
  }

  /**
   * Builds the arguments through AccountActivationViewModel.bundle, so the key names stay defined
   * in the view model.
   */
  public static NavigationControllerFragmentInterface newInstance(String handle, String token) {
    AccountActivationFragment accountActivationFragment = new AccountActivationFragment();
    accountActivationFragment.setArguments(AccountActivationViewModel.bundle(handle,token));
    return accountActivationFragment;
  }

  public static NavigationControllerFragmentInterface newInstance(Bundle bundle) {
    // Takes the bundle only if both "handle" and "token" are non-null strings; otherwise it throws
    // IllegalArgumentException. A null bundle throws NullPointerException at the first getString.
    if(bundle.getString("handle") != null && bundle.getString("token") != null) {
      AccountActivationFragment accountActivationFragment = new AccountActivationFragment();
      accountActivationFragment.setArguments(bundle);
      return accountActivationFragment;
    } else {
      throw new IllegalArgumentException("bundle does not contain required key");
    }
  }

}
