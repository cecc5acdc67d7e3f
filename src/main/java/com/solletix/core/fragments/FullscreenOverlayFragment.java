/*
 * Shows a full-screen overlay whose splash image, icon, progress indicator, texts, action button
 * and customer card are all driven by one FullscreenOverlayViewModel. The view model is created
 * once in onCreate and lives as long as the fragment, while the view bindings are built in
 * onViewCreated and dropped in onDestroyView. Observers get the view model through a
 * BehaviorSubject that carries it while a view exists, null while it does not, and completes on
 * destroy.
 */
package com.solletix.core.fragments;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.util.PinnableBottomNavBarDetector;
import com.solletix.core.viewmodels.HasFragmentViewModel;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;
import com.solletix.core.views.CustomerCardView;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class FullscreenOverlayFragment extends Fragment implements HasFragmentViewModel, FragmentInterface {

  @Inject Provider<FullscreenOverlayViewModel> viewModelProvider;
  private FullscreenOverlayViewModel viewModel;

  @BindView(R.id.default_action_button) Button actionButton;
  @BindView(R.id.empty_text_primary) TextView primaryEmptyText;
  @BindView(R.id.empty_text_secondary) TextView secondaryEmptyText;
  @BindView(R.id.empty_icon) ImageView icon;
  @BindView(R.id.customer_card_container) LinearLayout customerCardContainer;
  @BindView(R.id.loyalty_card) CustomerCardView customerCard;
  @BindView(R.id.customer_card_text_primary) TextView loyaltyTitle;
  @BindView(R.id.customer_card_text_secondary) TextView loyaltySubtitle;
  @BindView(R.id.splash_background) ImageView splashBackground;
  @BindView(R.id.progress_indicator) ProgressBar progressIndicator;

  /**
   * BehaviorSubject replays its latest value, so a late subscriber still learns whether a
   * view-backed view model currently exists.
   */
  private BehaviorSubject<FullscreenOverlayViewModel> viewModelSubject = BehaviorSubject.create();

  private Unbinder unbinder;
  private CompositeSubscription subs;

  public static FullscreenOverlayFragment newInstance() {
    return new FullscreenOverlayFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SolletixApplication.getComponent().inject(this);
    // Requires inject above to have filled viewModelProvider; the view model obtained here is kept
    // across view recreation.
    viewModel = viewModelProvider.get();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fullscreen_overlay, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (viewModel.getSplashBackground() != null) {
      splashBackground.setImageDrawable(viewModel.getSplashBackground());
      splashBackground.setPadding(0, PinnableBottomNavBarDetector.getInsetAccordingToNavBarVisibility(getContext()), 0, 0);
    } else {
      splashBackground.setVisibility(View.GONE);
    }

    subs = new CompositeSubscription();
    subs.add(viewModel.getIcon().subscribe(icon::setImageDrawable));
    // A hidden background is dimmed to alpha 0.03 rather than removed, so it stays faintly
    // visible.
    subs.add(viewModel.isBackgroundVisible().subscribe(isVisible -> splashBackground.setAlpha(isVisible ? 1.0f : 0.03f)));
    subs.add(viewModel.isIconVisible().subscribe(RxView.visibility(icon)));
    subs.add(viewModel.isProgressIndicatorVisible().subscribe(RxView.visibility(progressIndicator)));
    subs.add(viewModel.getTitleText().subscribe(RxTextView.text(primaryEmptyText)));
    subs.add(viewModel.isTitleVisible().subscribe(RxView.visibility(primaryEmptyText)));
    subs.add(viewModel.getSubtitleText().subscribe(RxTextView.text(secondaryEmptyText)));
    subs.add(viewModel.isSubtitleVisible().subscribe(RxView.visibility(secondaryEmptyText)));
    subs.add(viewModel.getActionButtonText().subscribe(actionButton::setText));
    subs.add(viewModel.isActionButtonVisible().subscribe(RxView.visibility(actionButton)));
    // bind hands the action button's click stream to the view model and returns a subscription
    // that is collected with the others.
    subs.add(viewModel.bind(RxView.clicks(actionButton)));

    subs.add(viewModel.isCustomerCardVisible().subscribe(RxView.visibility(customerCardContainer)));
    // The card title is read once, unlike the subtitle, which follows its observable.
    loyaltyTitle.setText(viewModel.getCustomerCardTitle());
    subs.add(viewModel.getCustomerCardSubtitle().subscribe(RxTextView.text(loyaltySubtitle)));
    subs.add(customerCard.bindViewModel(viewModel.getCustomerCardViewModel()));
    ViewGroup.LayoutParams lp = customerCard.getLayoutParams();
    // The customer card height is fixed at 214dp converted to pixels, overriding what the layout
    // gave it.
    lp.height = ViewUtils.dpToPx(214);
    customerCard.setLayoutParams(lp);

    subs.add(viewModel.layoutWillChange().subscribe(this::handleLayoutChange));

    // Emitted last so that subscribers only see the view model after every binding above is in
    // place.
    viewModelSubject.onNext(viewModel);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    subs.unsubscribe();
    subs = null;
    // null tells observers of getFragmentViewModel that no view is showing, while the subject
    // stays open for a recreated view.
    viewModelSubject.onNext(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SolletixApplication.getObjectWatcher().watch(viewModel);
    SolletixApplication.getObjectWatcher().watch(this);
    // Completing ends the stream for all observers; nothing is emitted after onDestroy.
    viewModelSubject.onCompleted();
  }

  @Override
  public Observable<FullscreenOverlayViewModel> getFragmentViewModel() {
    return viewModelSubject;
  }

  private void handleLayoutChange(Boolean isAnimated) {
    // isAnimated is unboxed, so a null emission would throw; true starts a delayed transition on
    // the root view so the next layout change animates.
    if (isAnimated) {
      TransitionManager.beginDelayedTransition((ViewGroup) getView());
    }
  }

  @Override
  public Fragment asFragment() {
    return this;
  }

  @Override
  public boolean onInterceptBackPressed() {
    return false;
  }
}
