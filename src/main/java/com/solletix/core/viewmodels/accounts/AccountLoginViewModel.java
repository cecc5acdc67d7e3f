/*
 * Drives the login screen by handing form state, component building and submission to a
 * FormViewModel. It supplies three pieces: an empty initial form, a factory that rebuilds
 * AccountLoginComponent whenever form values, the submitting flag or the social button states
 * change, and a submit action that calls AccountManager.login. A nested SocialLoginViewModel
 * shares the same view binding. events() merges forgot-password taps (carrying the current
 * handle), toolbar navigation clicks and successful submissions, and navigationRequests() maps
 * these to back, password recovery or account main navigation. Prefilled credentials travel in a
 * Bundle written by bundle() and read by Model.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;
import com.solletix.core.viewmodels.checkout.CheckoutFragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountPasswordRecoveryNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.NotImplementedException;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class AccountLoginViewModel extends BaseViewModel<AccountLoginViewModel.Dependencies, AccountLoginViewModel.Model, FormComponentViewModel.Bindings> implements FragmentViewModel, ComponentViewModel<AccountLoginComponent>, CheckoutFragmentViewModel, FormComponentViewModel<AccountLoginComponent> {
    /**
     * Created in the constructor with the same view binding as the form; componentFactory reads
     * its loginButtonStates to add social buttons to the screen.
     */
    public final SocialLoginViewModel socialLoginViewModel;
    /**
     * Bundle keys written by bundle() and read back in Model's constructor; both sides must use
     * the same constants.
     */
    private static final String KEY_HANDLE = "key_handle";
    private static final String KEY_PASSWORD = "key_password";

    /**
     * Owns form state, submit progress and focus handling; component(), focusRequests(),
     * topMessages() and events() all read from it.
     */
    private final FormViewModel<AccountLoginForm, AccountLoginForm.Credentials, AccountLoginComponent, Account> formViewModel;

    public AccountLoginViewModel(Dependencies dependencies, Model model, FormComponentViewModel.Bindings bindings, Function1<? super Subscription, Unit> onSubscribe) {
        super(dependencies, model, bindings);

        PublishSubject<Observable<SocialLoginComponent>> socialLoginComponentPublishSubject = PublishSubject.create();

        // This must be assigned before formViewModel is built, because the component factory
        // lambda below refers to it.
        socialLoginViewModel = new SocialLoginViewModel(dependencies.socialDependencies, new SocialLoginViewModel.Model(Configuration.SsoType.ACCOUNT_LOGIN), new SocialLoginViewModel.Bindings(bindings.view), onSubscribe);

        //noinspection Convert2MethodRef
        formViewModel = new FormViewModel<>(
                FormViewModel.Dependencies.Empty.INSTANCE,
                FormViewModel.Model.Empty.INSTANCE,
                new FormViewModel.Bindings(bindings.view),
                new FormViewModel.Implementation<>(
                        state -> AccountLoginViewModel.initialForm(state),
                        (state, formValues, inProgress) -> AccountLoginViewModel.componentFactory(dependencies, model, socialLoginViewModel, formValues, inProgress),
                        (Form<AccountLoginForm.Credentials>.State formValues) -> AccountLoginViewModel.submitAction(dependencies, formValues),
                        false
                ),
                onSubscribe
        );
        
        socialLoginComponentPublishSubject.onNext(formViewModel.component().cast(SocialLoginComponent.class));
    }

    /**
     * The argument is ignored; each call emits one new empty AccountLoginForm.
     */
    private static Observable<AccountLoginForm> initialForm(Object nothing) {
        return Observable.just(new AccountLoginForm());
    }

    @Override
    public Model unbind() {
        return getModel();
    }

    @Override
    public Observable<AccountLoginComponent> component() {
        return formViewModel.component();
    }

    @Override
    public Observable<FormViewModel.SettableField> fieldValueChanges() {
        // This screen never pushes field values or scroll positions, so this stream and
        // scrollChanges complete at once without emitting.
        return Observable.empty();
    }

    @Override
    public Observable<String> focusRequests() {
        // Focus is cleared when the form is submitted or the background is tapped, both detected
        // by formViewModel.
        return formViewModel.clearFocusOnSubmissionAndBackgroundClicks();
    }

    @Override
    public Observable<String> scrollChanges() {
        return Observable.empty();
    }

    @Override
    public CharSequence getTitle() {
        return getDependencies().resources.getString(R.string.accounts_login_title);
    }

    @Override
    public Observable<StatusMessage> topMessages() {
        // Only progress that carries an error whose type is not UNKNOWN becomes a top message;
        // progress with no error never does.
        return formViewModel.submitTopMessages(getDependencies().resources, progress ->
                progress.error != null &&
                        progress.error.getError().type != com.solletix.core.library.forms.Error.Type.UNKNOWN);
    }

    /**
     * Required by FragmentViewModel; this screen does no work on creation, resume or pause.
     */
    @Override
    public void onCreate(Fragment from, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public Observable<CheckoutContainerViewModel.Event> events() {
        // Merges three sources. withLatestFrom pairs each forgot-password tap with the most recent
        // form state and drops taps made before any state has arrived; the raw "handle" value is
        // turned into a string for the recovery event. The success event is delayed by 0 ms on
        // mainScheduler, so it is re-emitted on that scheduler instead of inside the submission
        // callback.
        return Observable.merge(
                AccountLoginComponent.forgotPasswordButtonClicks(getBindings().view)
                        .withLatestFrom(formViewModel.getFormState(), (Object o, Form<AccountLoginForm.Credentials>.State state) -> F.optionalMap(state.getRawValues().get("handle"), Object::toString))
                        .doOnNext(__ -> getDependencies().analyticsTracker.eventAccountLoginResetPasswordButtonTapped())
                        .map(CheckoutContainerViewModel.Event.UserTappedPasswordRecovery::new),
                getBindings().toolbarNavigationItemClicks.map(e -> CheckoutContainerViewModel.Event.Back.INSTANCE),
                formViewModel.getSubmitActionProgress().filter(TaskProgress::isSuccess).map(__ -> CheckoutContainerViewModel.Event.LoginSucceeded.INSTANCE)
                        .delay(0, TimeUnit.MILLISECONDS, getDependencies().mainScheduler)
        );
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Each subscription calls events() again and gets its own merged streams. Back maps to
        // BackRequest, a password recovery tap maps to a request carrying its handle, and
        // LoginSucceeded maps to AccountMainNavigationRequest. Any other event throws and ends the
        // stream with an error.
        return events().map(
                (CheckoutContainerViewModel.Event event) -> {
                    if (event instanceof CheckoutContainerViewModel.Event.Back) {
                        return BackRequest.INSTANCE;
                    }
                    else if (event instanceof CheckoutContainerViewModel.Event.UserTappedPasswordRecovery) {
                        String handle = ((CheckoutContainerViewModel.Event.UserTappedPasswordRecovery) event).getHandle();
                        return new AccountPasswordRecoveryNavigationRequest(handle);
                    }
                    if (event instanceof CheckoutContainerViewModel.Event.LoginSucceeded) {
                        return AccountMainNavigationRequest.INSTANCE;
                    }
                    throw new NotImplementedException("Cannot handle " + event);
                }
        );
    }

    /**
     * combineLatest waits until all three streams have emitted once, then builds a new component
     * on every change. For example, typing one character emits a new form state, and the component
     * is rebuilt with the last known isSubmitting value and button list.
     */
    private static Observable<AccountLoginComponent> componentFactory(Dependencies dependencies, Model model, SocialLoginViewModel socialLoginViewModel, Observable<Form<AccountLoginForm.Credentials>.State> formValues, Observable<Boolean> inProgress) {
        return Observable.combineLatest(
                formValues,
                inProgress,
                socialLoginViewModel.loginButtonStates(),
                (Form<AccountLoginForm.Credentials>.State form, Boolean isSubmitting, List<SocialLoginViewModel.LoginButtonState> loginButtons) -> AccountLoginComponent.create(
                        dependencies.resources,
                        form,
                        loginButtons,
                        isSubmitting,
                        model.prefillCredentials
                )
        );
    }

    /**
     * Logs a submission on subscribe and maps each Account to a success, logging it. onErrorReturn
     * turns any login error into a failure carrying the submitted form state and the
     * invalid-credentials message, so the stream ends normally instead of with an error.
     */
    private static Observable<TaskProgress<Account, FormViewModel.ServerError<AccountLoginForm.Credentials>>> submitAction(Dependencies dependencies, Form<AccountLoginForm.Credentials>.State formValues) {
        return dependencies.accountManager.login(
                formValues.getModel().handle,
                formValues.getModel().password
        ).map(new Func1<Account, TaskProgress<Account, FormViewModel.ServerError<AccountLoginForm.Credentials>>>() {
            @Override
            public TaskProgress<Account, FormViewModel.ServerError<AccountLoginForm.Credentials>> call(Account account) {
                dependencies.analyticsTracker.eventAccountLoginSucceeded();
                return TaskProgress.success(account);
            }
        }).doOnSubscribe(
                () -> dependencies.analyticsTracker.eventAccountLoginSubmitted()
        ).onErrorReturn(__ -> {
            dependencies.analyticsTracker.eventAccountLoginFailed();
            return TaskProgress.failure(new FormViewModel.ServerError<>(formValues, new com.solletix.core.library.forms.Error(dependencies.resources.getString(R.string.accounts_login_invalid_credentials))));
        });
    }

    /**
     * Builds fragment arguments in the form that Model's constructor reads back.
     */
    public static Bundle bundle(String handle, String password) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HANDLE, handle);
        bundle.putString(KEY_PASSWORD, password);
        return bundle;
    }

    public static class Model {
        private AccountLoginForm.Credentials prefillCredentials;

        /**
         * Reads both keys through F.optionalMap; the resulting Credentials are passed by
         * componentFactory to AccountLoginComponent.create.
         */
        public Model(Bundle arguments) {
            String handle = F.optionalMap(arguments, a -> a.getString(KEY_HANDLE));
            String password = F.optionalMap(arguments, a -> a.getString(KEY_PASSWORD));
            this.prefillCredentials = new AccountLoginForm.Credentials(handle, password);
        }
    }

    /**
     * Filled by injection; mainScheduler comes from the binding named "mainThread" and is used to
     * deliver login success events in events().
     */
    public static class Dependencies {
        private final Resources resources;
        private final AccountManager accountManager;
        private final AnalyticsTracker analyticsTracker;
        private final SocialLoginViewModel.Dependencies socialDependencies;
        private final Scheduler mainScheduler;

        @Inject
        public Dependencies(Resources resources, AccountManager accountManager, AnalyticsTracker analyticsTracker, SocialLoginViewModel.Dependencies socialDependencies, @Named("mainThread") Scheduler mainScheduler) {
            this.resources = resources;
            this.accountManager = accountManager;
            this.analyticsTracker = analyticsTracker;
            this.socialDependencies = socialDependencies;
            this.mainScheduler = mainScheduler;
        }
    }
}
