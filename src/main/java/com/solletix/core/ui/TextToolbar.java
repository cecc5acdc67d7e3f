/*
 * A RelativeLayout toolbar whose children (a title TextView and left and right IconButtons) are
 * looked up by id once inflation ends. They are then driven by a WebCheckoutToolbarViewModel
 * through RxJava subscriptions. bindViewModel gathers every binding into one
 * CompositeSubscription, so unsubscribing it detaches the view model. ThemingEngine and Resources
 * are injected in the constructor from the application component.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.base.TextToolbarViewModel;
import com.solletix.core.viewmodels.checkout.WebCheckoutToolbarViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TextToolbar extends RelativeLayout {

  /**
   * Not private, so the members injector can assign these fields directly.
   */
  @Inject
  public     ThemingEngine themingEngine;
  @Inject
  Resources resources;

  private IconButton buttonLeft;
  private IconButton buttonRight;
  private TextView   titleTextView;


  public TextToolbar(Context context) {
    this(context, null);
  }

  public TextToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public TextToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Injection runs in the constructor, before the children are inflated, so the injected fields
    // are ready by the time bindings are made.
    SolletixApplication.getComponent().inject(this);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The child fields stay null until this runs, so bindViewModel and the setters need inflation
    // to have finished.
    bindSubviews();
  }

  /**
   * The left button binds clicks, text, icon and visibility. The right button binds clicks, text,
   * visibility, enabled state and a style class applied through the theming engine, but no icon.
   */
  public Subscription bindViewModel(WebCheckoutToolbarViewModel viewModel) {
    CompositeSubscription subscription = new CompositeSubscription();
    subscription.add(viewModel.getTitle().subscribe(RxTextView.text(titleTextView)));
    TextToolbarViewModel.LeftButtonViewModel leftButtonViewModel = viewModel.getLeftButtonViewModel();
    subscription.add(leftButtonViewModel.bind(RxView.clicks(buttonLeft)));
    subscription.add(leftButtonViewModel.getText().subscribe(buttonLeft::setText));
    subscription.add(leftButtonViewModel.getIcon().subscribe(buttonLeft::setIcon));
    subscription.add(leftButtonViewModel.isVisible().subscribe(RxView.visibility(buttonLeft)));


    TextToolbarViewModel.RightButtonViewModel rightButtonViewModel = viewModel.getRightButtonViewModel();
    subscription.add(rightButtonViewModel.bind(RxView.clicks(buttonRight)));
    subscription.add(rightButtonViewModel.getText().subscribe(buttonRight::setText));
    subscription.add(rightButtonViewModel.isVisible().subscribe(RxView.visibility(buttonRight)));
    subscription.add(rightButtonViewModel.isEnabled().subscribe(RxView.enabled(buttonRight)));
    // Uses the project's own RxView, written fully qualified because the rxbinding RxView is
    // already imported.
    subscription.add(rightButtonViewModel.getStyleClass().subscribe(com.solletix.core.library.reactive.bindings.RxView.applyStyleClass(buttonRight, themingEngine)));
    return subscription;
  }

  private void bindSubviews() {
    buttonLeft = findViewById(R.id.toolbar_button_left);
    buttonRight = findViewById(R.id.toolbar_button_right);
    titleTextView = findViewById(R.id.toolbar_title);
  }

  public void setTitleTextColor(@ColorInt int color) {
    titleTextView.setTextColor(color);
  }

  public void setBackgroundPattern() {
    // Loads the background from the asset_menu_bg asset through the injected Resources, so it
    // needs injection to have run.
    ViewUtils.setBackgroundPattern(this, resources, R.string.asset_menu_bg);
  }

  public void setButtonColor(ColorStateList textColor) {
    buttonLeft.setForegroundColor(textColor);
    buttonRight.setForegroundColor(textColor);
  }
}
