/*
 * Hosts the account-login form. newInstance puts an email and password into the arguments, and
 * onCreateViewModel turns those arguments into the view model's model alongside injected
 * dependencies. The constructor injects fields and then builds a SocialLoginFragmentHelper from
 * the injected crash reporter. Each resume marks the social login source as this screen and logs a
 * screen view. While the view model is attached, every social login URL it emits is handed to the
 * helper with the current context. The screen asks for bottom navigation and never intercepts back
 * presses.
 */
package com.solletix.core.fragments.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.accounts.AccountLoginComponent;
import com.solletix.core.viewmodels.accounts.AccountLoginViewModel;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.base.FormComponentViewModel;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class AccountLoginFragment
    extends FormComponentFragment<AccountLoginViewModel, AccountLoginComponent>
    implements HasFragmentViewModel,  NavigationControllerFragmentInterface {

  @Inject
  Provider<AccountLoginViewModel.Dependencies> viewModelDependenciesProvider;

  @Inject
  FormComponentFragment.Dependencies formComponentFragmentDependencies;

  @Override
  protected FormComponentFragment.Dependencies formComponentDependencies() {
    return formComponentFragmentDependencies;
  }

  @Inject
  CrashReporter crashReporter;

  @Inject
  AnalyticsTracker analyticsTracker;

  @Inject
  ApplicationState appState;

  private final SocialLoginFragmentHelper contentTabHelper;

  public AccountLoginFragment() {
    SolletixApplication.getComponent().inject(this);
    behaviors.add(DISMISS_KEYBOARD);
    // Must come after the inject call, because the helper receives crashReporter, which stays null
    // until injection sets it.
    contentTabHelper = new SocialLoginFragmentHelper(crashReporter);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Set on every resume rather than once, so the value is applied again whenever this screen
    // returns to the front.
    appState.setSocialLoginSource(ApplicationState.SocialLoginSource.ACCOUNT_LOGIN);

    analyticsTracker.viewAccountLogin();
  }

  @Override
  public AttachableI.DetachedI<Object, Object, Object, AccountLoginViewModel> onCreateViewModel(Bundle savedInstanceState) {
    // The arguments written by newInstance become the model, which is how the prefilled email and
    // password reach the view model.
    return new AnyAttachable.Detached<>(viewModelDependenciesProvider.get(), new AccountLoginViewModel.Model(getArguments()), AccountLoginViewModel::new);
  }

  @Override
  public Object viewModelBindings() {
    return new FormComponentViewModel.Bindings(getComponentHostView(), getToolbarNavigationItemClicks());
  }

  @Override
  public Subscription onViewModelAttached(AccountLoginViewModel vm) {
    return Subscriptions.from(super.onViewModelAttached(vm),
        vm.socialLoginViewModel.loginUrlsToLoad()
            .subscribe(urlResult -> contentTabHelper.handleLoginUrl(getContext(), urlResult))
    );
  }

  public static NavigationControllerFragmentInterface newInstance(String email, String password) {
    AccountLoginFragment frag = new AccountLoginFragment();
    // The bundle is built by the view model's own bundle() helper, so it matches what its Model
    // reads back from getArguments().
    frag.setArguments(AccountLoginViewModel.bundle(email, password));
    return frag;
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

  @Override
  public boolean onInterceptBackPressed() {
    return false;
  }

  @Override
  public void applyBottomInset(int bottom) {

  }

  @Override
  public void applyBottomNavigationTranslationY(float translationY) {

  }
}
