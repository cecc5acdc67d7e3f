/*
 * Drives a password-recovery form used as a checkout fragment. A FormViewModel owns the single
 * form, builds components from its state and runs the submit action. This class turns the submit
 * results into container events, navigation requests, a snackbar and an error dialog. The handle
 * arrives through a Bundle made by bundle() and is kept in Model. It is shown in each component
 * and pushed once into the form's handle field. Submitting calls AccountManager.passwordRecovery
 * with the handle from the validated form state, records an analytics event, and delivers the
 * outcome on the main-thread scheduler.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.accounts.PasswordRecoveryResponse;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutFragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.NotImplementedException;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;

public class AccountPasswordRecoveryViewModel
        extends BaseViewModel<AccountPasswordRecoveryViewModel.Dependencies, AccountPasswordRecoveryViewModel.Model, FormComponentViewModel.Bindings>
        implements FragmentViewModel, FormComponentViewModel<AccountPasswordRecoveryComponent>, CheckoutFragmentViewModel {

    /**
     * Injected collaborators: resources build texts and components, accountManager performs the
     * recovery request, mainThread is where submit results are observed, and analyticsTracker
     * records each submission.
     */
    public static class Dependencies {
        private final Resources resources;
        private final AccountManager accountManager;
        private final Scheduler mainThread;
        private final AnalyticsTracker analyticsTracker;

        @Inject
        public Dependencies(final Resources resources, final AccountManager accountManager,
                            @Named("mainThread") final Scheduler mainThread, final AnalyticsTracker analyticsTracker) {
            this.resources = resources;
            this.accountManager = accountManager;
            this.mainThread = mainThread;
            this.analyticsTracker = analyticsTracker;
        }
    }

    /**
     * Screen state that outlives unbind(): only the handle read from the arguments under
     * HANDLE_BUNDLE_KEY, as stored by bundle().
     */
    public static class Model {
        private String handle;

        public Model(Bundle arguments) {
            handle = F.optionalMap(arguments, s -> s.getString(HANDLE_BUNDLE_KEY));
        }
    }

    /**
     * Shared by bundle() and Model, so writer and reader agree on where the handle lives.
     */
    private static final String HANDLE_BUNDLE_KEY = "handle";

    /**
     * The one form instance handed to FormViewModel; its Credentials model supplies the handle
     * that submitAction sends.
     */
    private final AccountPasswordRecoveryForm form = new AccountPasswordRecoveryForm();

    private final FormViewModel<AccountPasswordRecoveryForm, AccountPasswordRecoveryForm.Credentials,
            AccountPasswordRecoveryComponent, PasswordRecoveryResponse> formViewModel;


    public AccountPasswordRecoveryViewModel(final Dependencies dependencies, final Model model,
                                            final FormComponentViewModel.Bindings bindings,
                                            final Function1<? super Subscription, Unit> addToSubscriptions) {

        super(dependencies, model, bindings);

        // The FormViewModel gets the view from these bindings, a source that emits this fixed form
        // once, the component factory and the submit action; addToSubscriptions lets it register
        // its subscriptions with the caller.
        this.formViewModel = new FormViewModel<>(
                FormViewModel.Dependencies.Empty.INSTANCE,
                FormViewModel.Model.Empty.INSTANCE,
                new FormViewModel.Bindings(bindings.view),
                new FormViewModel.Implementation<>(
                        observer -> Observable.just(form),
                        (_form, state, isSubmitting) -> componentFactory(dependencies, model, _form, state, isSubmitting),
                        validState -> submitAction(dependencies, validState),
                        false
                ),
                addToSubscriptions
        );
    }


    /**
     * Hands back the same model, so the handle is kept for whoever binds again.
     */
    @Override
    public Model unbind() {
        return getModel();
    }

    @Override
    public Observable<AccountPasswordRecoveryComponent> component() {
        return formViewModel.component();
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // switchMap keeps only the newest event's requests. A redirect yields two requests in
        // order: first open the URL in the in-app browser with default settings, then go back, so
        // the recovery screen is popped behind the browser.
        return events().switchMap(event -> {
            if (event instanceof CheckoutContainerViewModel.Event.Back) {
                return Observable.just(BackRequest.INSTANCE);
            }
            if (event instanceof CheckoutContainerViewModel.Event.ReceivedPasswordRecoveryUrl) {
                NavigationRequest request = new InAppBrowserRequest(InAppBrowserViewModel.Settings.defaultSettings(((CheckoutContainerViewModel.Event.ReceivedPasswordRecoveryUrl) event).getUrl()));
                return Observable.just(request, BackRequest.INSTANCE);
            }

            // events() below emits only Back and ReceivedPasswordRecoveryUrl, so this branch is
            // left for any other event type and errors the navigation stream.
            throw new NotImplementedException("Can't handle " + event.toString());
        });
    }

    @Override
    public Observable<CheckoutContainerViewModel.Event> events() {
        // A REDIRECT response becomes an event carrying its URL. Every other response type,
        // SUCCESS included, closes the screen with Back; SUCCESS also feeds the snackbar below.
        final Observable<CheckoutContainerViewModel.Event> results = submitResults().map(response -> {
            if (response.type == PasswordRecoveryResponse.Type.REDIRECT) {
                return new CheckoutContainerViewModel.Event.ReceivedPasswordRecoveryUrl(response.url);
            } else {
                return CheckoutContainerViewModel.Event.Back.INSTANCE;
            }
        });
        // Toolbar navigation clicks and submit results both become events, interleaved in arrival
        // order.
        return Observable.merge(
                getBindings().toolbarNavigationItemClicks.map(o -> CheckoutContainerViewModel.Event.Back.INSTANCE),
                results
        );
    }

    /**
     * Only successful submissions with a non-null value pass, so failures reach the dialog and top
     * messages but never events or the snackbar.
     */
    private Observable<PasswordRecoveryResponse> submitResults(){
        return formViewModel.getSubmitActionProgress()
                .filter(progress -> progress.isSuccess() && progress.value != null)
                .map(progress -> progress.value);
    }

    private static Observable<AccountPasswordRecoveryComponent> componentFactory(final Dependencies dependencies,
                                                                                 final Model model,
                                                                                 final Observable<AccountPasswordRecoveryForm> form,
                                                                                 final Observable<Form<AccountPasswordRecoveryForm.Credentials>.State> state,
                                                                                 final Observable<Boolean> isSubmitting) {
        // The form stream is not used. A component is built only after both state and the submitting flag
        // have emitted, and again on every later change of either. The handle from the arguments
        // is passed unchanged each time.
        return Observable.combineLatest(state, isSubmitting, (_state, _isSubmitting) -> AccountPasswordRecoveryComponent.create(
                dependencies.resources,
                _state,
                _isSubmitting,
                model.handle
        ));
    }

    /**
     * Builds the submission stream for one valid state. Example: passwordRecovery emits null,
     * which gives a failure with Error.UNKNOWN; if it throws, onErrorReturn gives the same
     * failure. The returned stream therefore never ends in an error, and confirmationDialog shows
     * the unknown-error dialog in both cases.
     */
    private static Observable<TaskProgress<PasswordRecoveryResponse, FormViewModel.ServerError<AccountPasswordRecoveryForm.Credentials>>> submitAction(final Dependencies dependencies, final Form<AccountPasswordRecoveryForm.Credentials>.State validState) {
        return dependencies.accountManager.passwordRecovery(validState.getModel().handle)
                .map(new Func1<PasswordRecoveryResponse, TaskProgress<PasswordRecoveryResponse, FormViewModel.ServerError<AccountPasswordRecoveryForm.Credentials>>>() {
                    @Override
                    public TaskProgress<PasswordRecoveryResponse, FormViewModel.ServerError<AccountPasswordRecoveryForm.Credentials>> call(PasswordRecoveryResponse passwordRecoveryResponse) {
                        if (passwordRecoveryResponse == null) {
                            return TaskProgress.failure(new FormViewModel.ServerError<>(validState, com.solletix.core.library.forms.Error.UNKNOWN));
                        }
                        return TaskProgress.success(passwordRecoveryResponse);
                    }
                })
                .doOnSubscribe(() -> {
                    // Runs on each subscription, so each submit attempt is tracked once, when its
                    // request starts.
                    dependencies.analyticsTracker.eventAccountResetPasswordSubmitted();
                })
                .onErrorReturn(e -> TaskProgress.failure(new FormViewModel.ServerError<>(validState, com.solletix.core.library.forms.Error.UNKNOWN)))
                .observeOn(dependencies.mainThread);
    }

    /**
     * Maps each submit progress whose error is UNKNOWN to settings for a dialog with no negative
     * text and an OK button; the null produced for any other progress is filtered out.
     */
    public Observable<ConfirmationDialogViewModel.Settings> confirmationDialog() {
        return formViewModel
                .getSubmitActionProgress()
                .map(progress -> {
                    if (progress.error != null && progress.error.getError() == com.solletix.core.library.forms.Error.UNKNOWN) {
                        return new ConfirmationDialogViewModel.Settings(
                                R.string.accounts_error_unknown_title,
                                R.string.accounts_error_unknown_message,
                                ConfirmationDialogViewModel.Settings.NO_TEXT,
                                R.string.confirmation_dialog_ok,
                                false
                        );
                    }
                    return null;
                }).filter(s -> s != null);
    }


    public Observable<Snackbar> snackbar(View view) {
        // Return snackbar only when password recovery was successful, ignore all other results
        return submitResults()
                .filter(response -> response.type == PasswordRecoveryResponse.Type.SUCCESS)
                .map(response -> {
                    // A snackbar is created for each SUCCESS response but not shown here, so the
                    // caller decides when to show it. Its view takes the snackbar_minimum_height
                    // dimension, truncated to int, as minimum height.
                    final Snackbar snackbar = Snackbar.make(view, getDependencies().resources.getString(R.string.accounts_password_recovery_notice), Snackbar.LENGTH_LONG);
                    snackbar.getView().setMinimumHeight((int) getDependencies().resources.getDimension(R.dimen.snackbar_minimum_height));
                    return snackbar;
                });
    }

    /**
     * Stores the handle under the key Model reads; a null handle is stored as null.
     */
    public static Bundle bundle(final String handle) {
        Bundle bundle = new Bundle();
        bundle.putString(HANDLE_BUNDLE_KEY, handle);
        return bundle;
    }


    // FormComponentViewModel

    @Override
    public Observable<FormViewModel.SettableField> fieldValueChanges() {
        // Waits for the first non-null component, then sets the form's handle field once from the
        // model. This fills the Credentials that submitAction later reads; later components do not
        // push the handle again.
        return component()
                .filter(c -> c != null)
                .first()
                .map(handleTextField -> new FormViewModel.SettableField("handle", getModel().handle));
    }


    // FormComponentViewModel

    @Override
    public Observable<String> scrollChanges() {
        // This screen produces no scroll or focus requests.
        return Observable.empty();
    }

    // FragmentViewModel

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public CharSequence getTitle() {
        // Title text comes from the injected resources on each call.
        return getDependencies().resources.getString(R.string.accounts_password_recovery_title);
    }

    @Override
    public void onPause() {

    }

    @Override
    public Observable<StatusMessage> topMessages() {
        // Top messages come from the FormViewModel's handling of submit progress and are built
        // with these resources.
        return formViewModel.submitTopMessages(getDependencies().resources);
    }

    @Override
    public void onResume() {

    }

    @Override
    public Observable<String> focusRequests() {
        return Observable.empty();
    }
}
