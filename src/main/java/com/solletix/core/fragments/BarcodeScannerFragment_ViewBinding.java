/*
 * ButterKnife view binding for BarcodeScannerFragment. The constructor looks up each annotated
 * view by id in the inflated layout, checks its type and assigns it to the fragment field. unbind
 * clears those fields again. The fragment creates this binding in onCreateView through
 * ButterKnife.bind and calls unbind in onDestroyView, so the fields are non-null only between
 * those two callbacks.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solletix.core.R;
import com.solletix.core.ui.BarcodeScannerView;
import com.solletix.core.ui.Button;

public class BarcodeScannerFragment_ViewBinding implements Unbinder {
  private BarcodeScannerFragment target;

  @UiThread
  public BarcodeScannerFragment_ViewBinding(BarcodeScannerFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change surfaces at bind time rather than as
    // a later null.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", BarcodeScannerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_viewfinder_placeholder, "field 'viewFinder'", FrameLayout.class);
    target.toggleFlashButton = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_toggle_flash_button, "field 'toggleFlashButton'", ImageView.class);
    target.switchCameraButton = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_switch_camera_button, "field 'switchCameraButton'", ImageView.class);
    // These two fields are plain View, so they are looked up without a type cast.
    target.permissionDeniedContainer = Utils.findRequiredView(source, R.id.permission_denied_container, "field 'permissionDeniedContainer'");
    target.permissionButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'permissionButton'", Button.class);
    target.scannerContainer = Utils.findRequiredViewAsType(source, R.id.scanner_container, "field 'scannerContainer'", ViewGroup.class);
    target.secondaryPermissionText = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'secondaryPermissionText'", TextView.class);
    target.scannerHider = Utils.findRequiredView(source, R.id.scanner_hider, "field 'scannerHider'");
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.barcode_shimmer_layout, "field 'shimmer'", ShimmerFrameLayout.class);
    target.barcodeRecognizedImage = Utils.findRequiredViewAsType(source, R.id.barcode_recognized_indicator, "field 'barcodeRecognizedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeScannerFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's hold on the destroyed view hierarchy; code
    // touching these views after onDestroyView sees null.
    target.scannerView = null;
    target.toolbar = null;
    target.viewFinder = null;
    target.toggleFlashButton = null;
    target.switchCameraButton = null;
    target.permissionDeniedContainer = null;
    target.permissionButton = null;
    target.scannerContainer = null;
    target.secondaryPermissionText = null;
    target.scannerHider = null;
    target.shimmer = null;
    target.barcodeRecognizedImage = null;
  }
}
