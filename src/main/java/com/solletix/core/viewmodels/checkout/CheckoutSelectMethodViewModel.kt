/*
 * Drives a checkout screen where the user picks a method and an optional sub-option, then saves
 * that choice to the checkout session. All UI input and session results become `State` values.
 * Clicks are applied to the latest shared state, and saves go through `saveSelection`. Both push
 * their results into `stateSubject`, which `sharedState` replays to every consumer: the rendered
 * component, the scroll and message streams, and the container events. Subclasses supply the
 * initial state, the update to send, how a session result becomes a `State`, and which method the
 * session currently holds.
 */
package com.solletix.core.viewmodels.checkout

import android.graphics.Bitmap
import android.os.Bundle
import com.solletix.core.R
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutAnalytics
import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionDependencies
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.components.specs.composite.PickUpPointsMethodDetailsComponent
import com.solletix.core.library.components.specs.composite.SelectedMethodDetails
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.addTo
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.library.util.withPrevious
import com.solletix.core.models.StatusMessage
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption
import com.solletix.core.ui.LoaderButton
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.ComponentViewModel
import com.solletix.core.viewmodels.base.FormComponentViewModel
import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.TaskProgress
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.min
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.lang.kotlin.switchLatest
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * A screen to allow the user to select method type and apply it to their session.
 */
abstract class CheckoutSelectMethodViewModel<M : CheckoutSelectMethodModel>(
    override val dependencies: Dependencies,
    override val model: M,
    final override val bindings: Bindings,
    subscription: (Subscription) -> Unit,
    screen: Screen,
) : BaseViewModel<CheckoutSelectMethodViewModel.Dependencies, M, CheckoutSelectMethodViewModel.Bindings>(dependencies, model, bindings),
    ComponentViewModel<CheckoutSelectMethodComponent>,
    FragmentViewModel,
    CheckoutFragmentViewModel,
    FormComponentViewModel<CheckoutSelectMethodComponent> {

    /**
     * Only read by `collapsedStateIfApplicable`. When true, an unselected `Select` method with
     * more than three options is shown as its first three.
     */
    open var shouldCollapseSelectMethodOptions: Boolean = false

    /**
     * Construction reads the current session with `!!`, so it throws when the controller has no
     * current session. The resulting session is what `createDetached` later passes to each model.
     */
    class Dependencies @Inject constructor(
        val resources: Resources,
        val analyticsTracker: AnalyticsTracker,
        val storeConfiguration: StoreConfiguration,
        val imageService: ImageService,
        sessionControllerFactory: NativeCheckoutSessionController.Factory,
        @Named("mainThread") val scheduler: Scheduler,
        val crashReporter: CrashReporter,
        val analytics: NativeCheckoutAnalytics,
    ) : NativeCheckoutSessionDependencies(sessionControllerFactory.controllerInstance.currentSession()!!)

    /**
     * Immutable snapshot of the screen. Every change is made with `copy` and re-emitted through
     * `stateSubject`, so equality between data class instances drives the `distinctUntilChanged`
     * steps further down.
     */
    data class State(
        val session: NativeCheckoutSessionInterface,
        val checkoutMethods: List<CheckoutMethod<CheckoutMethodOptions>>,
        val selectedCheckoutMethod: SelectedCheckoutMethod?,
        val selectedMethodDetails: SelectedMethodDetails?,
        val saveProgress: SaveProgress = SaveProgress.UNSTARTED,
    ) {
        /**
         * Finds the method whose code matches the selection and resolves the selected option
         * against the session. A resolved option yields LOADING while a save runs and UNKNOWN
         * otherwise. A missing method, a missing selection or an option that resolves to null
         * yields NO_RESULTS.
         */
        fun resultInfo(): Observable<LoaderButton.ResultInfo> {
            val checkoutMethod =
                checkoutMethods.firstOrNull { it.code == selectedCheckoutMethod?.code }
            return if (checkoutMethod != null && selectedCheckoutMethod != null) {
                checkoutMethod.options.resolve(
                    session,
                    checkoutMethod,
                    selectedCheckoutMethod.option
                )
                    .map { resolvedOptions ->
                        if (resolvedOptions != null) {
                            // For example, a resolved option with `saveProgress` IN_PROGRESS shows
                            // LOADING. The other three stages, FAILURE included, all give UNKNOWN.
                            when (saveProgress) {
                                SaveProgress.UNSTARTED -> LoaderButton.ResultInfo.UNKNOWN
                                SaveProgress.IN_PROGRESS -> LoaderButton.ResultInfo.LOADING
                                SaveProgress.FAILURE -> LoaderButton.ResultInfo.UNKNOWN
                                SaveProgress.DONE -> LoaderButton.ResultInfo.UNKNOWN
                            }
                        } else {
                            LoaderButton.ResultInfo.NO_RESULTS
                        }
                    }
            } else {
                Observable.just(LoaderButton.ResultInfo.NO_RESULTS)
            }
        }

        /**
         * Maps the save stage onto a task result for analytics. UNSTARTED gives null, which
         * `saveSelection` uses to skip reporting.
         */
        fun taskProgress(): TaskProgress<Unit, Unit>? {
            return when (saveProgress) {
                SaveProgress.UNSTARTED -> null
                SaveProgress.IN_PROGRESS -> TaskProgress.start()
                SaveProgress.FAILURE -> TaskProgress.failure(Unit)
                SaveProgress.DONE -> TaskProgress.success(Unit)
            }
        }

        /**
         * Returns null both when nothing is selected and when the selected code matches no listed
         * method.
         */
        internal fun getOptionsForSelectedMethod(): CheckoutMethodOptions? {
            return checkoutMethods.firstOrNull { it.code == selectedCheckoutMethod?.code }?.options
        }
    }

    enum class SaveProgress {
        UNSTARTED,
        IN_PROGRESS,
        FAILURE,
        DONE
    }

    /**
     * UI intents that `applying` turns into a new `State` before `loaded` recomputes details.
     */
    sealed class Event {
        data class SelectMethod(val method: SelectedCheckoutMethod?) : Event()

        sealed class DetailsEvent : Event() {
            object ToggleShowMoreSuboptions : DetailsEvent()
        }
    }

    /**
     * `detailFragmentMethodSelections` supplies the selection paired with the initial state.
     * `fragmentReference` is forwarded unchanged in the show-more pick-up point event.
     */
    class Bindings(
        view: FormComponentHostView<*>,
        toolBarNavigationItemClicks: Observable<Any>,
        val detailFragmentMethodSelections: Observable<SelectedCheckoutMethod?>,
        val fragmentReference: Bundle
    ) : FormComponentViewModel.Bindings(view, toolBarNavigationItemClicks)

    /**
     * Sink for every state produced after the initial one. It is hot, so states pushed before
     * `sharedState` has a subscriber are not replayed.
     */
    private val stateSubject = PublishSubject.create<State>()

    /**
     * State updates from rx have been shared into one replay 1 observable. Consume from here for safety
     */
    private val sharedState: Observable<State> = stateSubject.startWith(
        initialStateObservable()
            .withLatestFrom(
                this.bindings.detailFragmentMethodSelections,
                InitialWithSelection
            )
            .switchMap { loaded(it, true) }
    )
        .replay(1)
        .refCount()

    /**
     * Create a [CheckoutSelectMethodComponent] with the necessary rx channels to
     * drive all of its inputs and outputs.
     */
    val component: Observable<CheckoutSelectMethodComponent> = componentInternal(sharedState)
        .replay(1)
        .refCount()

    /**
     * Returns the shared component stream, so all callers see the same replayed component.
     */
    override fun component(): Observable<CheckoutSelectMethodComponent> = component

    /**
     * Pairs each state with its result info. `switchMap` drops a slow `resultInfo` from an older
     * state once a newer state arrives. Combining with `methodImages` re-renders the component
     * when images arrive, and that stream starts with an empty map so the first render is not held
     * back waiting for images.
     */
    private fun componentInternal(stateObservable: Observable<State>): Observable<CheckoutSelectMethodComponent> {
        return Observable.combineLatest(
            stateObservable.switchMap { it.resultInfo().map { resultInfo -> Pair(it, resultInfo) } },
            methodImages()
        ) { pair, images ->
            CheckoutSelectMethodComponent.create(
                this.model,
                pair.first,
                pair.second,
                images,
                this.dependencies.resources,
                this.dependencies.storeConfiguration
            )
        }
    }

    /**
     * Both pipelines read the current state with `withLatestFrom`, so clicks made before
     * `sharedState` has emitted are dropped. Each pipeline uses `switchLatest`, so a newer click
     * cancels an unfinished save or load from an earlier one.
     */
    init {
        val subscriptions = CompositeSubscription()
        /**
         * subscribe to the form component's submit clicks and begin the submission process
         */
        CheckoutSelectMethodComponent.submitButtonClicks(this.bindings.view)
            .withLatestFrom(sharedState) { _, initialState: State ->
                saveSelection(initialState, screen)
            }
            .switchLatest()
            .subscribe(stateSubject)
            .addTo(subscriptions)

        // Each click source becomes an `Event`. The event is applied to the latest state, and the
        // result is passed through `loaded` to fill in method details before it reaches
        // `stateSubject`.
        Observable.merge(
            CheckoutSelectMethodComponent.methodClicks(this.bindings.view)
                .map<Event>(SelectMethodByCode),
            CheckoutSelectMethodComponent.methodOptionClicks(this.bindings.view)
                .map(SelectMethodByCodeAndOption),
            PickUpPointsMethodDetailsComponent.pickUpPointSelections(this.bindings.view)
                .map(SelectMethodByPickUpPointId),
            // a pick-up point method stays selected, only without a pick-up point
            PickUpPointsMethodDetailsComponent.deselectClicks(this.bindings.view)
                .map(SelectMethodByCodeOnly),
            CheckoutSelectMethodComponent.selectMethodToggleShowMoreOptionsClicks(this.bindings.view)
                .map { Event.DetailsEvent.ToggleShowMoreSuboptions })
            .withLatestFrom(sharedState) { event: Event, initialState: State ->
                loaded(applying(event, initialState), true)
            }
            .switchLatest()
            .subscribe(stateSubject)
            .addTo(subscriptions)

        // Analytics subscription, handed to the caller-supplied `subscription` callback so its
        // lifetime is owned outside this class.
        subscription(
            this.bindings.view.events(false)
                .subscribe {
                    dependencies.analytics.screenDidReceiveComponentEvent(
                        screen,
                        it
                    )
                }
        )

        subscription(subscriptions)
    }

    /**
     * Emits IN_PROGRESS first, then the state built from the session's response. Null responses
     * are filtered out, so a null-only reply leaves the screen at IN_PROGRESS. Any error becomes a
     * single FAILURE copy of the state from before the save. Every emitted state except UNSTARTED
     * is reported to analytics.
     */
    private fun saveSelection(initialState: State, screen: Screen): Observable<State> {
        val checkoutUpdate = createCheckoutUpdate(initialState)
        return model.session.apply(checkoutUpdate)
            .filter { it != null }
            .switchMap {
                loaded(
                    createMethodState(initialState, it),
                    false
                )
            }
            .onErrorReturn {
                // The FAILURE state keeps the user's selection. `scrollChanges` relies on this to
                // scroll back to the method that failed, and `topMessages` relies on it to show
                // the error.
                initialState.copy(saveProgress = SaveProgress.FAILURE)
            }
            .startWith(initialState.copy(saveProgress = SaveProgress.IN_PROGRESS))
            .doOnNext { state ->
                val details = state.taskProgress()
                if (details != null) {
                    dependencies.analytics.submissionForScreen(screen, null, details)
                }
            }
    }

    /**
     * Builds the update sent to the session from the state at the moment of the submit click.
     */
    abstract fun createCheckoutUpdate(state: State): CheckoutUpdate

    /**
     * Source of the first state. It only takes effect once `detailFragmentMethodSelections` has
     * also emitted, because of `withLatestFrom`.
     */
    abstract fun initialStateObservable(): Observable<State>

    /**
     * Turns the session's response to a save into the next screen state. Whatever `saveProgress`
     * it sets decides whether `events` reports the save as done.
     */
    abstract fun createMethodState(methodState: State, checkoutState: CheckoutState): State

    /**
     * Reads the method currently stored in the session. `events` compares it with the on-screen
     * selection to detect unsaved changes.
     */
    abstract fun selectedMethod(state: CheckoutState): SelectedCheckoutMethod?

    private fun loaded(intermediateState: State, emitInitialOptions: Boolean): Observable<State> {
        // Deferred so the session lookups run on subscription, which lets `switchLatest` cancel
        // them before they start. `emitInitialOptions` only affects the pick-up point path.
        return Observable.defer {
            // Pick-up point details are fetched from the session: the chosen point, or the points
            // near the checkout's postal code.
            if (intermediateState.getOptionsForSelectedMethod() is CheckoutMethodOptions.PickUpPoints) {
                return@defer LoadedStateObservable(this, intermediateState, emitInitialOptions).call().cast(State::class.java)
            }
            // For all other option kinds, the selected option is resolved first and details are
            // derived once it emits. When the method, its options or the selected option is
            // missing, a single null is emitted so the state still passes through.
            val intermediateMethod =
                intermediateState.checkoutMethods.firstOrNull { it.code == intermediateState.selectedCheckoutMethod?.code }
            val intermediateMethodOptions = intermediateMethod?.options
            val intermediateOption = intermediateState.selectedCheckoutMethod?.option
            val selectedCheckoutMethodOption =
                if (intermediateMethod != null && intermediateMethodOptions != null && intermediateOption != null) {
                    intermediateMethod.options.resolve(
                        intermediateState.session,
                        intermediateMethod,
                        intermediateOption
                    )
                } else {
                    Observable.just(null)
                }

            // Details are always recomputed here from the option type. For `Select` the result
            // comes from `collapsedStateIfApplicable`, so whatever details `applying` set for that
            // type are replaced.
            selectedCheckoutMethodOption
                .map {
                    intermediateState.copy(
                        selectedMethodDetails = when (intermediateMethodOptions) {
                            is CheckoutMethodOptions.Select -> {
                                collapsedStateIfApplicable(
                                    method = intermediateMethod!!,
                                    options = intermediateMethodOptions,
                                    selectedOption = intermediateOption
                                )
                            }
                            is CheckoutMethodOptions.Form -> SelectedMethodDetails.Form
                            is CheckoutMethodOptions.Address -> SelectedMethodDetails.Address
                            is CheckoutMethodOptions.Text -> SelectedMethodDetails.Text(text = intermediateMethodOptions.text)
                            // Kinds without per-option data map to fixed detail objects. Loading
                            // and any unmatched kind leave the details as null.
                            CheckoutMethodOptions.Redirect -> SelectedMethodDetails.Redirect
                            CheckoutMethodOptions.None -> SelectedMethodDetails.None
                            CheckoutMethodOptions.Loading -> null
                            null -> null
                            else -> null
                        }
                    )
                }
        }
    }

    /**
     * Images are fetched once, for the methods in the first state only, so methods added by later
     * states get no image. A failed download is skipped instead of failing the map. If two methods
     * share a code, `associate` keeps the later pair.
     */
    private fun methodImages(): Observable<Map<String, Bitmap>> =
        sharedState
            // we're only interested in the first set of methods to bring in the remote images
            .first()
            .switchMap {
                Observable.from(it.checkoutMethods)
                    .filter { method -> method.imageUrl != null }
                    .flatMap { method ->
                        dependencies.imageService.simpleBitmap(method.imageUrl!!)
                            .onErrorResumeNext(Observable.empty())
                            .map { Pair(method.code, it) }
                    }
                    .toList()
                    .map { pairs -> pairs.associate { it } }
            }
            .startWith(HashMap<String, Bitmap>())

    override fun focusRequests(): Observable<String> = Observable.empty()
    override fun fieldValueChanges(): Observable<FormViewModel.SettableField> = Observable.empty()
    override fun navigationRequests(): Observable<NavigationRequest> = Observable.empty()
    /**
     * Reads `stateSubject` rather than `sharedState`, so only states produced after the initial
     * one are seen. For example, after a FAILURE state followed by a state with method code
     * "card", this emits "card". A failed previous state with no selected method in the next one
     * emits nothing.
     */
    override fun scrollChanges(): Observable<String> {
        return stateSubject
            .withPrevious()
            .mapAndFilterNulls { (previous, current) ->
                when (previous?.saveProgress) {
                    SaveProgress.FAILURE -> current.selectedCheckoutMethod?.code
                    else -> null
                }
            }
    }
    /**
     * `distinctUntilChanged` keeps one error message per failed state even though `sharedState`
     * may replay that state to new subscribers. A later, different FAILURE state produces another
     * message.
     */
    override fun topMessages(): Observable<StatusMessage> {
        return sharedState
            .distinctUntilChanged()
            .filter { it.saveProgress == SaveProgress.FAILURE }
            .map {
                StatusMessage.create(
                    dependencies.resources.getString(R.string.accounts_error_unknown_message),
                    StatusMessage.ERROR
                )
            }
    }
    override fun unbind(): M = this.model
    /**
     * Merges back presses, unsaved-change flags, post-save navigation and pick-up point show-more
     * taps into container events.
     */
    override fun events(): Observable<CheckoutContainerViewModel.Event> {
        val backPress = this.bindings
            .toolbarNavigationItemClicks
            .map { CheckoutContainerViewModel.Event.Back }

        // Uses the latest session state from `dependencies.state` and never waits for it, so
        // screen states that arrive before the session has emitted produce nothing.
        val hasUnsavedChanged = sharedState
            .withLatestFrom(dependencies.state) { methodState, sessionState ->
                Pair(sessionState, methodState)
            }
            .map {
                val sessionMethod = selectedMethod(it.first)

                // For example, if the session holds method A and the screen shows B with
                // UNSTARTED, this emits true. After a save reaches DONE it emits false even before
                // the session's state catches up.
                val outputAndSessionSelectedMethodsEqual = sessionMethod == it.second.selectedCheckoutMethod

                val sessionHasSelectedMethodAlready =
                    it.second.saveProgress == SaveProgress.DONE
                // if what we've picked isn't what is selected in the session and isn't already saved then there are unsaved changes.
                !outputAndSessionSelectedMethodsEqual && !sessionHasSelectedMethodAlready
            }
            .distinctUntilChanged()
            .map { CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges(it) }

        // Reacts only to DONE states that still have a selection. `DoneSavingToBackEvents` decides
        // what follows, and `switchMap` drops its output once a newer DONE state arrives.
        val doneSaving =
            sharedState.filter { it.saveProgress == SaveProgress.DONE }
                .switchMap { state ->
                    state.selectedCheckoutMethod
                        ?.let { DoneSavingToBackEvents.call(state) }
                        ?: Observable.empty()
                }

        val selectShowMoreSuboptions = PickUpPointsMethodDetailsComponent.showMoreClicks(this.bindings.view)
            .map { checkoutMethodCode ->
                CheckoutContainerViewModel.Event.UserTappedShowMorePickupPoints(checkoutMethodCode, bindings.fragmentReference)
            }

        return Observable.merge<CheckoutContainerViewModel.Event>(
            backPress,
            hasUnsavedChanged,
            doneSaving,
            selectShowMoreSuboptions,
        )
    }

    companion object {
        const val METHOD_SHIPPING = 0L
        const val METHOD_PAYMENT = 1L
        private const val BUNDLE_KEY_METHOD_TYPE = "bundle_key_method_type"

        /**
         * Arguments for `createDetached`, carrying METHOD_SHIPPING or METHOD_PAYMENT.
         */
        fun bundle(method: Long): Bundle =
            Bundle().also {
                it.putLong(BUNDLE_KEY_METHOD_TYPE, method)
            }

        @Suppress("UNCHECKED_CAST")
        fun createDetached(
            arguments: Bundle,
            dependencies: CheckoutSelectMethodViewModel.Dependencies
        ): AttachableI.DetachedI<Any, Any, Any, CheckoutSelectMethodViewModel<*>> {
            // A missing key reads as -1, and any value other than the two constants throws
            // `NotImplementedError`.
            val methodType: Long = arguments.getLong(BUNDLE_KEY_METHOD_TYPE, -1)
            val session = dependencies.currentSession
            // Each branch pairs a subtype's model, built around the current session, with that
            // subtype's constructor. The cast only widens the type parameters for the caller.
            return when (methodType) {
                METHOD_SHIPPING -> {
                    AnyAttachable.Detached(
                        dependencies,
                        CheckoutSelectShippingMethodViewModel.Model(session),
                        ::CheckoutSelectShippingMethodViewModel
                    )
                }
                METHOD_PAYMENT -> {
                    AnyAttachable.Detached(
                        dependencies,
                        CheckoutSelectPaymentMethodViewModel.Model(session),
                        ::CheckoutSelectPaymentMethodViewModel
                    )
                }
                else -> throw NotImplementedError("can't create detached VM for type $methodType")
            } as AttachableI.DetachedI<Any, Any, Any, CheckoutSelectMethodViewModel<*>>
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class Method
    }

    /**
     * An option matching the selection wins. It is shown as `Selected`, with its boolean set only
     * when there is more than one option to switch to.
     */
    internal fun collapsedStateIfApplicable(
        method: CheckoutMethod<out CheckoutMethodOptions>,
        options: CheckoutMethodOptions.Select,
        selectedOption: SelectedCheckoutMethodOption?
    ): SelectedMethodDetails.Select {
        // For example, with five options, no selected code and collapsing enabled, the first three
        // options are shown with both flags true. With three or fewer options, or with collapsing
        // off, the full list is shown with both flags false.
        val matchingOption = options.options.firstOrNull { it.code == selectedOption?.code }
        return if (matchingOption != null) {
            SelectedMethodDetails.Select.Selected(
                matchingOption,
                options.options.size > 1
            )
        } else if (this.shouldCollapseSelectMethodOptions && options.options.size > 3) {
            // Always three items here, because the branch requires more than three options.
            val optionsSubList = options.options.subList(0, min(3, options.options.size))
            SelectedMethodDetails.Select.List(
                optionsSubList,
                true,
                true
            )
        } else {
            SelectedMethodDetails.Select.List(options.options, false, false)
        }
    }

    /**
     * Pure transition from one state to the next. The resulting state is then completed by
     * `loaded`.
     */
    private fun applying(event: Event, intermediateState: State): State {
        return when (event) {
            is Event.SelectMethod -> {
                // A selection whose option code matches a `Select` option is shown as `Selected`
                // right away. Any other selection clears the details for `loaded` to rebuild. Both
                // cases reset the save stage, so a previous DONE or FAILURE no longer applies.
                val checkoutMethod = intermediateState.checkoutMethods.firstOrNull { it.code == event.method?.code }
                val selectedOption =
                    (checkoutMethod?.options as? CheckoutMethodOptions.Select)?.options?.firstOrNull {
                        it.code == event.method?.option?.code
                    }
                if (selectedOption != null) {
                    intermediateState.copy(
                        selectedCheckoutMethod = event.method,
                        saveProgress = SaveProgress.UNSTARTED,
                        selectedMethodDetails = SelectedMethodDetails.Select.Selected(
                            selectedOption,
                            (checkoutMethod?.options as CheckoutMethodOptions.Select).options.size > 1
                        )
                    )
                } else {
                    intermediateState.copy(
                        selectedCheckoutMethod = event.method,
                        selectedMethodDetails = null,
                        saveProgress = SaveProgress.UNSTARTED
                    )
                }
            }
            is Event.DetailsEvent.ToggleShowMoreSuboptions -> {
                // The toggle collapses when the current details are an expanded list, meaning
                // `isCollapsed` is false. In every other case, including no details at all, it
                // expands.
                val showMoreSuboptionsPreviousState =
                    intermediateState.selectedMethodDetails as? SelectedMethodDetails.Select.List

                if (showMoreSuboptionsPreviousState != null && showMoreSuboptionsPreviousState.isCollapsed == false) {
                    val previousSelectedCheckoutMethod = intermediateState.selectedCheckoutMethod
                    val previousSelectedCheckoutMethodOption =
                        intermediateState.checkoutMethods.find { it.code == previousSelectedCheckoutMethod?.code }
                    val selectMethodOptions = previousSelectedCheckoutMethodOption?.options as? CheckoutMethodOptions.Select
                    if (previousSelectedCheckoutMethodOption != null && selectMethodOptions != null) {
                        val selectedMethod = selectMethodOptions.options.find {
                            it.code == intermediateState.selectedCheckoutMethod?.option?.code
                        }
                        // While collapsing, a selected option takes precedence and shows as
                        // `Selected`. Without one, the list goes back to the default, truncated if
                        // `shouldCollapseSelectMethodOptions` allows.
                        if (selectedMethod != null) {
                            intermediateState.copy(
                                selectedMethodDetails = SelectedMethodDetails.Select.Selected(
                                    selectedMethod,
                                    selectMethodOptions.options.size > 1
                                ),
                                saveProgress = SaveProgress.UNSTARTED
                            )
                        } else {
                            intermediateState.copy(
                                selectedMethodDetails = collapsedStateIfApplicable(
                                    previousSelectedCheckoutMethodOption,
                                    selectMethodOptions,
                                    null
                                ),
                                saveProgress = SaveProgress.UNSTARTED
                            )
                        }
                    } else {
                        // The selection no longer names a listed `Select` method, so the state is
                        // returned unchanged.
                        intermediateState
                    }
                } else {
                    // Expanding lists every option of the selected `Select` method with flags
                    // false and true. Non-`Select` methods leave the state unchanged.
                    val intermediateOptions = intermediateState.getOptionsForSelectedMethod()
                    // just show more results expanded!
                    if (intermediateOptions is CheckoutMethodOptions.Select) {
                        intermediateState.copy(
                            selectedMethodDetails = SelectedMethodDetails.Select.List(
                                intermediateOptions.options,
                                false,
                                true
                            ),
                            saveProgress = SaveProgress.UNSTARTED
                        )
                    } else {
                        intermediateState
                    }
                }
            }
        }
    }
}
