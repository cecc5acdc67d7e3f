/*
 * Drives the account activation screen: it reads a handle and token from the fragment arguments,
 * builds the UI through a FormViewModel, and submits the entered password to the account manager.
 * The FormViewModel owns form state, submission progress and the component stream. This class
 * gives it a form factory, a component factory and a submit action. A submission activates the
 * account and maps the response type to success or a form error. On success it also logs in with
 * the same handle and password before reporting. Navigation goes back on toolbar taps and after a
 * successful activation.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.forms.Error;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.api.responses.AccountActivationResponse;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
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

public class AccountActivationViewModel
    extends BaseViewModel<AccountActivationViewModel.Dependencies, AccountActivationViewModel.Model, FormComponentViewModel.Bindings>
    implements
        FragmentViewModel,
        ComponentViewModel<AccountActivationComponent>,
        FormComponentViewModel<AccountActivationComponent> {

    /**
     * bundle() writes these keys and Model reads them, so arguments built by bundle() come back
     * unchanged in Model.
     */
    public static final String HANDLE_BUNDLE_KEY = "handle";
    public static final String TOKEN_BUNDLE_KEY = "token";

    /**
     * Injected services. mainThread is the scheduler on which submission results are delivered.
     */
    public static class Dependencies {
        private final Resources resources;
        private final AccountManager accountManager;
        private final Scheduler mainThread;
        private final AnalyticsTracker analyticsTracker;
        private final CrashReporter crashReporter;

        @Inject
        public Dependencies(Resources resources, AccountManager accountManager, @Named("mainThread") Scheduler mainThread, AnalyticsTracker analyticsTracker, CrashReporter crashReporter) {
            this.resources = resources;
            this.accountManager = accountManager;
            this.mainThread = mainThread;
            this.analyticsTracker = analyticsTracker;
            this.crashReporter = crashReporter;
        }
    }

    /**
     * Holds the handle and token taken from the arguments bundle. Both go unchanged to
     * activateAccount, and the handle also goes to login and to the header text.
     */
    public static class Model {
        private final String handle;
        private final String token;

        public Model(Bundle bundle) {
            handle = F.optionalMap(bundle, b -> b.getString(HANDLE_BUNDLE_KEY));
            token = F.optionalMap(bundle, b -> b.getString(TOKEN_BUNDLE_KEY));
        }
    }

    /**
     * Owns form state and submission. component(), topMessages(), focusRequests() and
     * submitResults() all read from this one instance, so they all observe the same submission.
     */
    private final FormViewModel<AccountActivationForm, AccountActivationForm.Credentials, AccountActivationComponent, AccountActivationResponse> formViewModel;

    public AccountActivationViewModel(
        Dependencies dependencies,
        Model model,
        FormComponentViewModel.Bindings bindings,
        Function1<? super Subscription, Unit> applyManagedSubscription
    ) {
        super(dependencies, model, bindings);
        // The form factory ignores layout changes and emits one new AccountActivationForm. The
        // component factory and the submit action capture the same dependencies and model that
        // were passed to this constructor.
        this.formViewModel = new FormViewModel<>(
            FormViewModel.Dependencies.Empty.INSTANCE,
            FormViewModel.Model.Empty.INSTANCE,
            new FormViewModel.Bindings(bindings.view),
            new FormViewModel.Implementation<AccountActivationForm, AccountActivationForm.Credentials, AccountActivationComponent, AccountActivationResponse>(
                layoutChanges -> Observable.just(new AccountActivationForm()),
                (forms, states, isSubmitting) -> componentFactory(dependencies, model, forms, states, isSubmitting),
                credentialsForm -> submitAction(dependencies, model, credentialsForm),
                false
            ),
            applyManagedSubscription
        );
    }

    @Override
    public Model unbind() {
        return getModel();
    }

    @Override
    public Observable<AccountActivationComponent> component() {
        return formViewModel.component();
    }

    @Override
    public Observable<StatusMessage> topMessages() {
        return formViewModel.submitTopMessages(getDependencies().resources);
    }

    @Override
    public Observable<String> focusRequests() {
        return formViewModel.clearFocusOnSubmissionAndBackgroundClicks();
    }

    /**
     * This screen pushes no field values and no scroll targets, so both streams complete at once
     * without emitting.
     */
    @Override
    public Observable<FormViewModel.SettableField> fieldValueChanges() {
        return Observable.empty();
    }

    @Override
    public Observable<String> scrollChanges() {
        return Observable.empty();
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Only responses of type SUCCESS become a back request. submitResults already drops
        // failures, so this type check is a second guard, and any other type emits nothing.
        Observable<NavigationRequest> backOnSuccess = submitResults().flatMap(response -> {
            if (response.type == AccountActivationResponse.SUCCESS) {
                return Observable.just(
                    BackRequest.INSTANCE
                );
            } else {
                return Observable.empty();
            }
        });
        // Every toolbar navigation tap maps to the same BackRequest singleton, whatever value the
        // click event carries.
        Observable<NavigationRequest> backOnTap = getBindings().toolbarNavigationItemClicks.map(o -> BackRequest.INSTANCE);
        return Observable.merge(backOnTap, backOnSuccess);
    }

    @Override
    public CharSequence getTitle() {
        return getDependencies().resources.getString(R.string.account_activation_title);
    }

    /**
     * Keeps only successful progress items that carry a non-null response. Loading and failure
     * items never reach navigation.
     */
    private Observable<AccountActivationResponse> submitResults() {
        return formViewModel.getSubmitActionProgress().filter(t ->
            t.isSuccess() && t.value != null
        ).map(t -> t.value);
    }

    private static Observable<AccountActivationComponent> componentFactory(
        Dependencies dependencies,
        Model model,
        Observable<AccountActivationForm> forms,
        Observable<Form<AccountActivationForm.Credentials>.State> formError,
        Observable<Boolean> isSubmitting
    ) {
        // combineLatest waits until both the form state and the submitting flag have emitted at
        // least once, then rebuilds the whole component each time either one changes. The forms
        // stream is not read.
        return Observable.combineLatest(formError, isSubmitting, (errors, submitting) ->
            AccountActivationComponent.create(
                dependencies.resources,
                errors,
                submitting,
                model.handle
            )
        );
    }

    /**
     * Makes one activation request with the validated password and turns each response into a
     * TaskProgress. Any error in the chain becomes a generic UNKNOWN failure tied to the same form
     * state, and results are observed on mainThread.
     */
    private static Observable<TaskProgress<AccountActivationResponse, FormViewModel.ServerError<AccountActivationForm.Credentials>>> submitAction(
        final Dependencies dependencies,
        final Model model,
        final Form<AccountActivationForm.Credentials>.State validState
    ) {
        // The password is read once here so that activation and the follow-up login use the same
        // value.
        final String password = validState.getModel().password;
        return dependencies.accountManager.activateAccount(model.handle, model.token, password)
            .map(new Func1<AccountActivationResponse, TaskProgress<AccountActivationResponse, FormViewModel.ServerError<AccountActivationForm.Credentials>>>() {
                @Override
                public TaskProgress<AccountActivationResponse, FormViewModel.ServerError<AccountActivationForm.Credentials>> call(AccountActivationResponse response) {
                    // INVALID_TOKEN fails with the token-expired message. NOT_IMPLEMENTED and
                    // UNKNOWN_ERROR both fail with the generic error, and only NOT_IMPLEMENTED is
                    // also sent to the crash reporter.
                    switch (response.type) {
                        case AccountActivationResponse.SUCCESS:
                            return TaskProgress.success(response);
                        case AccountActivationResponse.INVALID_TOKEN:
                            Error error = new Error(dependencies.resources.getString(R.string.account_activation_token_expired_dialog_message));
                            return TaskProgress.failure(new FormViewModel.ServerError<>(validState, error));
                        case AccountActivationResponse.NOT_IMPLEMENTED:
                            dependencies.crashReporter.reportNonFatal(new RuntimeException("Account Activation feature not implemented by server"));
                            return TaskProgress.failure(new FormViewModel.ServerError<>(validState, Error.UNKNOWN));
                        case AccountActivationResponse.UNKNOWN_ERROR:
                            return TaskProgress.failure(new FormViewModel.ServerError<>(validState, Error.UNKNOWN));
                        // Any response type not matched above is sent to the crash reporter with
                        // its value and treated as a generic failure.
                        default:
                            dependencies.crashReporter.reportNonFatal(new NotImplementedException("Account Activation response type not implemented: " + response.type));
                            return TaskProgress.failure(new FormViewModel.ServerError<>(validState, Error.UNKNOWN));
                    }
                }
            })
            .switchMap(t -> {
                // On success, each login emission is replaced by the activation success item, and
                // a login error also yields that item. A failed login therefore never turns an
                // activation into a failure.
                if (t.isSuccess()) {
                    dependencies.analyticsTracker.eventAccountActivateSucceeded();
                    return dependencies.accountManager.login(model.handle, password).map(a -> t).onErrorReturn(e -> t);
                } else {
                    // A failure is logged to analytics and passed on unchanged, with no login
                    // attempt.
                    dependencies.analyticsTracker.eventAccountActivateFailed();
                    return Observable.just(t);
                }
            })
            .doOnSubscribe(() -> {
                // Runs when the chain is subscribed, before the request is sent, so the submitted
                // event is always logged ahead of the succeeded or failed event.
                dependencies.analyticsTracker.eventAccountActivateSubmitted();
            })
            .onErrorReturn(e -> TaskProgress.failure(new FormViewModel.ServerError<>(validState, Error.UNKNOWN)))
            .observeOn(dependencies.mainThread);
    }

    /**
     * Builds the arguments that Model reads. For example, bundle(h, t) gives a Model with handle h
     * and token t.
     */
    public static Bundle bundle(
        String handle,
        String activationToken
    ) {
        Bundle bundle = new Bundle();
        bundle.putString(HANDLE_BUNDLE_KEY, handle);
        bundle.putString(TOKEN_BUNDLE_KEY, activationToken);
        return bundle;
    }

    /**
     * There is no lifecycle work here; all behaviour is wired through the streams set up in the
     * constructor.
     */
    @Override
    public void onCreate(Fragment containerFragment, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
