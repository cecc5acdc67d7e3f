/*
 * Sign-up form fragment that injects itself in its constructor and then builds a social-login
 * helper from the injected crash reporter. Each resume marks the social login source as account
 * creation and logs a view. The view model is built from fresh dependencies and a Model holding
 * the last bottom inset converted to dp. When attached, the fragment subscribes to the view
 * model's dialogs and social-login URLs and merges these with the base subscription, so a single
 * unsubscribe stops all of them.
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
import com.solletix.core.viewmodels.accounts.AccountCreationComponent;
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.views.util.ViewUtils;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class AccountCreationFragment
    extends FormComponentFragment<AccountCreationViewModel, AccountCreationComponent>
    implements HasFragmentViewModel, NavigationControllerFragmentInterface {

  /**
   * Public tag under which every dialog from the view model is shown in the child fragment
   * manager, so other code can find it by that tag.
   */
  public static final String DATE_PICKER_DIALOG_TAG = "DatePickerDialog";

  @Inject
  CrashReporter crashReporter;
  @Inject ApplicationState appState;
  @Inject AnalyticsTracker analyticsTracker;
  @Inject
  Provider<AccountCreationViewModel.Dependencies> viewModelDependenciesProvider;

  @Inject  FormComponentFragment.Dependencies formComponentFragmentDeps;

  /**
   * Last value from applyBottomInset, 0 until the first call. It is read only when the view model
   * is created.
   */
  private int bottomInsetPixels;

  private final SocialLoginFragmentHelper contentTabHelper;

  public AccountCreationFragment() {
    SolletixApplication.getComponent().inject(this);
    behaviors.add(DISMISS_KEYBOARD);
    // Must follow the inject call, since crashReporter is null until injection fills it.
    contentTabHelper = new SocialLoginFragmentHelper(crashReporter);
  }
  @Override
  public boolean isSecure() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume, so the source is ACCOUNT_CREATION again even if another screen changed
    // it while this one was paused.
    appState.setSocialLoginSource(ApplicationState.SocialLoginSource.ACCOUNT_CREATION);
    analyticsTracker.viewAccountCreate();
  }

  @Override
  public AttachableI.DetachedI<Object, Object, Object, AccountCreationViewModel> onCreateViewModel(Bundle savedInstanceState) {
    // The dp value is cast to int, which truncates: a conversion result of 33.6 reaches the Model
    // as 33.
    return new AnyAttachable.Detached<>(viewModelDependenciesProvider.get(),
        new AccountCreationViewModel.Model((int) ViewUtils.pxToDp(bottomInsetPixels)),
        AccountCreationViewModel::new
        );
  }

  @Override
  public Object viewModelBindings() {
    // The component is passed again as its own argument, next to the host view it came from.
    return new AccountCreationViewModel.Bindings(getComponentHostView(), getToolbarNavigationItemClicks(),getComponentHostView().component());
  }

  @Override
  protected Dependencies formComponentDependencies() {
    return formComponentFragmentDeps;
  }

  @Override
  public Subscription onViewModelAttached(AccountCreationViewModel viewModel) {

    // Subscriptions.from merges the three into one composite, so unsubscribing the returned
    // subscription cancels the dialog, login-URL and base streams together.
    return Subscriptions.from(
        viewModel.getDialogs().subscribe(dialog -> dialog.show(getChildFragmentManager(), DATE_PICKER_DIALOG_TAG)),
        viewModel.socialLoginViewModel.loginUrlsToLoad()
            .subscribe(result -> contentTabHelper.handleLoginUrl(getContext(), result)),
        super.onViewModelAttached(viewModel)
    );
  }


  @Override
  public void applyBottomInset(int bottomInsetPixels) {
    // Only stores the value; a view model that already exists keeps the inset it was created with.
    this.bottomInsetPixels = bottomInsetPixels;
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
  public void applyBottomNavigationTranslationY(float translationY) {
  }

  @Override
  public Fragment asFragment() {
    return this;
  }
}
