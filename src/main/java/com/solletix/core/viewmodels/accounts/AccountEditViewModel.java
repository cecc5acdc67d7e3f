/*
 * Runs an account-editing screen by plugging account data, country-specific address layouts and
 * account updates into a generic FormViewModel. The constructor gives that form view model three
 * callbacks: form turns form states into form definitions, componentFactory turns them into
 * renderable components, and submitAction sends the edited account info; the extension point sees
 * every form and component built. Initial field values come from the stored account info and the
 * country list, and are pushed only after a component is mounted. Toolbar and hardware back clicks
 * lead either straight to a back navigation or, once field values differ from the first complete
 * state, to a discard dialog whose positive answer also navigates back, as does a successful save.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.extensions.forms.AccountEditFormExtension;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint;
import com.solletix.core.jsonmodels.AddressField;
import com.solletix.core.jsonmodels.Country;
import com.solletix.core.jsonmodels.Order;
import com.solletix.core.jsonmodels.Server_validation_error;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ScopeImpl;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.Countries;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class AccountEditViewModel
		extends BaseViewModel<AccountEditViewModel.Dependencies,
		Object,
		AccountEditViewModel.Bindings>
		implements FragmentViewModel, FormComponentViewModel<AccountEditComponent> {

	/**
	 * Fed by onInterceptBackPressed and merged with toolbar clicks into backClicks.
	 */
	private final PublishSubject<Object> hardwareBackClicks = PublishSubject.create();
	private final Observable<AccountInfo> modelForSubmit;
	private final Observable<Boolean> wasAccountEdited;
	private final FormViewModel<AccountEditForm,
			AccountEditForm.FormModel,
			AccountEditComponent,
			Account> formViewModel;
	private final Observable<FormViewModel.SettableField> initialFieldValues;
	private final Observable<Object> backClicks;
	private final Observable<Object> exitConfirmations;

	public AccountEditViewModel(final AccountEditViewModel.Dependencies dependencies,
	                            final Object model,
	                            final AccountEditViewModel.Bindings bindings,
	                            final Function1<? super Subscription, Unit> scopeSubscribe) {

		super(dependencies, model, bindings);

		// Configure form
		formViewModel = new FormViewModel<>(FormViewModel.Dependencies.Empty.INSTANCE,
				FormViewModel.Model.Empty.INSTANCE,
				new FormViewModel.Bindings(bindings.view),
				new FormViewModel.Implementation<AccountEditForm, AccountEditForm.FormModel, AccountEditComponent, Account>(
						formStates -> form(dependencies, formStates),
						(forms, formStates, isSubmitting) -> componentFactory(dependencies,
								forms,
								formStates,
								isSubmitting),
						state -> submitAction(dependencies, state),
						false
				),
				scopeSubscribe
		);

		// replay(1).refCount() hands the latest edited flag to each late withLatestFrom subscriber
		// at once; the stream starts with false, so back clicks before any edit are already paired
		// with a value.
		this.wasAccountEdited = this.wasEdited().replay(1).refCount();

		this.modelForSubmit = formViewModel.submitTrigger()
				.withLatestFrom(formViewModel.getFormState(), (event, state) -> state)
				.switchMap(state -> {
					if (state.getHasValidModel()) {
						return Observable.just(state.getModel().getAccountInfo());
					}
					return Observable.just(null);
				})
				.share();

		// switchMap follows only the most recently bound dialog view model, and the filter keeps
		// positive results only, so dismissing or declining the dialog produces nothing.
		this.exitConfirmations = bindings.exitConfirmationVM
				.switchMap(ConfirmationDialogViewModel::onResult)
				.filter(con -> con)
				.cast(Object.class);

		// Shared because both onShowConfirmationDialog and navigationRequests consume it; their
		// filters on the edited flag are opposite, so a click leads either to a dialog or to a
		// direct back request.
		this.backClicks = Observable.merge(bindings.toolbarNavigationItemClicks, hardwareBackClicks).share();

		// replay() keeps every computed field value, so each subscriber of fieldValueChanges gets
		// the full set while the stream is connected.
		this.initialFieldValues = initialFieldValues(dependencies,
				dependencies.countriesController
						.getCountries(false),
				formViewModel.getForm())
				.replay().refCount();
		scopeSubscribe.invoke(Subscriptions.unsubscribed());
	}

	/**
	 * Waits for the first pair of countries and account info, then picks a starting country. It
	 * tries the account's country code with the default locale's country through F.elvis, and
	 * otherwise uses countries.first(). It emits a form for that country, then a new form whenever
	 * the selected country in the form state changes. Every emitted form goes to the extension
	 * point's updateForm.
	 */
	public static Observable<AccountEditForm> form(AccountEditViewModel.Dependencies dependencies,
	                                               Observable<Form<AccountEditForm.FormModel>.State> formStates) {

		// Every effective-account emission fetches that account's stored info; zip pairs the first
		// one with the first country list.
		final Observable<AccountInfo> accountInfoStream = dependencies.accountManager
				.effectiveAccount()
				.flatMap(account -> dependencies.accountManager.getStore()
						.getAccountInfo(account.getId()));

		return Observable.zip(
				dependencies.countriesController
						.getCountries(false),
				accountInfoStream,
				Tuple::create
		)
				.take(1)
				.flatMap(tuple -> {

					final Countries countries = tuple.first;
					final Country country = F.elvis(countries.get(F.elvis(
							F.optionalMap(tuple.second, AccountInfo::getCountry),
							Locale.getDefault()
									.getCountry()
					)), countries.first());

					if(country == null) {
						return null;
					}

					final AccountEditForm initialForm = new AccountEditForm(

							F.map(country.getAddress_field_config()
											.getBlacklist(),
									AddressField::toString
							),

							F.map(country.getAddress_field_config()
											.getOrder(),
									Order::toString
							),
							country
					);

					// Country codes not in the list map to null and are dropped;
					// distinctUntilChanged rebuilds the form only when the country really changes,
					// not on every keystroke.
					return formStates.map(formState -> countries.get(formState.unsafeModel().countryCode))
							.filter(Objects::nonNull)
							.distinctUntilChanged()
							.map(selectedCountry -> new AccountEditForm(

									F.map(

											selectedCountry.getAddress_field_config()
													.getBlacklist(),
											AddressField::toString
									),
									F.map(

											selectedCountry.getAddress_field_config()
													.getOrder(),
											Order::toString
									),
									selectedCountry
							))
							.startWith(initialForm);

				})
				.doOnNext(dependencies.extensionPoint::updateForm);
	}

	/**
	 * combineLatest emits nothing until all five inputs have emitted once, then rebuilds the
	 * component whenever any of them changes, for example on every form-state change or submitting
	 * toggle.
	 */
	private static Observable<AccountEditComponent> componentFactory(Dependencies dependencies,
	                                                                 Observable<AccountEditForm> forms,
	                                                                 Observable<Form<AccountEditForm.FormModel>.State> formStates,
	                                                                 Observable<Boolean> isSubmitting) {

		final Observable<Countries> countries = dependencies.countriesController
				.getCountries(false);

		final Observable<Configuration> configuration = dependencies.storefrontController
				.selectedStorefront()
				.map(Storefront::getConfiguration);

		return Observable.combineLatest(formStates,
				isSubmitting,
				countries,
				configuration,
				userEmail(dependencies),
				(formState, submitting, currentCountries, config, userEmail) -> createComponent(dependencies,
						formState,
						submitting,
						currentCountries,
						userEmail
				)
		);
	}

	/**
	 * Takes the handle of the first effective account; later account switches do not update it.
	 */
	private static Observable<String> userEmail(Dependencies dependencies) {

		return dependencies.accountManager.effectiveAccount()
				.first()
				.map(Account::getHandle);
	}

	private static AccountEditComponent createComponent(Dependencies dependencies,
	                                                    final Form<AccountEditForm.FormModel>.State formState,
	                                                    final Boolean isSubmitting,
	                                                    Countries countries,
	                                                    String userEmail) {

		final AccountEditComponent component = AccountEditComponent.create(dependencies.resources,
				formState,
				isSubmitting,
				countries,
				userEmail
		);

		// Runs after each rebuild, so extensions can change the child map of every new component,
		// not just the first.
		dependencies.extensionPoint.updateComponent(component.childMap, formState);

		return component;
	}

	/**
	 * Sends the state's account info to the account manager and reports the save tap to analytics
	 * when the request is subscribed. A returned Account becomes a success. A
	 * PatchAccountException becomes a failure carrying a form error for the same state. Any other
	 * throwable is rethrown wrapped, which ends the stream with an error. Results are delivered on
	 * the main-thread scheduler.
	 */
	private static Observable<TaskProgress<Account, FormViewModel.ServerError<AccountEditForm.FormModel>>> submitAction(Dependencies dependencies,
	                                                                                      final Form<AccountEditForm.FormModel>.State formState) {

		return dependencies.accountManager
				.updateAccountInfo(formState.getModel()
						.getAccountInfo())
				.doOnSubscribe(() -> dependencies.analyticsTracker.eventAccountEditSaveTapped())
				.map(TaskProgress::<Account, FormViewModel.ServerError<AccountEditForm.FormModel>>success)
				.onErrorReturn(throwable -> {

					if(throwable instanceof ScopeImpl.PatchAccountException) {

						return TaskProgress.failure(new FormViewModel.ServerError<>(formState,
								formError(((ScopeImpl.PatchAccountException) throwable).getError(),
										dependencies.resources
								)
						));
					}
					throw new RuntimeException(throwable);
				})
				.observeOn(dependencies.mainThread);
	}

	/**
	 * Converts server validation errors into a form Error. The first "general" error with a
	 * non-empty message returns at once as a message-only Error. Otherwise errors that carry a
	 * field are collected per field, and a later error on the same key replaces an earlier one. A
	 * null or empty list gives UNKNOWN; a list with no field errors gives a VALIDATION error with
	 * an empty map.
	 */
	private static com.solletix.core.library.forms.Error formError(com.solletix.core.jsonmodels.Account account,
	                                                                 Resources resources) {

		if(account.get_errors() != null && !account.get_errors()
				.isEmpty()) {

			Map<String, ValidationError> errors = new HashMap<>();
			String code;

			for(Server_validation_error error : account.get_errors()) {

				code = error.getCode()
						.toString();

				if(code.equals("general") && error.getMessage() != null && !error.getMessage()
						.isEmpty()) {

					return new com.solletix.core.library.forms.Error(error.getMessage());
				}

				if(error.getField() != null) {

					// Dotted names keep their second segment only: "address.city" becomes "city",
					// and "a.b.c" becomes "b".
					String field = error.getField()
							.contains(".") ? error.getField()
							.split("\\.")[1] : error.getField();

					errors.put(Form.KEYS.Companion.parseServerFields(field),
							new ValidationError.ServerSideValidationError(error.getMessage(),
									error.getSuggestion()
							)
					);
				}
			}
			return new com.solletix.core.library.forms.Error(com.solletix.core.library.forms.Error.Type.VALIDATION,
					errors
			);
		}
		return com.solletix.core.library.forms.Error.UNKNOWN;
	}

	/**
	 * Takes the first initial model and the first form, then emits one SettableField per field id
	 * of that form, holding the model's value for it; merge flattens that inner stream.
	 */
	private static Observable<FormViewModel.SettableField> initialFieldValues(final Dependencies dependencies,
	                                                            final Observable<Countries> countries,
	                                                            final Observable<AccountEditForm> formStates) {

		return Observable.merge(Observable.combineLatest(initialFormModel(dependencies,
						countries
				)
						.take(1),
				formStates.take(1),
				(model, form) -> Observable.from(F.map(form.getAllFieldIds(),
						// Set initial values
						formField -> new FormViewModel.SettableField(formField, model.getValueForField(formField))
				))
		));
	}

	/**
	 * Builds the starting model from the first account's first stored info, the countries and the
	 * default locale's country code; withLatestFrom drops account info that arrives before any
	 * country list has been emitted.
	 */
	private static Observable<AccountEditForm.FormModel> initialFormModel(final Dependencies dependencies,
	                                                      final Observable<Countries> countries) {

		return dependencies.accountManager
				.effectiveAccount()
				.first()
				.switchMap(currentAccount -> dependencies.accountManager.getStore()
						.getAccountInfo(currentAccount.getId())
						.first())
				.withLatestFrom(countries,
						(accountInfo, availableCountries) -> new AccountEditForm.FormModel(accountInfo,
								availableCountries,
								Locale.getDefault()
										.getCountry()
						)
				);
	}

	public CharSequence getTitle() {

		return getDependencies().resources.getString(R.string.accounts_edit_title);
	}

	public Observable<String> focusRequests() {

		return formViewModel.clearFocusOnSubmissionAndBackgroundClicks();
	}

	public Observable<StatusMessage> topMessages() {

		return formViewModel.submitTopMessages(getDependencies().resources);
	}

	/**
	 * Only back clicks made while the edited flag is true open the discard dialog; the last
	 * constructor argument is passed as true.
	 */
	public Observable<ConfirmationDialogRequest> onShowConfirmationDialog() {

		return backClicks
				.withLatestFrom(wasAccountEdited, Tuple::create)
				.filter(tuple -> tuple.second)
				.map(edited -> {

					final ConfirmationDialogViewModel.Settings settings = new ConfirmationDialogViewModel.Settings(R.string.accounts_edit_discard_title,
							R.string.accounts_edit_discard_description,
							R.string.accounts_edit_discard_no,
							R.string.accounts_edit_discard_yes,
							true
					);

					return new ConfirmationDialogRequest(settings);
				});
	}

	public Object unbind() {

		return getModel();
	}

	@Override
	public Observable<AccountEditComponent> component() {

		return formViewModel.component();
	}

	/**
	 * Three sources navigate back: a confirmed discard dialog, a successful submit, and a back
	 * click while the form is unedited.
	 */
	public Observable<NavigationRequest> navigationRequests() {

		final Observable<NavigationRequest> submitSuccess = formViewModel.getSubmitActionProgress()
				.filter(value -> value.isSuccess())
				.map(value -> BackRequest.INSTANCE);

		return Observable.merge(

				exitConfirmations.map((value) -> (NavigationRequest) BackRequest.INSTANCE),

				submitSuccess,

				backClicks
						.withLatestFrom(wasAccountEdited, Tuple::create)
						.filter(tuple -> !tuple.second)
						.map(tuple -> BackRequest.INSTANCE)
		);
	}

	/**
	 * Waits for the first non-null mounted component, so initial values are only pushed once a
	 * view exists to receive them.
	 */
	public Observable<FormViewModel.SettableField> fieldValueChanges() {

		return this.getBindings().mountedComponent
				.filter(component -> component != null)
				.first()
				.switchMap(component -> initialFieldValues);
	}

	public Observable<String> scrollChanges() {

		return Observable.empty();
	}

	@Override
	public void onCreate(Fragment fragment, Bundle savedInstanceState) {


	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	/**
	 * The baseline is the first state whose raw values cover all field ids of its form, meaning
	 * initial values are loaded. Each later state emits itself when its raw values differ from the
	 * baseline and null when they match. Example: baseline {name="A"}; typing "AB" emits the
	 * state, and deleting back to "A" emits null again.
	 */
	private Observable<Form<AccountEditForm.FormModel>.State> editedStates() {

		final Observable<Form<AccountEditForm.FormModel>.State> formStates = formViewModel.getFormState()
				.filter(state -> state != null);

		return Observable.combineLatest(formStates.filter(state -> state.getForm()
						.getAllFieldIds()
						.size() == state.getRawValues()
						.size())
						.first(),
				formStates,
				(firstState, currentState) -> {

					final boolean hasntChanged = Objects.equals(firstState.getRawValues(),
							currentState.getRawValues()
					);
					return !hasntChanged ? currentState : null;
				}
		);
	}

	private Observable<Boolean> wasEdited() {

		return editedStates().map(state -> state != null)
				.startWith(false);
	}

	/**
	 * Always consumes the hardware back press; the actual navigation comes from navigationRequests
	 * or the dialog.
	 */
	public boolean onInterceptBackPressed() {

		hardwareBackClicks.onNext(null);
		return true;
	}

	public Observable<DialogFragment> getDialogs() {

		return getBindings().view.datePickerOpenRequests();
	}

	/**
	 * Loading extensions inside the constructor fills the extension point before any form or
	 * component from this view model reaches it; the extension manager itself is not kept.
	 */
	public static class Dependencies {

		private final Resources resources;
		private final AccountManager accountManager;
		private final Scheduler mainThread;
		private final CountriesApiController countriesController;
		private final StorefrontApiController storefrontController;
		private final AccountEditFormExtensionPoint extensionPoint;
		private final AnalyticsTracker analyticsTracker;

		@Inject
		public Dependencies(final Resources resources,
		                    final AccountManager accountManager,
		                    final @Named("mainThread") Scheduler mainThread,
		                    final CountriesApiController countriesController,
		                    final StorefrontApiController storefrontController,
		                    final AccountEditFormExtensionPoint extensionPoint,
		                    final ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension> extensionManager,
		                    final AnalyticsTracker analyticsTracker) {

			this.resources = resources;
			this.accountManager = accountManager;
			this.mainThread = mainThread;
			this.countriesController = countriesController;
			this.storefrontController = storefrontController;
			this.extensionPoint = extensionPoint;
			this.analyticsTracker = analyticsTracker;

			extensionManager.loadExtensions(extensionPoint);
		}
	}

	/**
	 * Adds the confirmation dialog source and the mounted component stream to the view and toolbar
	 * clicks held by the base bindings.
	 */
	public static class Bindings extends FormComponentViewModel.Bindings {

		private final Observable<ConfirmationDialogViewModel> exitConfirmationVM;
		private final Observable<AccountEditComponent> mountedComponent;

		public Bindings(final FormComponentHostView<?> view,
		                final Observable<ConfirmationDialogViewModel> exitConfirmationVM,
		                final Observable<Object> toolbarNavigationItemClicks,
		                final Observable<AccountEditComponent> mountedComponent) {

			super(view, toolbarNavigationItemClicks);

			this.exitConfirmationVM = exitConfirmationVM;
			this.mountedComponent = mountedComponent;
		}
	}
}
