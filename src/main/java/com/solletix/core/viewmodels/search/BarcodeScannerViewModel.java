/*
 * Drives a barcode scanner screen as a state machine over State values that are published through
 * stateSubject. bind wires in the UI's input streams. It builds the shared run stream of state
 * changes and derives cameraActions from each transition paired with the selected camera id. The
 * display getters read the fields that bind sets, so they work only after bind and before its
 * Disposable is disposed; that disposal clears those fields to null. A scan pauses the camera and
 * looks up the first matching product, which either opens the product page or shows a no-result
 * dialog whose answer resumes scanning. Camera permission results, lifecycle calls and dialog
 * results all route through emitState.
 */
package com.solletix.core.viewmodels.search;

import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.PAUSED;
import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.PERMISSION_DENIED;
import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.PERMISSION_DENIED_PERMANENTLY;
import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.SCANNING;
import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.SCANNING_PAUSED;
import static com.solletix.core.viewmodels.search.BarcodeScannerViewModel.State.START;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.library.barcodescanner.CameraWrapper;
import com.solletix.core.library.datasources.ProductSelectionDatasource;
import com.solletix.core.library.datasources.SingleDetailedProductDatasource;
import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.reactive3.helpers.WithPrevious;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.Optional;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

public class BarcodeScannerViewModel implements FragmentViewModel {

    /**
     * Screen states as they are pushed by emitState; run begins with START before anything has
     * been emitted.
     */
    public enum State {
        START,
        SCANNING,
        SCANNING_PAUSED,
        PERMISSION_DENIED,
        PERMISSION_DENIED_PERMANENTLY,
        PAUSED
    }

    /**
     * Outcomes of asking for camera permission, mapped to states by handleRequestPermissionResult,
     * where NO_RESULT is handled the same way as DENIED.
     */
    public enum RequestPermissionResult {
        GRANTED,
        DENIED,
        DENIED_PERMANENTLY,
        NO_RESULT
    }

    /**
     * Command for the camera view, computed from state transitions or camera switches; only START
     * actions carry a camera id.
     */
    public static class CameraAction {

        public enum Type {
            START,
            PAUSE,
            RESUME,
            STOP
        }

        /**
         * PAUSE, RESUME and STOP have no camera id, so these shared instances compare equal to any
         * other id-less action of the same type.
         */
        public static final CameraAction PAUSE_ACTION = new CameraAction(Type.PAUSE);
        public static final CameraAction RESUME_ACTION = new CameraAction(Type.RESUME);
        public static final CameraAction STOP_ACTION = new CameraAction(Type.STOP);

        Type type;
        Integer cameraId;

        public CameraAction(Type type) {
            this.type = type;
        }

        public CameraAction(Type type, Integer cameraId) {
            this.type = type;
            this.cameraId = cameraId;
        }

        public static CameraAction createStartAction(Integer cameraId) {
            return new CameraAction(Type.START, cameraId);
        }

        public Type getType() {
            return type;
        }

        public Integer getCameraId() {
            return cameraId;
        }

        @NonNull
        @Override
        public String toString() {
            return "CameraAction " + type + " camera " + cameraId;
        }

        /**
         * A null cameraId is treated as -1 on both sides, so equality depends on type and id only;
         * cameraActions uses this with distinctUntilChanged to drop repeats, for example two STOP
         * actions in a row.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CameraAction that = (CameraAction) o;

            int thisId = cameraId == null ? -1 : cameraId;
            int thatId = that.cameraId == null ? -1 : that.cameraId;

            return thisId == thatId && that.type == type;
        }

        @Override
        public int hashCode() {
            int result = type.hashCode() * 31;
            result = result + (cameraId == null ? -1 : cameraId) * 31;
            return result;
        }
    }

    private static final String TAG = "SCANNERVM";
    public static final boolean INITIAL_FLASH_ENABLED = false;

    /**
     * Carries every state emitted after bind, and run places START in front of it; a
     * BehaviorSubject also keeps the newest value for late subscribers.
     */
    private final BehaviorSubject<Change<State>> stateSubject = BehaviorSubject.create();
    /**
     * Shared outlet for every navigation request; navigationRequests() and
     * onShowConfirmationDialog() each take their own portion of it.
     */
    private final PublishSubject<NavigationRequest> navigationRequests = PublishSubject.create();

    private final ProductSelectionRepository productSelectionRepository;
    private final CrashReporter crashReporter;
    private final Resources resources;
    private final Context context;
    private String packageName;
    private final Scheduler mainThreadScheduler;
    private final CameraWrapper cameraWrapper;
    private final StorefrontApiController storefrontApiController;

    /**
     * Most recent state passed to emitState; onResume and the scan failure path read it without
     * subscribing to any stream.
     */
    private State lastState;
    /**
     * True from the moment a confirmation dialog view model arrives until that dialog reports a
     * result; while true, onResume does not restart the camera.
     */
    private boolean confirmationDialogShowing;
    /**
     * The following stream fields are assigned in bind and set back to null when bind's Disposable
     * is disposed.
     */
    private Observable<CameraAction> cameraActions;

    private Observable<Change<State>> run;
    private Observable<Object> flashClicks;
    private Observable<Object> switchCameraClicks;
    private Observable<Object> permissionButtonClicks;
    private Observable<Object> cameraStarted;
    private Observable<Object> appearTransitionEndSubject;

    @Inject
    public BarcodeScannerViewModel(ProductSelectionRepository productSelectionRepository,
                                   CrashReporter crashReporter,
                                   Resources resources,
                                   Context context,
                                   @Named("packageName") String packageName,
                                   @Named("mainThread") Scheduler mainThreadScheduler,
                                   CameraWrapper cameraWrapper,
                                   StorefrontApiController storefrontApiController) {
        this.productSelectionRepository = productSelectionRepository;
        this.crashReporter = crashReporter;
        this.resources = resources;
        this.context = context;
        this.packageName = packageName;
        this.mainThreadScheduler = mainThreadScheduler;
        this.cameraWrapper = cameraWrapper;
        this.storefrontApiController = storefrontApiController;

        // Begins in START to match the first item of run.
        lastState = START;
    }

    @Override
    public rx.Observable<NavigationRequest> navigationRequests() {
        // ConfirmationDialogRequest items are removed here because onShowConfirmationDialog
        // delivers them. Product detail requests are held back 400 ms and re-emitted on the main
        // thread; all other requests go through right away. The bridge to RxJava 1 drops items
        // when downstream cannot keep up.
        return RxJavaInterop.toV1Observable(navigationRequests, BackpressureStrategy.DROP)
                .filter(nr -> !(nr instanceof ConfirmationDialogRequest))
                .flatMap(nr -> {
                    if (nr instanceof ProductDetailNavigationRequest) {
                        return RxJavaInterop.toV1Observable(Observable.just(nr)
                                .delay(400, MILLISECONDS)
                                .observeOn(mainThreadScheduler), BackpressureStrategy.DROP);
                    } else {
                        return RxJavaInterop.toV1Observable(Observable.just(nr), BackpressureStrategy.DROP);
                    }
                });
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        // Restarts only when leaving a pause caused by onPause. When a dialog is open, scanning
        // resumes through the dialog result instead.
        if (lastState == PAUSED && !confirmationDialogShowing) {
            emitState(START);
        }
    }

    @Override
    public void onPause() {
        // In cameraActionForStateChange, PAUSED maps to a STOP action, so the camera is released
        // while the screen is in the background.
        emitState(PAUSED);
    }

    /**
     * Must be called before any getter, because the getters read the fields assigned here. Every
     * internal subscription and every autoConnect connection is added to the returned
     * CompositeDisposable, so disposing it ends them all and clears the fields.
     */
    public Disposable bind(Observable<String> scanResults,
                           Observable<RequestPermissionResult> requestPermissionResults,
                           Observable<Object> backClicks,
                           Observable<ConfirmationDialogViewModel> confirmationDialogResults,
                           Observable<Object> flashClicks,
                           Observable<Object> switchCameraClicks,
                           Observable<Object> permissionButtonClicks,
                           Observable<Object> cameraStarted,
                           Observable<Object> appearTransitionEndSubject) {

        CompositeDisposable subscription = new CompositeDisposable();
        // Flash and switch-camera clicks are throttled to one per 500 ms on the main scheduler.
        // They are then shared through publish, and autoConnect(1) connects on the first
        // subscriber and registers that connection in subscription.
        this.flashClicks = flashClicks
                .throttleFirst(500, MILLISECONDS, mainThreadScheduler)
                .publish()
                .autoConnect(1, subscription::add);
        this.switchCameraClicks = switchCameraClicks
                .throttleFirst(500, MILLISECONDS, mainThreadScheduler)
                .publish()
                .autoConnect(1, subscription::add);
        this.permissionButtonClicks = permissionButtonClicks
                .publish()
                .autoConnect(1, subscription::add);
        this.cameraStarted = cameraStarted
                .publish()
                .autoConnect(1, subscription::add);
        // Not shared; getScannerViewVisibility subscribes to the stream as given.
        this.appearTransitionEndSubject = appearTransitionEndSubject;

        // run always begins with START and is not animated. distinctUntilChanged drops an item
        // equal to the one just before it, and replay(1) gives late subscribers the current state.
        run = stateSubject
                .startWithItem(new Change<>(START, false))
                .distinctUntilChanged()
                .replay(1)
                .autoConnect(1, subscription::add);

        // Two sources are merged. The first is each state transition paired with the latest camera
        // id and mapped to an action; empty results are removed. The second is each camera switch
        // after the initial id, which becomes a START on the new camera. When there are no
        // cameras, getCameraId never emits, so withLatestFrom drops every transition and no action
        // is produced.
        cameraActions = Observable.merge(
                O.filterPresent(
                        getRun()
                                .map(stateChange -> stateChange.value)
                                .lift(new WithPrevious<>())
                                .withLatestFrom(getCameraId(), this::cameraActionForStateChange)
                ),
                getCameraId()
                        .skip(1) // to skip the initial camera id
                        .map(CameraAction::createStartAction)
        ).filter(Objects::nonNull)
         .distinctUntilChanged()
         .replay(1).autoConnect(1, subscription::add);

        subscription.add(scanResults.subscribe(this::handleScanResult));
        subscription.add(requestPermissionResults.subscribe(this::handleRequestPermissionResult));
        // Each time the camera reports it has started, the state moves to SCANNING; the resulting
        // START or RESUME action then has an equal action just before it, so distinctUntilChanged
        // removes it.
        subscription.add(this.cameraStarted.subscribe(o -> emitState(State.SCANNING)));
        subscription.add(backClicks.subscribe(o -> navigationRequests.onNext(BackRequest.INSTANCE)));
        // switchMap follows only the newest dialog. Whatever result it gives, the flag is cleared
        // and the state returns to SCANNING; coming from SCANNING_PAUSED, that turns into a RESUME
        // action.
        subscription.add(confirmationDialogResults
                .doOnNext(vm -> confirmationDialogShowing = true)
                .switchMap(confirmationDialogViewModel -> RxJavaInterop.toV3Observable(confirmationDialogViewModel.onResult()))
                .subscribe(result -> {
                    confirmationDialogShowing = false;
                    emitState(SCANNING);
                }));
        // A permission button click sends the user to the app settings only when permission was
        // permanently denied. A plain denial is handled by getPermissionRequests instead.
        subscription.add(this.permissionButtonClicks
                .withLatestFrom(getRun(), (o, stateChange) -> stateChange.value)
                .filter(state -> state == PERMISSION_DENIED_PERMANENTLY)
                .subscribe(o -> navigationRequests
                        .onNext(IntentNavigationRequest.createAppSettingsRequest(packageName))));
        
        // Runs when the composite is disposed, clearing the stream references so that getters
        // called after this point return null or throw.
        subscription.add(Disposable.fromAction(() -> {
            this.flashClicks = null;
            this.switchCameraClicks = null;
            this.run = null;
            this.cameraActions = null;
            this.permissionButtonClicks = null;
            this.cameraStarted = null;
            this.appearTransitionEndSubject = null;
        }));

        return subscription;
    }

    public Observable<Change<State>> getRun() {
        return run;
    }

    public Observable<CameraAction> getCameraActions() {
        return cameraActions;
    }

    /**
     * Toggles on each flash button click, and starts again from false
     * whenever the camera is started.
     */
    public Observable<Boolean> getFlashEnabled() {
        // Each START action restarts the sequence. The seed item gets index 0, which is even, so
        // the sequence begins at false; the first click gets index 1 and gives true, the second
        // gives false again.
        return cameraActions
                .filter(cameraAction -> cameraAction.type == CameraAction.Type.START)
                .switchMap(startEvent -> flashClicks
                        .startWithItem(new Object())
                        .lift(new WithIndex<>())
                        .map(objectTuple -> (objectTuple.first % 2) == 1));
    }

    public Observable<Boolean> getFlashAvailable() {
        // Each time the camera id changes, the wrapper is asked whether that camera has a flash.
        return getCameraId()
                .map(cameraId -> cameraWrapper.isFlashAvailable(context, cameraId));
    }

    public Observable<Change<Boolean>> getPermissionDeniedVisibility() {
        // Emits true when the state enters either denied state and false when it leaves them, with
        // animation. It begins with a non-animated false.
        return visibilityForState(EnumSet.of(PERMISSION_DENIED, PERMISSION_DENIED_PERMANENTLY))
                .startWithItem(new Change<>(false, false));
    }
    
    public Observable<Change<Boolean>> getScannerViewVisibility() {
        // Emits nothing from the state until appearTransitionEndSubject has emitted. After that,
        // each entry into or exit from the scanning-related states is passed on without animation.
        // It begins with a non-animated false.
        return Observable.combineLatest(appearTransitionEndSubject,
                        visibilityForState(EnumSet.of(SCANNING, SCANNING_PAUSED, PAUSED), false),
                        (o, result) -> result)
                .startWithItem(new Change<>(false, false));
    }

    public Observable<Change<Boolean>> getScannerHiderVisibility() {
        // Each camera start hides the placeholder cover with animation; nothing here shows it
        // again.
        return cameraStarted.map(o -> new Change<>(false, true));
    }

    public Observable<Boolean> getShimmerVisibility() {
        return getRun().map(stateChange -> stateChange.value == SCANNING);
    }

    /**
     * With zero cameras this never emits, so the switch-camera stream is never used. Otherwise,
     * the seed gets index 0 and each switch click adds one, and the index is taken modulo the
     * camera count; with 2 cameras, clicks give 1, 0, 1.
     */
    public Observable<Integer> getCameraId() {
        if (cameraWrapper.getNumberOfCameras() == 0) {
            return Observable.never();
        } else {
            return switchCameraClicks
                    .startWithItem(true)
                    .lift(new WithIndex<>())
                    .map(tuple -> tuple.first % cameraWrapper.getNumberOfCameras());
        }
    }

    public Observable<State> getPermissionRequests() {
        // Passes on a click only while the current state is PERMISSION_DENIED; the subscriber is
        // expected to ask the system for permission again.
        return permissionButtonClicks
                .withLatestFrom(getRun(), (o, stateChange) -> stateChange.value)
                .filter(state -> state == PERMISSION_DENIED);
    }

    public String getCameraPermissionPrimaryText() {
        return resources.getString(R.string.camera_permission_request_primary_text);
    }

    public Observable<String> getCameraPermissionSecondaryText() {
        // Emits text only in the two denied states. A permanent denial adds a second paragraph
        // after a blank line; in all other states no item is emitted.
        return O.filterPresent(getRun().map(stateChange -> {
            State state = stateChange.value;
            String permissionText = resources.getString(
                    R.string.camera_permission_request_secondary_text,
                    resources.getString(R.string.app_name)
            );

            if (state == PERMISSION_DENIED_PERMANENTLY) {
                return Optional.of(permissionText + "\n\n" + resources.getString(R.string.camera_permission_request_permanently_denied_secondary_text));
            } else if (state == PERMISSION_DENIED) {
                return Optional.of(permissionText);
            } else {
                return Optional.empty();
            }
        }));
    }

    public String getCameraPermissionButtonText() {
        return resources.getString(R.string.camera_permission_request_button_text);
    }

    public Observable<Drawable> getFlashButtonDrawable() {
        // Switches the icon to match each value of getFlashEnabled, so the icon also goes back to
        // flash-off when the camera starts.
        return getFlashEnabled()
                .map(enabled -> (enabled
                        ? resources.getDrawable(new int[]{R.string.asset_flash_on_icon})
                        : resources.getDrawable(new int[]{R.string.asset_flash_off_icon}))
                );
    }

    public Drawable getScannerPlaceholderDrawable() {
        return resources.getDrawable(new int[]{R.string.asset_barcode_placeholder_icon});
    }
    
    public Drawable getSwitchCameraDrawable() {
        return resources.getDrawable(new int[]{R.string.asset_switch_camera_icon});
    }

    public Drawable getShimmerDrawable() {
        return resources.getDrawable(new int[]{R.string.asset_barcode_shimmer});
    }

    public Observable<ConfirmationDialogRequest> onShowConfirmationDialog() {
        // Only the dialog requests removed in navigationRequests() are delivered here, undelayed
        // and on the thread that emitted them.
        return navigationRequests
                .ofType(ConfirmationDialogRequest.class)
                .cast(ConfirmationDialogRequest.class);
    }

    /**
     * Only entry point for changing state: the change is pushed to run, and lastState is recorded
     * for code that reads state outside the streams.
     */
    private void emitState(@NonNull State state) {
        stateSubject.onNext(new Change<>(state, lastState != null));
        lastState = state;
    }

    /**
     * stateChange holds the previous and the new state, in that order. PERMISSION_DENIED and
     * PERMISSION_DENIED_PERMANENTLY produce an empty result, so they cause no camera action.
     */
    private Optional<CameraAction> cameraActionForStateChange(Tuple<State, State> stateChange,
                                                                     Integer cameraId) {
        State previousState = stateChange.first;
        State state = stateChange.second;

        switch (state) {
            case SCANNING:
                // Coming back from the pause after a scan continues the same camera session; any
                // other way into SCANNING starts the currently selected camera.
                if (previousState == SCANNING_PAUSED) {
                    return Optional.of(CameraAction.RESUME_ACTION);
                } else {
                    return Optional.of(CameraAction.createStartAction(cameraId));
                }
            case SCANNING_PAUSED:
                // A pause is only valid right after SCANNING. The exception is thrown inside the
                // cameraActions stream and ends it with an error.
                if (previousState != SCANNING) {
                    throw new IllegalStateException("expected to be in SCANNING state");
                }

                return Optional.of(CameraAction.PAUSE_ACTION);
            // Both the lifecycle pause and the return to START release the camera.
            case PAUSED:
                return Optional.of(CameraAction.STOP_ACTION);
            case START:
                return Optional.of(CameraAction.STOP_ACTION);

            default:
                return Optional.empty();
        }
    }

    private void handleRequestPermissionResult(RequestPermissionResult result) {
        switch (result) {
            case GRANTED:
                emitState(State.SCANNING);
                break;

            case DENIED_PERMANENTLY:
                emitState(State.PERMISSION_DENIED_PERMANENTLY);
                break;

            case DENIED:
            case NO_RESULT:
                emitState(PERMISSION_DENIED);
                break;

            default:
                // Ignore
                break;
        }
    }

    /**
     * Pausing first turns into a PAUSE action, so no second scan is reported while the lookup
     * runs.
     */
    private void handleScanResult(String barcode) {
        emitState(State.SCANNING_PAUSED);

        // Throws NullPointerException when no storefront is current. When the storefront enables
        // UPC-A to EAN-13 decoding and the code has 12 characters, a leading "0" is added, giving
        // 13; any other length is used as given.
        CategoryProductSelection selection =
                CategoryProductSelection.rootCategorySelection(
                        Objects.requireNonNull(storefrontApiController.getCurrentStorefront())
                                .getConfiguration().decodeUPCAtoEAN13() && barcode.length() == 12 ? "0" + barcode : barcode
                );

        ProductSelectionDatasource datasource =
                new ProductSelectionDatasource(productSelectionRepository, selection);

        // Range(0, 1) requests only the first match; totalCount tells whether there was any match
        // at all.
        datasource.fetchObjectsInRange(new Range(0, 1),
                                       new Datasource.DatasourceCallbacks<Product>() {
                                           @Override
                                           public void onSuccess(int totalCount, List<Product> content) {
                                               if (totalCount > 0) {
                                                   // Proceed to product page
                                                   String productId = content.get(0)
                                                                             .getId();

                                                   // Moves to PAUSED before navigating, so the camera
                                                   // stops; onResume restarts it when the screen comes
                                                   // back.
                                                   emitState(PAUSED);

                                                   navigationRequests.onNext(
                                                           new ProductDetailNavigationRequest(new SingleDetailedProductDatasource.Spec(
                                                                   productId), 0));
                                               } else {
                                                   // Display alert/warning that barcode did not match a product
                                                   ConfirmationDialogRequest request = new ConfirmationDialogRequest(
                                                           new ConfirmationDialogViewModel.Settings(
                                                                   R.string.barcode_scanner_no_results_dialog_title,
                                                                   R.string.barcode_scanner_no_results_dialog_message,
                                                                   ConfirmationDialogViewModel.Settings.NO_TEXT,
                                                                   R.string.barcode_scanner_no_results_dialog_confirm_text,
                                                                   false,
                                                                   false
                                                           ));
                                                   // The state stays SCANNING_PAUSED until the dialog
                                                   // gives a result, and then the result handler in
                                                   // bind resumes scanning.
                                                   navigationRequests.onNext(request);
                                               }
                                           }

                                           @Override
                                           public void onFailure(@NonNull Throwable throwable) {
                                               // A failure is reported and scanning resumes,
                                               // unless the screen was paused meanwhile.
                                               crashReporter.reportNonFatal(throwable);
                                               // When onPause has already moved the state to
                                               // PAUSED, scanning is not resumed here, and onResume
                                               // restarts the camera later.
                                               if (lastState == SCANNING_PAUSED) {
                                                   emitState(SCANNING);
                                               }
                                           }
                                       });
    }

    private Observable<Change<Boolean>> visibilityForState(EnumSet<State> states) {
        return visibilityForState(states, true);
    }

    /**
     * Pairs each state with the one before it. On the first item the previous state is null, which
     * EnumSet.contains treats as outside the set. It emits true on entering the set and false on
     * leaving it, and nothing for moves inside the set or entirely outside it.
     */
    private Observable<Change<Boolean>> visibilityForState(EnumSet<State> states, boolean animated) {
        return O.filterPresent(
                getRun()
                        .lift(new WithPrevious<>())
                        .map(stateChanges -> {
                            State previousState =
                                    stateChanges.first == null ? null : stateChanges.first.value;

                            State newState = stateChanges.second.value;

                            if (states.contains(previousState) && !states.contains(newState)) {
                                return Optional.of(new Change<>(false, animated));
                            } else if (states.contains(newState) && !states.contains(previousState)) {
                                return Optional.of(new Change<>(true, animated));
                            } else {
                                return Optional.empty();
                            }
                        }));
    }

    private Observable<Change<Boolean>> visibilityForState(State state) {
        return visibilityForState(EnumSet.of(state));
    }
}
