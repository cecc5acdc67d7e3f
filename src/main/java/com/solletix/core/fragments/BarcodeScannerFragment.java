/*
 * Hosts a camera barcode scanner whose view state and camera commands come from a
 * BarcodeScannerViewModel. onViewCreated passes user input, scan results, permission results and
 * transition events to the view model's bind method as subjects and view clicks. It then
 * subscribes to the view model's outputs, which drive visibility, the flash and the camera. Camera
 * permission is checked when the view model's run stream reports START. The result returns through
 * onRequestPermissionsResult into permissionResultSubject. Subscriptions live in subs from
 * onViewCreated until onDestroyView, so each recreated view gets a fresh set.
 */
package com.solletix.core.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.zxing.Result;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.ui.BarcodeScannerView;
import com.solletix.core.ui.Button;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel;
import com.solletix.core.views.util.AnimationUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Provider;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerFragment extends Fragment
        implements HasFragmentViewModel, NavigationControllerFragmentInterface, ZXingScannerView.ResultHandler {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores callbacks
     * carrying any other code.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1;

    public static BarcodeScannerFragment newInstance() {
        return new BarcodeScannerFragment();
    }

    // MARK: Vars
    private static final String TAG = "SCANNER";
    /**
     * Tag under which confirmation dialogs are shown in the child fragment manager, so
     * onViewStateRestored can find a restored dialog.
     */
    private String CONFIRMATION_DIALOG_TAG = "TAG_CONFIRMATION_DIALOG";

    // MARK: Injected
    @Inject Provider<BarcodeScannerViewModel> viewModelProvider;
    @Inject Resources resources;

    // MARK: ViewModels
    private BarcodeScannerViewModel viewModel;
    /**
     * A BehaviorSubject replays its latest value, so getFragmentViewModel subscribers that arrive
     * late still see the current view model, or the empty value after the view is destroyed.
     */
    private BehaviorSubject<Optional<BarcodeScannerViewModel>> viewModelSubject = BehaviorSubject.create();
    /**
     * The remaining subjects are PublishSubjects, which keep no value: anything emitted while the
     * view model's bind subscription is not active is dropped.
     */
    private PublishSubject<ConfirmationDialogViewModel> dialogViewModelSubject = PublishSubject.create();
    private PublishSubject<String> scanResultSubject = PublishSubject.create();
    private PublishSubject<BarcodeScannerViewModel.RequestPermissionResult> permissionResultSubject  =PublishSubject.create();
    private PublishSubject<Object> appearTransitionEndSubject = PublishSubject.create();

    // MARK: Views
    @BindView(R.id.scanner_view)
    BarcodeScannerView scannerView;
    @BindView(R.id.scanner_hider)
    View scannerHider;
    @BindView(R.id.scanner_container)
    ViewGroup scannerContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView (R.id.barcode_scanner_viewfinder_placeholder)
    FrameLayout viewFinder;
    @BindView (R.id.barcode_scanner_toggle_flash_button)
    ImageView toggleFlashButton;
    @BindView (R.id.barcode_scanner_switch_camera_button)
    ImageView switchCameraButton;
    @BindView(R.id.permission_denied_container)
    View permissionDeniedContainer;
    @BindView(R.id.default_action_button)
    Button permissionButton;
    @BindView (R.id.text_secondary)
    TextView secondaryPermissionText;

    @BindView(R.id.barcode_shimmer_layout)
    ShimmerFrameLayout shimmer;
    @BindView(R.id.barcode_recognized_indicator)
    ImageView barcodeRecognizedImage;

    // RX bindings
    private CompositeDisposable subs;

    // Butterknife unbinder
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before viewModelProvider is read on the next line.
        SolletixApplication.getComponent().inject(this);

        viewModel = viewModelProvider.get();
        viewModel.onCreate(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Emitted on every view creation, so after the view is recreated the view model is
        // published again once onDestroyView has published empty.
        viewModelSubject.onNext(Optional.of(viewModel));
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_barcode_scanner, container, false);
        unbinder = ButterKnife.bind(this, v);

        Drawable toolbarIcon = getContext().getResources().getDrawable(R.drawable.back_arrow, null);
        if (toolbarIcon != null)
            toolbar.setNavigationIcon(toolbarIcon);

        toolbar.setTitle(resources.getString(R.string.barcode_scanner_title));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindSubviews(view);

        scannerContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                adjustScannerMargins());

        viewFinder.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                scannerView.updateFramingRect(viewFinder));

        subs = new CompositeDisposable();
        // bind takes its inputs by position: scan texts, permission results, toolbar navigation
        // clicks, dialog view models, flash clicks, switch-camera clicks, permission button
        // clicks, camera-started events and appear-transition ends. Reordering these arguments
        // changes their meaning.
        subs.add(viewModel.bind(scanResultSubject, permissionResultSubject, RxJavaInterop.toV3Observable(RxToolbar.navigationItemClicks(toolbar)), dialogViewModelSubject, RxJavaInterop.toV3Observable(
                RxView.clicks(toggleFlashButton)), RxJavaInterop.toV3Observable(RxView.clicks(switchCameraButton)),
                RxJavaInterop.toV3Observable(RxView.clicks(permissionButton)), scannerView.getCameraStarted(), appearTransitionEndSubject));

        subs.add(viewModel.getCameraActions().subscribe(this::handleCameraActions));
        subs.add(viewModel.onShowConfirmationDialog().subscribe(this::handleDialogRequest));
        subs.add(viewModel.getFlashButtonDrawable().subscribe(toggleFlashButton::setImageDrawable));
        subs.add(viewModel.getFlashEnabled().subscribe(this::handleFlashEnabled));

        subs.add(viewModel.getScannerViewVisibility().subscribe(change -> AnimationUtil.changeVisible(scannerContainer, change)));
        subs.add(viewModel.getScannerHiderVisibility().subscribe(change -> AnimationUtil.changeVisible(scannerHider, change)));
        subs.add(viewModel.getShimmerVisibility().subscribe(visible -> {
            if (visible) {
                shimmer.setVisibility(View.VISIBLE);
                shimmer.startShimmer();
            } else {
                shimmer.setVisibility(View.GONE);
                shimmer.stopShimmer();
            }
        }));

        subs.add(viewModel.getPermissionDeniedVisibility().subscribe(change -> AnimationUtil.changeVisible(permissionDeniedContainer, change)));

        // The view model's RxJava 3 stream is converted to an RxJava 1 observable, dropping values
        // under backpressure, because the RxBinding action that enables the button is RxJava 1
        // based; the resulting subscription is converted back so subs can dispose it.
        subs.add(RxJavaInterop.toV3Disposable(RxJavaInterop.toV1Observable(viewModel.getFlashAvailable(), BackpressureStrategy.DROP).subscribe(RxView.enabled(toggleFlashButton))));
        subs.add(viewModel.getPermissionRequests().subscribe(x -> requestPermissionIfRequired()));

        subs.add(RxJavaInterop.toV3Disposable(RxJavaInterop.toV1Observable(viewModel.getCameraPermissionSecondaryText(), BackpressureStrategy.DROP).subscribe(RxTextView.text(secondaryPermissionText))));

        // Only START states go through. If permission is already granted, GRANTED is pushed and
        // never() suppresses the request. If it is denied, the request waits for the next
        // appear-transition end, and switchMap drops that wait when another START arrives.
        subs.add(viewModel.getRun()
                .filter(state -> state.value == BarcodeScannerViewModel.State.START)
                .switchMap(x -> {
                    BarcodeScannerViewModel.RequestPermissionResult permissionResult = getCurrentPermissionStatus();
                    if (permissionResult == BarcodeScannerViewModel.RequestPermissionResult.DENIED) {
                        // ask for the permission only once the appear transition has ended
                        return appearTransitionEndSubject;
                    } else {
                        permissionResultSubject.onNext(permissionResult);
                        return Observable.never();
                    }
                })
                .subscribe(x -> requestPermissionIfRequired()));

        this.switchCameraButton.setImageDrawable(viewModel.getSwitchCameraDrawable());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) viewModel.onPause();

        // The camera is released on every pause, whether or not a view model exists.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.onResume();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A dialog restored by the child fragment manager after recreation has a view model that
        // the new bind subscription has not seen yet. This runs after onViewCreated, so the
        // subscription already exists and the PublishSubject value is not lost.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
        if (fragment instanceof ConfirmationDialogFragment) {
            dialogViewModelSubject.onNext(((ConfirmationDialogFragment) fragment).getViewModel());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields, so any camera or view callback arriving after this
        // point would see null views.
        unbinder.unbind();

        subs.dispose();
        subs = null;

        // Tells getFragmentViewModel subscribers that the view model no longer has a live view.
        viewModelSubject.onNext(Optional.empty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SolletixApplication.getObjectWatcher().watch(viewModel);
    }

    private void bindSubviews(View v) {
        Shimmer shimmerConfig = new Shimmer.AlphaHighlightBuilder()
                .setTilt(0)
                .setBaseAlpha(0.1f)
                .setIntensity(0f)
                .setDuration(3000)
                .build();

        shimmer.setShimmer(shimmerConfig);

        // viewfinder and recognized indicator share the shimmer drawable
        ImageView barcodeShimmerImage = viewFinder.findViewById(R.id.barcode_shimmer_image);
        // The same Drawable instance is set on both image views rather than two separate
        // drawables.
        Drawable shimmerDrawable = viewModel.getShimmerDrawable();
        barcodeShimmerImage.setImageDrawable(shimmerDrawable);
        barcodeRecognizedImage.setImageDrawable(shimmerDrawable);

        TextView primaryText = permissionDeniedContainer.findViewById(R.id.text_primary);
        primaryText.setText(viewModel.getCameraPermissionPrimaryText());

        permissionButton.setText(viewModel.getCameraPermissionButtonText());
    }

    @Override
    public rx.Observable<? extends FragmentViewModel> getFragmentViewModel() {
        // Goes through RxJava interop because the navigation interface exposes RxJava 1
        // observables.
        return RxJavaInterop.toV1Observable(O.filterPresent(viewModelSubject), BackpressureStrategy.DROP);
    }

    @Override
    public void onDisappearTransitionEnd(boolean animated) {

    }

    @Override
    public void onDisappearTransitionStart() {

    }

    @Override
    public boolean onInterceptBackPressed() {
        return false;
    }

    @Override
    public void applyBottomInset(int bottomInset) {

    }

    @Override
    public void onAppearTransitionEnd() {
        // A single event here feeds both the view model's bind input and any deferred permission
        // request waiting in onViewCreated's switchMap.
        appearTransitionEndSubject.onNext(new Object());
    }

    @Override
    public void onAppearTransitionStart() {

    }

    @Override
    public rx.Observable<Boolean> shouldDisplayBottomNavigation() {
        return rx.Observable.just(false);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public rx.Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        return rx.Observable.just(Optional.empty());
    }

    @Override
    public void applyBottomNavigationTranslationY(float bottomNavigationTranslationY) {

    }

    /**
     * Called by the scanner view with each decoded barcode, after this fragment is registered as
     * its result handler by a START or RESUME camera action.
     */
    @Override
    public void handleResult(Result result) {
        AnimationUtil.flash(barcodeRecognizedImage, 0.5f);
        scanResultSubject.onNext(result.getText());
    }

    @Override
    public rx.Observable<Boolean> handleReset() {
        return rx.Observable.just(false);
    }

    // CAMERA HANDLING
    private void handleCameraActions(BarcodeScannerViewModel.CameraAction action) {
        // A START action stops any running camera first, so switching from camera 0 to camera 1
        // releases the old one before opening the new one. A null camera id falls back to 0. PAUSE
        // and RESUME only stop or restart the preview without releasing the camera, and RESUME
        // registers this fragment as handler again.
        switch (action.getType()) {
            case START:
                scannerView.stopCamera();
                scannerView.setResultHandler(this);
                int cameraId = action.getCameraId() == null ? 0 : action.getCameraId();
                scannerView.startCamera(cameraId);
                break;
            case STOP:
                scannerView.stopCamera();
                break;
            case PAUSE:
                scannerView.stopCameraPreview();
                break;
            case RESUME:
                scannerView.resumeCameraPreview(this);
                break;
        }
    }

    private void handleFlashEnabled(boolean enabled) {
        scannerView.setAutoFocus(false);
        scannerView.setFlash(enabled);
        scannerView.setAutoFocus(true);
    }

    private void handleDialogRequest(ConfirmationDialogRequest request) {
        // The dialog is shown first, then its view model is pushed so the view model can react to
        // the dialog; the tag lets the dialog be found again after recreation.
        ConfirmationDialogFragment dialog = request.getFragment();
        dialog.show(this.getChildFragmentManager(), CONFIRMATION_DIALOG_TAG);
        dialogViewModelSubject.onNext(dialog.getViewModel());
    }

    /**
     * Reports the status without prompting; any non-granted value counts as DENIED here.
     */
    private BarcodeScannerViewModel.RequestPermissionResult getCurrentPermissionStatus() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            return BarcodeScannerViewModel.RequestPermissionResult.GRANTED;
        } else {
            return BarcodeScannerViewModel.RequestPermissionResult.DENIED;
        }
    }

    /**
     * When permission is already granted, no system prompt is shown and GRANTED is pushed
     * directly.
     */
    private void requestPermissionIfRequired() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            permissionResultSubject.onNext(BarcodeScannerViewModel.RequestPermissionResult.GRANTED);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Only one permission is requested, so exactly one result is expected; an empty array,
            // as when the request is interrupted, yields NO_RESULT.
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionResultSubject.onNext(BarcodeScannerViewModel.RequestPermissionResult.GRANTED);
                } else {
                    // After a denial, Android returns false from the rationale check when the user
                    // has asked not to be asked again, so that case is reported as
                    // DENIED_PERMANENTLY rather than DENIED.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        permissionResultSubject.onNext(BarcodeScannerViewModel.RequestPermissionResult.DENIED);
                    } else {
                        permissionResultSubject.onNext(BarcodeScannerViewModel.RequestPermissionResult.DENIED_PERMANENTLY);
                    }
                }
            } else {
                permissionResultSubject.onNext(BarcodeScannerViewModel.RequestPermissionResult.NO_RESULT);
            }
        }
    }

    /**
     * Centers the scanner container horizontally within its parent by shifting its left margin.
     */
    private void adjustScannerMargins() {
        ViewGroup.LayoutParams layoutParams = scannerContainer.getLayoutParams();
        if (layoutParams == null) {
            throw new IllegalStateException("No LayoutParams set yet. Needs ViewGroup.MarginLayoutParams");
        }
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            throw new IllegalStateException("Needs ViewGroup.MarginLayoutParams");
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;

        int parentWidth = ((View)scannerContainer.getParent()).getWidth();
        int width = scannerContainer.getWidth();

        // Example: a parent 1080 wide and a container 1440 wide give -(360 * 0.5) = -180, so the
        // container overhangs 180 on each side. A 1441-wide container gives -180.5, which the int
        // cast truncates to -180. A container narrower than its parent gets a positive margin.
        int offsetHorizontal = (int) -((width - parentWidth) * 0.5);

        marginLayoutParams.setMargins(offsetHorizontal, 0, 0, 0);
        scannerContainer.setLayoutParams(marginLayoutParams);
    }
}
