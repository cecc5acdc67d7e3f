/*
 * Hosts the password-recovery form. newInstance puts an email into the arguments, and
 * onCreateViewModel turns those arguments into the view model's model alongside injected
 * dependencies. While the view model is attached, each confirmation-dialog setting it emits is
 * shown as a new ConfirmationDialogFragment. Each snackbar it builds for this fragment's view is
 * themed and then shown. Resume logs a screen view; the screen asks for bottom navigation, reports
 * no accessory height or reset handling, and never intercepts back presses.
 */
package com.solletix.core.fragments.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryComponent;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryViewModel;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.base.FormComponentViewModel;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class AccountPasswordRecoveryFragment
    extends FormComponentFragment<AccountPasswordRecoveryViewModel, AccountPasswordRecoveryComponent>
    implements HasFragmentViewModel,  NavigationControllerFragmentInterface {

  @Inject
  Provider<AccountPasswordRecoveryViewModel.Dependencies> viewModelDependenciesProvider;

  @Inject
  FormComponentFragment.Dependencies formComponentDependencies;

  @Inject
  AnalyticsTracker analyticsTracker;

  public AccountPasswordRecoveryFragment() {
      // Injection happens in the constructor, so the injected fields are ready before
      // onCreateViewModel or onResume read them.
      SolletixApplication.getComponent().inject(this);
      behaviors.add(DISMISS_KEYBOARD);
  }

  @Override
  public void onResume() {
    super.onResume();
    analyticsTracker.viewAccountResetPassword();
  }

  @Override
  public AttachableI.DetachedI<Object, Object, Object, AccountPasswordRecoveryViewModel> onCreateViewModel(Bundle savedInstanceState) {
    return new AnyAttachable.Detached<>(viewModelDependenciesProvider.get(), new AccountPasswordRecoveryViewModel.Model(getArguments()), AccountPasswordRecoveryViewModel::new);
  }

  @Override
  public Object viewModelBindings() {
    return new FormComponentViewModel.Bindings(getComponentHostView(), getToolbarNavigationItemClicks());
  }

  @Override
  protected FormComponentFragment.Dependencies formComponentDependencies() {
    return formComponentDependencies;
  }

  @Override
  public Subscription onViewModelAttached(AccountPasswordRecoveryViewModel vm) {
    // The base subscription and the two below are combined, so unsubscribing the returned
    // Subscription ends all three together.
    return Subscriptions.from(super.onViewModelAttached(vm),
        vm.confirmationDialog().subscribe(settings ->
            ConfirmationDialogFragment.newInstance(settings).show(getChildFragmentManager(), null)),
        vm.snackbar(getView()).subscribe(snackbar -> {
          // Theming is applied before show(), so the snackbar appears already styled.
          ThemingUtils.makeThemable(getContext(), snackbar);
          snackbar.show();
        })
    );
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

  public static NavigationControllerFragmentInterface newInstance(String email) {
    AccountPasswordRecoveryFragment frag = new AccountPasswordRecoveryFragment();
    // The email reaches the view model only through this arguments bundle, which onCreateViewModel
    // reads.
    frag.setArguments(AccountPasswordRecoveryViewModel.bundle(email));
    return frag;
  }

  @Override
  public void applyBottomInset(int bottom) {

  }

  @Override
  public void applyBottomNavigationTranslationY(float translationY) {

  }

  @Override
  public Fragment asFragment() {
    return this;
  }

  @Override
  public boolean onInterceptBackPressed() {
    return false;
  }
}
