/*
 * Runs a checkout address form screen by wrapping a FormViewModel whose forms, components and
 * submit action come from the companion functions, then handing its component, message, focus,
 * scroll and field-value streams to the host view. Data starts as the session's current checkout
 * state, becomes an initial form model, changes as the user edits, and on save is sent to the
 * session as one batch of CheckoutUpdates. events() merges unsaved-change tracking, logout after
 * confirmation, back clicks and navigation after a successful save. Top-level helpers read raw
 * values by prefixed key and split the combined state into billing or shipping sub-form states.
 */
package com.solletix.core.viewmodels.checkout

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.extensions.forms.rawCustom
import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.jsonmodels.Country
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.checkout.NativeCheckoutAnalytics
import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionDependencies
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.StatusMessage
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FormComponentViewModel
import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel.Event
import com.solletix.core.viewmodels.helpers.TaskProgress
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Func2
import rx.functions.Func3
import rx.lang.kotlin.filterNotNull
import rx.subjects.PublishSubject
import rx.subscriptions.SerialSubscription

/**
 * The subscription callback receives every long-lived subscription made in init, including the
 * form view model's holder, so whoever owns this object can end them all together.
 */
class CheckoutAddressesViewModel(
  override val dependencies: Dependencies,
  override val model: Model,
  override val bindings: Bindings,
  subscription: (Subscription) -> Unit
) :
  BaseViewModel<CheckoutAddressesViewModel.Dependencies, CheckoutAddressesViewModel.Model, CheckoutAddressesViewModel.Bindings>(dependencies, model, bindings),
  FragmentViewModel,
  FormComponentViewModel<CheckoutAddressesComponent>,
  CheckoutFragmentViewModel {

  /**
   * Fed with null by onInterceptBackPressed and merged with toolbar navigation clicks into
   * backClicks.
   */
  private val hardwareBackClicks = PublishSubject.create<Any?>()

  /**
   * Built once, with extensions loaded during construction, and passed to both forms() and
   * componentFactory(), so form building and component building see the same extension set.
   */
  private val extensionPoint: NativeCheckoutAddressFormExtensionPoint = NativeCheckoutAddressFormExtensionPoint(
    dependencies.resources,
    dependencies.crashReporter,
    dependencies.storeConfiguration,
    dependencies.currentSession.account.storefrontIdentifier
  ).apply { dependencies.extensionManager.loadExtensions(this) }

  /**
   * Holds the form view model's subscription; set() unsubscribes any subscription it held before,
   * so only the latest stays live.
   */
  private val formVMSubs = SerialSubscription()

  /**
   * Forms are built from the state stream with the email field only for guest users; components
   * combine form, state and submitting flag; submit runs save(). The anonymous subclass only
   * changes the message shown when local validation fails.
   */
  private val formViewModel: FormViewModel<CheckoutAddressesForm, CheckoutAddressesForm.FormModel, CheckoutAddressesComponent, Unit> = run {
    object : FormViewModel<
      CheckoutAddressesForm,
      CheckoutAddressesForm.FormModel,
      CheckoutAddressesComponent,
      Unit
      >(
      dependencies = FormViewModel.Dependencies.Empty,
      model = FormViewModel.Model.Empty,
      bindings = FormViewModel.Bindings(bindings.view),
      implementation = FormViewModel.Implementation(
        forms = { CheckoutAddressesViewModel.forms(dependencies, it, dependencies.isUserGuest, extensionPoint) },
        components = { form: Observable<CheckoutAddressesForm>, state: Observable<Form<CheckoutAddressesForm.FormModel>.State>, isSubmitting: Observable<Boolean> ->
          CheckoutAddressesViewModel.componentFactory(dependencies, form, state, isSubmitting, extensionPoint)
        },
        submitAction = { CheckoutAddressesViewModel.save(dependencies, it) },
        showErrorsOfUneditedFields = model.showErrorsOfUneditedFields
      ),
      subscription = { formVMSubs.set(it) }
    ) {
      override fun localValidationFailedErrorResource(): Int =
        R.string.NativeCheckout_AddressView_ReviewHighlightedFields
    }
  }

  private val exitConfirmations = bindings.dialogViewModel
    .switchMap(DiscardChangesResult)
    .filter(DiscardChangesIdentity)
    .cast(Any::class.java)

  /**
   * share() lets every subscriber of events() use one upstream subscription to the two merged
   * click sources.
   */
  private val backClicks = Observable.merge(bindings.toolbarNavigationItemClicks, hardwareBackClicks).share()

  init {
    // Each view event is reported to analytics against the addresses screen, tagged with whether
    // unedited-field errors are shown.
    subscription(bindings.view.events(false).subscribe {
      dependencies.analytics.screenDidReceiveComponentEvent(
        Screen.ADDRESSES(false, model.showErrorsOfUneditedFields),
        it
      )
    })
    subscription(bindings.view.nextButtonTapped().subscribe())
    // Registering the holder means teardown also reaches whichever subscription the form view
    // model last set.
    subscription(formVMSubs)
  }

  /**
   * Date picker requests from the view are passed straight through as dialogs for the host to
   * show.
   */
  val dialogs: Observable<DialogFragment>
    get() = bindings.view
      .datePickerOpenRequests()

  override fun unbind(): Model {
    return model
  }

  override fun component(): Observable<CheckoutAddressesComponent> {
    return formViewModel.component()
  }

  override fun getTitle(): String = dependencies.resources.getString(R.string.NativeCheckout_AddressView_Title)

  override fun topMessages(): Observable<StatusMessage> {
    return formViewModel.submitTopMessages(dependencies.resources)
  }

  /**
   * Each failed submit emits null rather than a field name; successes and start events are
   * filtered out.
   */
  override fun focusRequests(): Observable<String?> {
    return formViewModel.submitActionProgress
      .filter { it.isFailure }
      .map<String?> { null }
  }

  override fun navigationRequests(): Observable<NavigationRequest> {
    return Observable.empty()
  }

  /**
   * Four sources: edit-state changes, logout of the current account once the confirmation dialog
   * reports the logout result, each back click, and the events that follow a successful save,
   * where switchMap drops those of an earlier save when a new success arrives.
   */
  override fun events(): Observable<Event> {
    return Observable.merge<Event>(
      wasEdited().map(ScreenHasUnsavedChangesMapper),
      bindings.dialogViewModel.switchMap(LogoutConfirmationResult)
        .filter(LogoutConfirmationIdentity)
        .flatMap { dependencies.accountManager.logout(dependencies.account.id) }
        .map(LogOutSucceededMapper),
      backClicks.map(BackClicksMapper),
      formViewModel.submitActionProgress
        .filter(SaveSucceeded)
        .switchMap(BackAfterSaveEvents)
    )
  }

  /**
   * Each logout button click becomes a dialog request carrying CONFIRM_LOGOUT_DIALOG_ID, the id
   * the logout confirmation result is matched against.
   */
  fun onShowConfirmationDialog(): Observable<ConfirmationDialogRequest> {
    return CheckoutAddressesComponent.logoutButtonClicks(bindings.view)
      .map {
        ConfirmationDialogRequest(
          title = R.string.NativeCheckout_AddressView_ConfirmLogoutTitle,
          message = R.string.NativeCheckout_AddressView_ConfirmLogoutMessage,
          id = CONFIRM_LOGOUT_DIALOG_ID
        )
      }
  }

  /**
   * combineLatest emits only after both the initial model and a form state exist; after that each
   * state change is normalized and diffed, and distinctUntilChanged passes only flips of the
   * edited flag.
   */
  private fun wasEdited(): Observable<Boolean> {
    return Observable.combineLatest(
      initialFormModel().map(ModelNormalizer),
      formViewModel.formState.map(NormalizedFormModelMapper),
      ModelsDiffer
    ).distinctUntilChanged()
  }

  /**
   * Returning true consumes the press; what happens next is decided by subscribers of the back
   * click stream in events().
   */
  fun onInterceptBackPressed(): Boolean {
    hardwareBackClicks.onNext(null)
    return true
  }

  /**
   * Waits for the first component that passes the filter, then emits the initial field values;
   * concatWith subscribes to the billing-following stream only after the initial-values stream
   * completes.
   */
  override fun fieldValueChanges(): Observable<FormViewModel.SettableField> {
    return component()
      .filter(FieldChangesComponentFilter)
      .first()
      .switchMap {
        initialValues()
      }
      .concatWith(shippingFollowingBilling())
  }

  override fun scrollChanges(): Observable<String> {
    // Only when the fragment was opened with scrollToShipping is the shipping header targeted, and
    // only once a component passes the filter.
    val initialScroll = if (model.scrollToShipping) Observable.just("CheckoutAddressesComponent::shippingHeaderComponentId") else Observable.empty()
    val gatedInitialScroll = component()
      .filter(ScrollComponentFilter)
      .first()
      .flatMap { initialScroll }
    // The requested initial scroll is emitted once a component is bound. The toggle stream emits
    // only when the toggle changes to false, delayed 300 ms on the main thread.
    return Observable.merge(
      gatedInitialScroll,
      formViewModel.formState
        .map(RawShipToBillingValue)
        // we skip the initial toggle update since we don't want to scroll
        // once the screen is loaded.
        .skipWhile { it == null }
        .distinctUntilChanged()
        .filter { it == false }
        .map { "CheckoutAddressesComponent::shippingHeaderComponentId" }
        .delay(300, TimeUnit.MILLISECONDS, dependencies.mainThread)
    )
  }

  override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
    // intentionally left blank
  }

  override fun onPause() {
    // intentionally left blank
  }

  override fun onResume() {
    // intentionally left blank
  }

  /**
   * Re-emitted for each checkout state; the email is carried only for guest users and the country
   * preselection comes from the resources locale.
   */
  private fun initialFormModel(): Observable<CheckoutAddressesForm.FormModel> {
    return dependencies.currentState
      .map {
        CheckoutAddressesForm.FormModel(
          addresses = it.checkout.addresses,
          countries = dependencies.countries,
          preselectCountryCode = dependencies.resources.locale.country,
          email = if (dependencies.isUserGuest) it.checkout.email else null,
          custom = it.checkout.custom
        )
      }
  }

  /**
   * Each pairing of a checkout model with the first present form state yields an inner stream of
   * settable fields; switchOnNext drops the previous inner stream when a new checkout state
   * arrives.
   */
  private fun initialValues(): Observable<FormViewModel.SettableField> {
    return Observable.switchOnNext(
      Observable.combineLatest(
        initialFormModel(),
        formViewModel.formState.filter(StatePresentFilter).first(),
        SettableFieldsFromModel
      )
    )
  }

  /**
   * Copies the billing country and state to the shipping fields whenever they differ.
   */
  private fun shippingFollowingBilling(): Observable<FormViewModel.SettableField> {
    // While shipping follows billing, an edit of the billing country or state is copied to the
    // shipping field as long as that field was not edited itself.
    return Observable.merge(
      formViewModel.formState
        .distinctUntilChanged(BillingCountryUnchanged)
        .map(ShippingCountryFollower("billing_countryCode", "shipping_countryCode"))
        .filterNotNull(),
      formViewModel.formState
        .distinctUntilChanged(BillingStateUnchanged)
        .map(ShippingStateFollower("billing_stateCode", "shipping_stateCode"))
        .filterNotNull()
    )
  }

  /**
   * A missing bundle gives false for both flags.
   */
  class Model(arguments: Bundle?) : FormViewModel.Model {
    val scrollToShipping: Boolean = arguments?.getBoolean(BUNDLE_KEY_SCROLL_TO_SHIPPING) ?: false
    val showErrorsOfUneditedFields: Boolean = arguments?.getBoolean(BUNDLE_KEY_SHOW_ERRORS_OF_UNEDITED_FIELDS) ?: false
  }

  /**
   * The dialog view model stream carries the results of confirmation dialogs that events() reacts
   * to.
   */
  class Bindings(
    val view: FormComponentHostView<CheckoutAddressesComponent>,
    val dialogViewModel: Observable<ConfirmationDialogViewModel>,
    val toolbarNavigationItemClicks: Observable<Any>)

  /**
   * The superclass receives the controller's current session through !!, so constructing these
   * dependencies throws NullPointerException when no session exists.
   */
  class Dependencies @Inject constructor(
    val resources: Resources,
    sessionControllerFactory: NativeCheckoutSessionController.Factory,
    val storeConfiguration: StoreConfiguration,
    val accountManager: AccountManager,
    val crashReporter: CrashReporter,
    @Named("mainThread") val mainThread: Scheduler,
    val analytics: NativeCheckoutAnalytics,
    val extensionManager: ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>
  ) : NativeCheckoutSessionDependencies(sessionControllerFactory.controllerInstance.currentSession()!!)

  companion object {
    const val DISCARD_CHANGES_DIALOG_ID = "discardChangesDialogId"
    const val CONFIRM_LOGOUT_DIALOG_ID = "confirmLogoutDialogId"
    const val BUNDLE_KEY_SCROLL_TO_SHIPPING = "scrollToShipping"
    const val BUNDLE_KEY_SHOW_ERRORS_OF_UNEDITED_FIELDS = "showErrorsForUneditedFields"

    /**
     * Writes the two keys Model reads back; scrollToShipping defaults to false,
     * showErrorsOfUneditedFields must be given.
     */
    fun bundle(scrollToShipping: Boolean = false, showErrorsOfUneditedFields: Boolean): Bundle {
      val bundle = Bundle()
      bundle.putBoolean(BUNDLE_KEY_SCROLL_TO_SHIPPING, scrollToShipping)
      bundle.putBoolean(BUNDLE_KEY_SHOW_ERRORS_OF_UNEDITED_FIELDS, showErrorsOfUneditedFields)
      return bundle
    }

    /**
     * take(1) means the forms are built from the first checkout state only; later state changes
     * reach the form through the state stream instead.
     */
    fun forms(
      dependencies: Dependencies,
      state: Observable<Form<CheckoutAddressesForm.FormModel>.State>,
      includeEmail: Boolean,
      extensionPoint: NativeCheckoutAddressFormExtensionPoint
    ): Observable<CheckoutAddressesForm> {
      val countries: Countries = dependencies.countries
      val country: Country = countries.first()

      return dependencies.currentState.take(1)
        .switchMap(CheckoutAddressesFormsFactory(countries, country, includeEmail, state, dependencies, extensionPoint))
    }

    /**
     * Once form, state and submitting have each emitted, any further emission of one of them
     * produces a new component.
     */
    fun componentFactory(
      dependencies: Dependencies,
      form: Observable<CheckoutAddressesForm>,
      state: Observable<Form<CheckoutAddressesForm.FormModel>.State>,
      isSubmitting: Observable<Boolean>,
      extensionPoint: NativeCheckoutAddressFormExtensionPoint
    ): Observable<CheckoutAddressesComponent> {
      return Observable.combineLatest(
        form,
        state,
        isSubmitting,
        CheckoutAddressesComponentFactory(dependencies, extensionPoint)
      )
    }

    /**
     * A state that already carries an error fails at once without touching the session. Otherwise
     * addresses are always sent, email and custom only when non-null, all applied as one Multiple
     * update. The stream starts with a start event, turns errors into failure progress instead of
     * terminating, and reports completion to analytics on each success.
     */
    fun save(
      dependencies: Dependencies,
      formState: Form<CheckoutAddressesForm.FormModel>.State
    ): Observable<TaskProgress<Unit, FormViewModel.ServerError<CheckoutAddressesForm.FormModel>>> {
      return if (formState.error != null) {
        Observable.just(
          TaskProgress.failure(
            FormViewModel.ServerError(formState, formState.error)
          )
        )
      } else {
        val model = formModel(formState)
        val updates = mutableListOf<CheckoutUpdate>(CheckoutUpdate.Addresses(model.addresses()))
        model.email?.let {
          updates.add(CheckoutUpdate.Email(it))
        }
        model.custom?.let {
          updates.add(CheckoutUpdate.Custom(it))
        }

        dependencies.currentSession
          .apply(CheckoutUpdate.Multiple(updates))
          .filter(NotLocalCheckoutState)
          .map(ValidatedCheckoutStateMapper(formState, dependencies))
          .onErrorReturn(SaveErrorMapper(dependencies, formState))
          .startWith(TaskProgress.start())
          .doOnNext {
            if (it.isSuccess) {
              dependencies.analytics.checkoutAddressEntered(NativeCheckoutAnalytics.State.COMPLETED)
            }
          }
      }
    }
  }
}

/**
 * Keys are the flat prefixed names that stateFor strips; a value of another type throws
 * ClassCastException at the cast.
 */
fun rawBillingCountry(state: Form<CheckoutAddressesForm.FormModel>.State): String? = state.rawValues["billing_countryCode"] as String?
fun rawShippingCountry(state: Form<CheckoutAddressesForm.FormModel>.State): String? = state.rawValues["shipping_countryCode"] as String?
fun rawBillingState(state: Form<CheckoutAddressesForm.FormModel>.State): String? = state.rawValues["billing_stateCode"] as String?
fun rawShippingState(state: Form<CheckoutAddressesForm.FormModel>.State): String? = state.rawValues["shipping_stateCode"] as String?
fun rawShipToBilling(state: Form<CheckoutAddressesForm.FormModel>.State): Boolean? = state.rawValues["KEY_SHIP_TO_BILLING"] as Boolean?

fun CheckoutAddressesForm.FormModel.hasEqualRawCountries(other: CheckoutAddressesForm.FormModel?): Boolean {
    // A null other model never counts as equal.
    other ?: return false
    return billing.countryCode == other.billing.countryCode &&
            shipping?.countryCode == other.shipping?.countryCode
}

/**
 * Combines the billing and shipping sub-form states into one model. Example: raw ship-to-billing
 * false and shipping country equal to PLACEHOLDER_COUNTRY_CODE gives shipToBilling false with
 * shipping null; raw value null gives shipToBilling true and shipping null as well.
 */
fun formModel(state: Form<CheckoutAddressesForm.FormModel>.State): CheckoutAddressesForm.FormModel {
    val form = state.form as CheckoutAddressesForm
    // The billing sub-form must produce a model; the !! throws if it cannot.
    val billingModel = state.stateFor(form.billing, "billing_").unsafeModel()!!
    // A missing value counts as shipping to the billing address
    val shipToBilling = rawShipToBilling(state) != false

    val shipping = if (shipToBilling) null else {
        state.stateFor(form.shipping, "shipping_").unsafeModel()
    }
    // When shipping is null the comparison is true, but the result below stays null.
    val hasShipping = shipping?.countryCode != CheckoutAddressForm.FormModel.PLACEHOLDER_COUNTRY_CODE

    return CheckoutAddressesForm.FormModel(
        billing = billingModel,
        shipping = if (hasShipping) shipping else null,
        email = billingModel.email,
        shipToBilling = shipToBilling,
        custom = state.rawCustom()
    )
}

/** Builds the state of an address sub-form from the fields carrying [prefix], with the prefix stripped. */
fun Form<CheckoutAddressesForm.FormModel>.State.stateFor(form: CheckoutAddressForm, prefix: String): Form<CheckoutAddressForm.FormModel>.State {
    // Example with prefix "billing_": "billing_countryCode" becomes "countryCode" and every
    // "shipping_" key is dropped.
    val rawValues = this.rawValues
        .filterKeys { it.startsWith(prefix) }
        .mapKeys { (key, _) -> key.removePrefix(prefix) }

    val editedFields = this.editedFields
        .filter { it.startsWith(prefix) }
        .map { it.removePrefix(prefix) }
        .toSet()

    // Focus on a field of the other sub-form becomes no focus at all.
    val focusedField = this.focusedField?.let { if (it.startsWith(prefix)) it.removePrefix(prefix) else null }

    // Message and unknown errors are handed whole to each sub-form; validation error keys lose the
    // prefix, while keys without it stay as they were and are not dropped.
    val error = this.error?.run {
        when (val type = type) {
            Error.Type.MESSAGE,
            Error.Type.UNKNOWN -> this
            Error.Type.VALIDATION -> Error(type, errors?.mapKeys { it.key.removePrefix(prefix) })
        }
    }

    return form.stateWithUnsafeModel(rawValues as Map<String, Any>, editedFields, focusedField, error)
}
