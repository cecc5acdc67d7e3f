/*
 * Drives a form screen with RxJava 1. Field value and focus changes from the bound view flow
 * through each emitted form into form states. Those states are combined with the latest submission
 * error and replayed to subscribers. A submit click takes the latest raw state: a valid model runs
 * the submit action, and an invalid one fails at once with the state's own error. Submission
 * progress is fed back into the error stream, so the shown state and the submitting flag both
 * follow it. The two internal subscriptions are handed to the constructor callback, which owns
 * their disposal.
 */
package com.solletix.core.viewmodels.base

import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.FormComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.StatusMessage
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

open class FormViewModel<FM : Form<M>, M, C : FormComponent, R>(
                         override val dependencies: Dependencies,
                         override val model: Model,
                         final override val bindings: Bindings,
                         val implementation: Implementation<FM, M, C, R>,
                         subscription: (Subscription?) -> Unit) : BaseViewModel<FormViewModel.Dependencies, FormViewModel.Model, FormViewModel.Bindings>(
        dependencies,
        model,
        bindings) {

    // last state emitted by formState
    private var latestFormState: Form<M>.State? = null

    val formState: Observable<Form<M>.State>
    val form: Observable<FM>
    protected val component: Observable<C>
    val submitActionProgress: Observable<TaskProgress<R, ServerError<M>>>

    /**
     * Error of a submission, together with the form state it belongs to.
     */
    class ServerError<M>(
            val state: Form<M>.State,
            val error: Error)

    interface Model {
        object Empty : Model
    }

    interface Dependencies {
        object Empty : Dependencies
    }

    data class Bindings(val view: FormComponentHostView<*>)

    data class SettableField(val key: String, val value: Any?)

    class Implementation<FM : Form<M>, M, C : FormComponent, R>(
            val forms: (Observable<Form<M>.State>) -> Observable<FM>,
            val components: (Observable<FM>,
                             Observable<Form<M>.State>, Observable<Boolean>) -> Observable<C>,
            val submitAction: (Form<M>.State) -> Observable<TaskProgress<R, ServerError<M>>>,
            val showErrorsOfUneditedFields: Boolean)

    init {
        val formStateSubject: PublishSubject<Form<M>.State> = PublishSubject.create()
        val errorSubject = PublishSubject.create<TaskProgress<R, ServerError<M>>>()
        val lastFormState = latestFormState
        val activeStatePublisher: Observable<Form<M>.State> = if (lastFormState == null)
            Observable.empty()
        else
            Observable.just(lastFormState)

        val modelSubject: BehaviorSubject<FM> = BehaviorSubject.create()

        /**
         * combineLatest emits only once both sides have a value, so the error side starts with
         * null to let states pass through unmerged until a submission fails. The first state comes
         * from the first form's initialState, and replay(1) gives late subscribers the current
         * state.
         */
        formState = Observable.combineLatest(formStateSubject.startWith(activeStatePublisher),
                                             errorSubject.map { it.error }.startWith(null as ServerError<M>?),
                                             { state, error -> merge(state, error) })
                .startWith(latestFormState?.let { Observable.just(it) }
                                   ?: modelSubject.first().map { it.initialState() })
                .doOnNext { latestFormState = it }
                .replay(1).refCount()

        this.form = implementation.forms(formState)
                .doOnNext {
                    // Only the first form is kept, so the initial state above always comes from it
                    // even if later forms differ.
                    if (!modelSubject.hasValue()) {
                        modelSubject.onNext(it)
                    }
                }
                .replay(1).refCount()

        /**
         * Components get the forms, the deduplicated states, and a flag that is true while a
         * submission has started. That flag starts as false.
         */
        val componentSource = implementation.components(form, formState.distinctUntilChanged(),
                                                        errorSubject.map { it.isStart }.startWith(
                                                                false).distinctUntilChanged())
        this.component = componentSource.replay(1).refCount()

        /**
         * Clicks made before formStateSubject has emitted any state are dropped. switchMap cancels
         * a running submission when a new click arrives.
         */
        val onSubmitSource = submitTrigger().withLatestFrom(formStateSubject,
                                                            { _, state -> state }).switchMap {
            validationState: Form<M>.State ->
            when (validationState.hasValidModel) {
                // A failing submit observable becomes a failure with Error.UNKNOWN instead of
                // terminating the shared stream. The leading start marks the submission as in
                // progress.
                true -> implementation.submitAction(validationState).onErrorReturn {
                    TaskProgress.failure(ServerError<M>(
                            validationState,
                            Error.UNKNOWN))
                }.startWith(TaskProgress.start())
                // The !! requires every state whose model is invalid to carry an error.
                false -> Observable.just(TaskProgress.failure(ServerError<M>(validationState,
                                                                             validationState.error!!)))
            }
        }.share()

        this.submitActionProgress = onSubmitSource

        // the last state is kept across form emissions so a new form continues from it
        val stateSubscription = Observable.defer {
            // Each subscription gets its own lastState. When the form changes, the new form
            // continues from the last state rather than starting over, and initialState is used
            // only before any state exists.
            var lastState: Form<M>.State? = null
            form.switchMap { currentModel ->
                currentModel.state(lastState ?: currentModel.initialState(),
                                   bindings.view.fieldValueChanges(true),
                                   bindings.view.fieldFocusChanges()).doOnNext { nextState ->
                    lastState = nextState
                }
            }
        }.subscribe(formStateSubject)

        /**
         * This closes the loop: every progress event reaches errorSubject, which formState merges
         * and components use for the submitting flag.
         */
        val onErrorSubscription = submitActionProgress.subscribe(errorSubject)
        val subscriptions = Subscriptions.from(stateSubscription, onErrorSubscription)

        /**
         * The caller must unsubscribe this to stop both chains.
         */
        subscription(subscriptions)
    }

    fun component(): Observable<C> {
        return component
    }

    /**
     * Emits true while the latest progress is a start. distinctUntilChanged suppresses repeats, so
     * for example start, failure, start yields false, true, false, true.
     */
    fun isSubmitting(): Observable<Boolean> {
        return submitActionProgress.map {
            it.isStart
        }.startWith(false).distinctUntilChanged()
    }

    // MARK: Unbinding

    override fun unbind(): Model {
        return model
    }

    open fun localValidationFailedErrorResource(): Int {
        return com.solletix.core.R.string.NativeCheckout_Overview_PleaseReviewHighlightedInformation
    }

    private fun merge(state: Form<M>.State,
                      error: ServerError<M>?): Form<M>.State {
        return state.mergeWithError(error, implementation.showErrorsOfUneditedFields)
    }

    /**
     * Every progress event and every background click emits null as a bare signal.
     */
    fun clearFocusOnSubmissionAndBackgroundClicks(): Observable<String> {
        return Observable.merge(submitActionProgress.map {
            null
        }, bindings.view.backgroundClicks().map { null })

    }

    fun submitTrigger(): Observable<Any> {
        return bindings.view.submitButtonClicks()
    }

    /**
     * The filter runs before mapping, so callers can restrict which progress events may produce a
     * message.
     */
    @JvmOverloads
    fun submitTopMessages(resources: Resources,
                          filter: (TaskProgress<R, ServerError<M>>) -> Boolean = { true })
            : Observable<StatusMessage> {
        return submitActionProgress.filter(filter).map { errorMessage(it.error, resources) }
                .filter { it != null }
                .cast(
                        StatusMessage::class.java)
    }

    /**
     * Priority is an explicit error message first, then validation errors (shown with the
     * overridable resource), then UNKNOWN. Any other error, and no error at all, yields null,
     * which submitTopMessages drops.
     */
    private fun errorMessage(error: ServerError<M>?, resources: Resources): StatusMessage? {
        return if (error != null) {
            val errorMessage =
                    error.error.message
            when {
                errorMessage != null -> StatusMessage.error(errorMessage)
                error.error.hasValidationErrors() -> StatusMessage.error(resources.getString(
                        localValidationFailedErrorResource()))
                error.error == Error.UNKNOWN -> StatusMessage.error(resources.getString(
                        com.solletix.core.R.string.accounts_error_unknown_title))
                else -> null
            }
        } else {
            null
        }
    }

}
