/*
 * Hosts the checkout address form as a form-component fragment and connects it to a
 * CheckoutAddressesViewModel. Injection happens in the constructor. create() packs the two flags
 * into the arguments, and onCreateViewModel turns those arguments into the view model's Model. The
 * fragment shows confirmation dialogs in the child fragment manager under a fixed tag and pushes
 * their view models into dialogViewModelSubject, which reaches the view model through
 * viewModelBindings. onViewStateRestored pushes the view model of a dialog that survived
 * recreation again, so it is still observed.
 */
package com.solletix.core.fragments.checkout;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesComponent;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class CheckoutAddressesFragment extends FormComponentFragment<CheckoutAddressesViewModel, CheckoutAddressesComponent>
    implements HasFragmentViewModel, NavigationControllerFragmentInterface {

  /**
   * Child fragment manager tag for every dialog emitted by the view model's getDialogs() stream.
   */
  public static final String DATE_PICKER_DIALOG_TAG = "DatePickerDialog";
  /**
   * Tag for the confirmation dialog; showing and the lookup in onViewStateRestored use the same
   * value, so a restored dialog can be found again.
   */
  private static final String CONFIRMATION_DIALOG_TAG = "confirmation_dialog_tag";
  /**
   * Held as a Provider, so get() is called each time onCreateViewModel builds a view model rather
   * than once at injection.
   */
  @Inject Provider<CheckoutAddressesViewModel.Dependencies> viewModelDependenciesProvider;
  @Inject AnalyticsTracker analyticsTracker;
  @Inject Dependencies formComponentDependencies;

  /**
   * Carries each confirmation dialog's view model to the view model through viewModelBindings; a
   * PublishSubject does not replay, so subscribers only see dialogs pushed after they subscribed.
   */
  private PublishSubject<ConfirmationDialogViewModel> dialogViewModelSubject = PublishSubject.create();

  public CheckoutAddressesFragment() {
    // Injection runs in the constructor, so the injected fields are set before any lifecycle
    // callback, including onCreateViewModel.
    SolletixApplication.getComponent().inject(this);

    behaviors.add(DISMISS_KEYBOARD);
  }

  /**
   * Arguments come from CheckoutAddressesViewModel.Companion.bundle, and onCreateViewModel reads
   * them back through getArguments() to build the Model.
   */
  public static CheckoutAddressesFragment create(boolean editAndContinue, boolean fromShippingOptions) {
    CheckoutAddressesFragment fragment = new CheckoutAddressesFragment();
    Bundle bundle = CheckoutAddressesViewModel.Companion.bundle(editAndContinue, fromShippingOptions);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // After recreation the child fragment manager may already hold a confirmation dialog;
    // re-emitting its view model reconnects it to the subject that the view model listens to.
    Fragment confirmationDialogFragment = getChildFragmentManager()
      .findFragmentByTag(CONFIRMATION_DIALOG_TAG);
    // instanceof is also false for null, the case where no confirmation dialog is present.
    if (confirmationDialogFragment instanceof ConfirmationDialogFragment) {
      dialogViewModelSubject.onNext(((ConfirmationDialogFragment)confirmationDialogFragment).getViewModel());
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public AttachableI.DetachedI<Object, Object, Object, CheckoutAddressesViewModel> onCreateViewModel(@Nullable Bundle savedInstanceState) {
    // The Model wraps the fragment arguments, so the two flags set in create() decide how the view
    // model behaves.
    return new AnyAttachable.Detached<>(
        viewModelDependenciesProvider.get(),
        new CheckoutAddressesViewModel.Model(getArguments()),
        (dependencies, model, bindings, function) -> new CheckoutAddressesViewModel(dependencies, model, bindings, function));
  }

  @Override
  public Object viewModelBindings() {
    // Joins the host view, the dialog view model stream and toolbar navigation clicks into one
    // Bindings object for the view model.
    return new CheckoutAddressesViewModel.Bindings(getComponentHostView(), dialogViewModelSubject, this.getToolbarNavigationItemClicks());
  }

  @Override public Subscription onViewModelAttached(CheckoutAddressesViewModel attachedViewModel) {
    // Bundles the superclass subscription with the two dialog subscriptions, so unsubscribing the
    // returned Subscription ends all three.
    return Subscriptions.from(
        super.onViewModelAttached(attachedViewModel),
        attachedViewModel.onShowConfirmationDialog()
              .subscribe(request -> {
                ConfirmationDialogFragment dialogFragment = request.getFragment();
                // Shown under CONFIRMATION_DIALOG_TAG so onViewStateRestored can find it again
                // after the fragment is recreated.
                dialogFragment.show(getChildFragmentManager(), CONFIRMATION_DIALOG_TAG);
                // Published only after show(), so the subject carries view models of dialogs that
                // have been shown.
                this.dialogViewModelSubject.onNext(dialogFragment.getViewModel());
              }),
        attachedViewModel.getDialogs().subscribe(dialog -> dialog.show(getChildFragmentManager(), DATE_PICKER_DIALOG_TAG))
    );
  }

  @NonNull @Override public Observable<Boolean> handleReset() {
    return Observable.just(false);
  }

  @Override protected Dependencies formComponentDependencies() {
    return formComponentDependencies;
  }

  @Override public Observable<Boolean> shouldDisplayBottomNavigation() {
    return Observable.just(true);
  }

  @Override public void applyBottomNavigationTranslationY(float translationY) {

  }

  @Override public void applyBottomInset(int inset) {

  }

  @Override public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
    return Observable.just(Optional.empty());
  }

  @Override public boolean onInterceptBackPressed() {
      return Boxing.b(F.optionalMap(viewModel.getValue(), CheckoutAddressesViewModel::onInterceptBackPressed), false);
  }

  @Override public Observable<? extends FragmentViewModel> getFragmentViewModel() {
    return this.viewModel.getViewModel();
  }

    @Override public Fragment asFragment() {
        return this;
    }

    @Override public void onAppearTransitionStart() {

    }

    @Override public void onAppearTransitionEnd() {

    }
}
