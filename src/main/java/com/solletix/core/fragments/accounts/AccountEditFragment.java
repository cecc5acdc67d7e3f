/*
 * Hosts the account-edit form. It builds an AccountEditViewModel from injected dependencies and
 * binds it to the host view, toolbar clicks, the host's component and a subject of
 * confirmation-dialog view models. It then shows the confirmation and date-picker dialogs the view
 * model requests. Each time a confirmation dialog is shown, or found again in the child fragment
 * manager after state restore, its view model is pushed into dialogViewModelSubject, so the edit
 * view model gets that dialog's view model across recreation. Back presses go to the view model
 * when one exists, and the navigation hooks report no bottom navigation, no accessory height and
 * no reset handling.
 */
package com.solletix.core.fragments.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.library.util.F;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.accounts.AccountEditComponent;
import com.solletix.core.viewmodels.accounts.AccountEditViewModel;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class AccountEditFragment
    extends FormComponentFragment<AccountEditViewModel, AccountEditComponent>
    implements HasFragmentViewModel,  NavigationControllerFragmentInterface {

  @Inject
  AnalyticsTracker analyticsTracker;

  @Inject
  FormComponentFragment.Dependencies formComponentDependencies;

  @Inject
  Provider<AccountEditViewModel.Dependencies> viewModelDependenciesProvider;

  public static final String DATE_PICKER_DIALOG_TAG = "DatePickerDialog";
  private static final String CONFIRMATION_DIALOG_TAG = "confirmation_dialog_tag";

  /**
   * Shared by the dialog-showing subscriber and onViewStateRestored. Being a PublishSubject, it
   * does not replay, so only subscribers present at the moment of emission see a value.
   */
  private PublishSubject<ConfirmationDialogViewModel> dialogViewModelSubject = PublishSubject.create();

  public AccountEditFragment() {
    // Injection runs in the constructor, so the injected fields are set before any lifecycle
    // callback or onCreateViewModel reads them.
    SolletixApplication.getComponent().inject(this);
    behaviors.add(DISMISS_KEYBOARD);
  }

  @Override
  public void onResume() {
    super.onResume();
    analyticsTracker.viewAccountEdit();
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // After recreation, a dialog shown earlier may still be attached under
    // CONFIRMATION_DIALOG_TAG. The instanceof check also covers the null result when no such
    // fragment exists.
    Fragment fragment = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
    if (fragment instanceof ConfirmationDialogFragment) {
      dialogViewModelSubject.onNext(((ConfirmationDialogFragment) fragment).getViewModel());
    }
  }

  @Override
  protected FormComponentFragment.Dependencies formComponentDependencies() {
    return formComponentDependencies;
  }

  @Override
  public AttachableI.DetachedI<Object, Object, Object, AccountEditViewModel> onCreateViewModel(Bundle savedInstanceState) {
    // A fresh Dependencies value is drawn from the provider each time a view model is created. The
    // model is a plain Object because this screen takes no arguments.
    return new AnyAttachable.Detached<>(viewModelDependenciesProvider.get(), new Object(), AccountEditViewModel::new);
  }

  @Override
  public Object viewModelBindings() {
    // The host view is passed twice: once as the view and once to read its component.
    return new AccountEditViewModel.Bindings(getComponentHostView(), dialogViewModelSubject, getToolbarNavigationItemClicks(), getComponentHostView().component());
  }

  @Override
  public Subscription onViewModelAttached(AccountEditViewModel vm) {
    return Subscriptions.from(super.onViewModelAttached(vm),
        vm.onShowConfirmationDialog().subscribe(request -> {
          ConfirmationDialogFragment fragment = request.getFragment();
          fragment.show(getChildFragmentManager(), CONFIRMATION_DIALOG_TAG);
          // Pushes the dialog's view model after show(), so the edit view model can follow that
          // dialog's result.
          dialogViewModelSubject.onNext(fragment.getViewModel());
        }),
        vm.getDialogs().subscribe(dialog -> dialog.show(getChildFragmentManager(), DATE_PICKER_DIALOG_TAG)));
  }

  @Override
  public Observable<Boolean> shouldDisplayBottomNavigation() {
    return Observable.just(false);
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
  public boolean isSecure() {
    return true;
  }

  /**
   * These transition and inset hooks need nothing on this screen, so their bodies are left empty.
   */
  @Override
  public void onAppearTransitionStart() {

  }

  @Override
  public void onAppearTransitionEnd() {

  }

  @Override
  public void applyBottomInset(int inset) {

  }

  @Override
  public void applyBottomNavigationTranslationY(float translationY) {

  }

  @Override
  public boolean onInterceptBackPressed() {
    // Asks the current view model, if present, whether to consume the back press, and falls back
    // to false otherwise.
    return Boxing.b(F.optionalMap(viewModel.getValue(),
        AccountEditViewModel::onInterceptBackPressed), false);
  }
}
