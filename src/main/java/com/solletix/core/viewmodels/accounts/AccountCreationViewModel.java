/*
 * Drives the account sign-up screen by building a FormViewModel from three pieces: a form factory,
 * a component factory and a submit action. The screen's component, focus and top-message streams
 * are all taken from that form view model. Each component is rebuilt from the latest form state,
 * the submitting flag and the social login button states, then handed to the form extension point
 * for changes. Submitting merges any checkout prefill from AccountManager into the model, creates
 * the account and turns server errors into form errors. Navigation comes from a successful submit,
 * the login button, the terms link, external links and the toolbar back item.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.extensions.forms.AccountCreationFormExtension;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.jsonmodels.Create_account_error;
import com.solletix.core.jsonmodels.Server_validation_error;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ScopeImpl;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.CreateAccount;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountLoginNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class AccountCreationViewModel extends BaseViewModel<AccountCreationViewModel.Dependencies, AccountCreationViewModel.Model, AccountCreationViewModel.Bindings>
    implements
    FragmentViewModel,
    ComponentViewModel<AccountCreationComponent>,
    FormComponentViewModel<AccountCreationComponent> {

    /**
     * Owns form state, submit progress and the rendered component. Most overrides delegate to it,
     * so it must exist before any stream method is called.
     */
    private final FormViewModel<AccountCreationForm, CreateAccount, AccountCreationComponent, Account> formViewModel;
    /**
     * Assigned before formViewModel because the component factory lambda reads this field's login
     * button states.
     */
    public final SocialLoginViewModel socialLoginViewModel;

    /**
     * Injected services, read by the enclosing view model and by its static helpers through the
     * private fields.
     */
    public static class Dependencies {
        private final Resources resources;
        private final AccountManager accountManager;
        private final StoreConfiguration storeConfiguration;
        private final AnalyticsTracker analyticsTracker;
        private final AccountCreationFormExtensionPoint extensionPoint;
        private final SocialLoginViewModel.Dependencies socialDependencies;
        private final CrashReporter crashReporter;

        @Inject
        public Dependencies(
            Resources resources,
            AccountManager accountManager,
            StoreConfiguration storeConfiguration,
            AnalyticsTracker analyticsTracker,
            AccountCreationFormExtensionPoint extensionPoint,
            ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension> extensionManager,
            SocialLoginViewModel.Dependencies socialDependencies,
            CrashReporter crashReporter
        ) {
            this.resources = resources;
            this.accountManager = accountManager;
            this.storeConfiguration = storeConfiguration;
            this.analyticsTracker = analyticsTracker;
            this.extensionPoint = extensionPoint;
            this.socialDependencies = socialDependencies;
            this.crashReporter = crashReporter;
            // Loads extensions into the same point that is stored above, so the point is populated
            // before any form or component passes through updateForm or updateComponent.
            extensionManager.loadExtensions(this.extensionPoint);
        }

    }

    /**
     * State handed back by unbind; bottomInsetDp is passed into every component build.
     */
    public static class Model {
        private int bottomInsetDp;

        public Model(int bottomInsetDp) {
            this.bottomInsetDp = bottomInsetDp;
        }
    }

    public static class Bindings extends FormComponentViewModel.Bindings {
        /**
         * Emits each component the view mounts. fieldValueChanges waits for the first non-null one
         * before it prefills fields.
         */
        private final Observable<AccountCreationComponent> mountedComponent;

        public Bindings(
            FormComponentHostView<?> view,
            Observable<Object> toolbarNavigationItemClicks,
            Observable<AccountCreationComponent> mountedComponent
        ) {
            super(view, toolbarNavigationItemClicks);
            this.mountedComponent = mountedComponent;
        }
    }

    /**
     * The social login view model is built first because the component factory passed to
     * FormViewModel captures it. The form implementation's first lambda makes a fresh
     * AccountCreationForm on each trigger and lets extensions alter it before use.
     */
    @SuppressWarnings({"unchecked", "rawtypes",})
    public AccountCreationViewModel(Dependencies dependencies, Model model, Bindings bindings, Function1<? super Subscription, Unit> defaultSubscriptionExtension) {
        super(dependencies, model, bindings);

        PublishSubject<Observable<SocialLoginComponent>> socialMountComponent = PublishSubject.create();
            this.socialLoginViewModel = new SocialLoginViewModel(
                dependencies.socialDependencies,
                new SocialLoginViewModel.Model(Configuration.SsoType.ACCOUNT_CREATION),
                new SocialLoginViewModel.Bindings(bindings.view),
                defaultSubscriptionExtension
            );

        this.formViewModel = new FormViewModel<>(
            FormViewModel.Dependencies.Empty.INSTANCE,
            FormViewModel.Model.Empty.INSTANCE,
            new FormViewModel.Bindings(bindings.view),
            new FormViewModel.Implementation<AccountCreationForm, CreateAccount, AccountCreationComponent, Account>(
                (trigger) -> Observable.just(new AccountCreationForm())
                    .doOnNext(dependencies.extensionPoint::updateForm),
                (formSource, formStateSource, submittingSource) -> componentFactory(dependencies, model, this.socialLoginViewModel, formSource, formStateSource, submittingSource),
                (formState) -> submitAction(dependencies, formState),
                false
            ),
            defaultSubscriptionExtension
        );
        socialMountComponent.onNext(formViewModel.component().cast(SocialLoginComponent.class));
        }

    @Override
    public Model unbind() {
        // Returns the same Model instance, so bottomInsetDp carries over when the view model is
        // rebound.
        return this.getModel();
    }

    @Override
    public Observable<AccountCreationComponent> component() {
        return this.formViewModel.component();
    }

    @Override
    public Observable<String> focusRequests() {
        return formViewModel.clearFocusOnSubmissionAndBackgroundClicks();
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Only successful submit progress produces navigation; a failed submit emits nothing here.
        Observable<NavigationRequest> fromSubmit = formViewModel
            .getSubmitActionProgress()
            .filter(TaskProgress::isSuccess)
            .map(submitProgress -> AccountMainNavigationRequest.INSTANCE);
        // withLatestFrom drops clicks that arrive before any form state has been emitted. The raw
        // email and password typed so far are passed on to the login screen.
        Observable<NavigationRequest> fromLoginButton =
            AccountCreationComponent
                .loginButtonClicks(this.getBindings().view)
                .doOnNext($ -> this.getDependencies().analyticsTracker.eventAccountCreateAccountLoginButtonTapped())
                .withLatestFrom(
                    this.formViewModel.getFormState(),
                    (__, state) -> F.optionalMap(state, s -> (NavigationRequest) new AccountLoginNavigationRequest(
                        (String) s.getRawValues().get("email"),
                        (String) s.getRawValues().get("password")
                    ))
                );

        Observable<NavigationRequest> fromTermsAndConditionsButton = AccountCreationComponent
            .termsAndConditionLinkClicks(this.getBindings().view)
            .switchMap(__ -> {
                String url = this.getDependencies().storeConfiguration.getTermsAndConditionsUrl();

                // With no terms URL configured, the click is reported as non-fatal and produces no
                // navigation at all, instead of an error that would end the merged stream.
                if (url == null) {
                    this.getDependencies().crashReporter.reportNonFatal(new IllegalStateException("No terms & conditions url in storefront."));
                    return Observable.empty();
                }

                InAppBrowserViewModel.Settings settings = new InAppBrowserViewModel.Settings(
                    url,
                    false,
                    this.getDependencies().resources.getString(R.string.NativeCheckout_TermsAndConditions),
                    true,
                    false,
                    -1,
                    -1,
                    -1,
                    InAppBrowserViewModel.Settings.DEFAULT
                );

                return Observable.just(new InAppBrowserRequest(settings));
            });

        // Each external URL becomes an in-app browser request with default settings.
        Observable<NavigationRequest> fromExternalUrls = this.getBindings().view
            .externalWebPageRequests()
            .switchMap(url -> Observable.just(new InAppBrowserRequest(InAppBrowserViewModel.Settings.defaultSettings(url))));

        // Requests are emitted in arrival order from the five sources; an error in any one of them
        // ends the whole merged stream.
        return Observable.merge(
            fromSubmit,
            fromLoginButton,
            fromTermsAndConditionsButton,
            this.getBindings().toolbarNavigationItemClicks
                .doOnNext($ -> this.getDependencies().analyticsTracker.eventNavigationBarBackButtonTapped())
                .map($ -> (NavigationRequest) BackRequest.INSTANCE),
            fromExternalUrls
        );
    }


    @Override
    public Observable<FormViewModel.SettableField> fieldValueChanges() {
        // Each prefill emission expands into three field updates, for first name, last name and
        // email.
        Observable<FormViewModel.SettableField> prefillValues = this.getDependencies().accountManager
            .getAccountCreationPrefillData()
            .switchMap(prefillData -> Observable.just(
                new FormViewModel.SettableField("firstName", prefillData.getFirstName()),
                new FormViewModel.SettableField("lastName", prefillData.getLastName()),
                new FormViewModel.SettableField("email", prefillData.getEmail())
                ));

        // first() limits prefilling to the first non-null mounted component, so values are set
        // once the view exists and user edits are not overwritten afterwards. If the stream
        // completes with no non-null item, first() signals an error.
        return this.getBindings().mountedComponent
            .filter(component -> component != null)
            .first()
            .switchMap($ -> prefillValues);
    }

    @Override
    public Observable<String> scrollChanges() {
        return Observable.empty();
    }

    @Override
    public CharSequence getTitle() {
        return this.getDependencies().resources.getString(R.string.accounts_creation_title);
    }

    /**
     * The lifecycle hooks do nothing; all behaviour is driven by the observable streams.
     */
    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public Observable<StatusMessage> topMessages() {
        // Status messages come from the form view model's submit progress, with text resolved
        // through resources.
        return formViewModel.submitTopMessages(getDependencies().resources);
    }

    /**
     * GDPR reasons are looked up once per factory call, not once per emission. combineLatest emits
     * only after all three sources have produced a value, then rebuilds on any change.
     */
    private static Observable<AccountCreationComponent> componentFactory(Dependencies dependencies, Model model, SocialLoginViewModel socialLoginViewModel,
                                                                         Observable<AccountCreationForm> formObservable,
                                                                         Observable<Form<CreateAccount>.State> formStateObservable,
                                                                         Observable<Boolean> isSubmittingObservable) {
        List<String> GDPRDataCollectionReasons = getGDPRDataCollectionReasons(dependencies);
        return Observable.combineLatest(formStateObservable, isSubmittingObservable, socialLoginViewModel.loginButtonStates(), (formState, isSubmitting, loginButtonStates) -> createComponent(dependencies, formState, GDPRDataCollectionReasons, loginButtonStates, isSubmitting, model.bottomInsetDp));
    }

    private static AccountCreationComponent createComponent(
        Dependencies dependencies,
        Form<CreateAccount>.State formState,
        List<String> GDPRDataCollectionReasons,
        List<SocialLoginViewModel.LoginButtonState> loginButtonStates,
        Boolean isSubmitting,
        int bottomInsetDp) {

        AccountCreationComponent component = AccountCreationComponent.create(
            dependencies.storeConfiguration,
            dependencies.resources,
            formState,
            GDPRDataCollectionReasons,
            loginButtonStates,
            isSubmitting,
            dependencies.storeConfiguration.isLoyaltyFeatureEnabled(),
            bottomInsetDp
        );
        // Extensions may modify the component's child map in place, with the current form state
        // available, before the component is returned.
        dependencies.extensionPoint.updateComponent(component.childMap, formState);
        return component;
    }

    /**
     * Looks up each configured index as the string resource named
     * accounts_creation_gdpr_data_collection_reason_N, keeping the order of the indices. Locale.US
     * keeps the digits ASCII. Null or empty strings are skipped: for indices [1, 3] where reason 3
     * is empty, the list holds one entry.
     */
    private static List<String> getGDPRDataCollectionReasons(Dependencies dependencies) {
        List<String> reasons = new ArrayList<>();

        for (int reasonIndex : dependencies.storeConfiguration.getGDPRDataCollectionReasonIndices()) {
            String reason = dependencies.resources
                .getString(String.format(
                    Locale.US,
                    "accounts_creation_gdpr_data_collection_reason_%d",
                    reasonIndex
                ));

            if (StringUtils.isNotEmpty(reason)) {
                reasons.add(reason);
            }
        }

        return reasons;
    }

    protected static Observable<TaskProgress<Account, FormViewModel.ServerError<CreateAccount>>> submitAction(Dependencies dependencies, Form<CreateAccount>.State formState) {
        AccountManager accountManager = dependencies.accountManager;
        return accountManager
            .getAccountCreationInfo()
            .map(checkoutPrefill -> {
                if (checkoutPrefill == null) {
                    return formState.getModel();
                } else {
                    return formState.getModel().withCheckoutPrefill(checkoutPrefill);
                }
            })
            .switchMap(accountModel ->
                accountManager
                    .createAccount(accountModel, true)
                    .map(response -> {
                        dependencies.analyticsTracker.eventAccountCreateAccountSucceeded();
                        return TaskProgress.<Account, FormViewModel.ServerError<CreateAccount>>success(response);
                    })
                    .doOnSubscribe(() -> dependencies.analyticsTracker.eventAccountCreateAccountSubmitted())
                    .onErrorReturn(e -> {
                        dependencies.analyticsTracker.eventAccountCreateAccountFailed();
                        if (!(e instanceof ScopeImpl.CreateAccountException)) {
                            dependencies.crashReporter.reportNonFatal(e);
                            throw new RuntimeException(e);
                        }
                        ScopeImpl.CreateAccountException createAccountException = (ScopeImpl.CreateAccountException) e;
                        return TaskProgress.failure(new FormViewModel.ServerError<>(
                            formState, formError(createAccountException.getError(), dependencies.resources)
                        ));
                    })
            );
    }

    /**
     * Null or empty error lists map to UNKNOWN. The first entry that is verification_required,
     * duplicate on handle, or general with a message returns a single-message error right away and
     * discards the rest. Other entries become field errors, and a later entry with the same parsed
     * key overwrites an earlier one. Example: [blank on email, duplicate on handle] stores the
     * email error, then returns the duplicate-email message without it.
     */
    private static com.solletix.core.library.forms.Error formError(Create_account_error accountCreateError, Resources resources) {
        if (accountCreateError == null || accountCreateError.get_errors() == null || accountCreateError.get_errors().isEmpty()) {
            return com.solletix.core.library.forms.Error.UNKNOWN;
        }
        Map<String, ValidationError> errors = new HashMap<>();
        for (Server_validation_error serverError : accountCreateError.get_errors()) {
            if (Objects.equals(serverError.getCode().toString(), "verification_required")) {
                return new com.solletix.core.library.forms.Error(
                    resources.getString(R.string.account_creation_inactive_account_dialog_message));
            }
            if (Objects.equals(serverError.getCode().toString(), "duplicate") && Objects.equals(serverError.getField(), "handle")) {
                return new com.solletix.core.library.forms.Error(resources.getString(R.string.accounts_error_duplicate_email));
            }
            if (Objects.equals(serverError.getCode().toString(), "general") && serverError.getMessage() != null && !serverError.getMessage().isEmpty()) {
                return new com.solletix.core.library.forms.Error(serverError.getMessage());
            }
            errors.put(
                Form.KEYS.Companion.parseServerFields(serverError.getField()),
                new ValidationError.ServerSideValidationError(
                    serverError.getMessage(),
                    serverError.getSuggestion()
                )
            );
        }
        // Reached only when no entry triggered an early return; every collected field error is
        // returned as a VALIDATION error.
        return new com.solletix.core.library.forms.Error(com.solletix.core.library.forms.Error.Type.VALIDATION, errors);
    }

    /**
     * The dialogs exposed are exactly the view's date picker open requests.
     */
    public Observable<DialogFragment> getDialogs() {
        return this.getBindings().view.datePickerOpenRequests();
    }
}
