/*
 * Hosts a JavaScript-enabled WebView for an account web flow inside the navigation controller,
 * with a toolbar, a loading overlay and an error panel that has a retry button. Injection fills
 * the fields in onCreate. onViewCreated then takes a view model from the provider, hands it the
 * fragment arguments, and wires the view model's observables to the views through one
 * CompositeSubscription. onDestroyView unbinds the views, unsubscribes that composite and pushes
 * null into the view-model subject. Back presses and resume are forwarded to the current view
 * model, and each resume with arguments records a view in the analytics tracker.
 */
package com.solletix.core.fragments.accounts;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.accounts.AccountWebComponentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.BottomNavigationUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

public class AccountWebComponentFragment extends Fragment implements NavigationControllerFragmentInterface  {

  @BindView(R.id.webview) WebView webView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.loading_container) ViewGroup loadingContainer;
  @BindView(R.id.error_container) ViewGroup errorContainer;
  @BindView(R.id.default_action_button) Button retryButton;

  @Inject Provider<AccountWebComponentViewModel> viewModelProvider;
  @Inject StoreConfiguration storeConfiguration;
  @Inject AnalyticsTracker analyticsTracker;

  /**
   * Replays the latest view model to subscribers of getFragmentViewModel, or null after the view
   * is destroyed, and emits nothing before the first onViewCreated.
   */
  private BehaviorSubject<AccountWebComponentViewModel> viewModelSubject = BehaviorSubject.create();

  private AccountWebComponentViewModel viewModel;
  private CompositeSubscription subs;
  Unbinder unbinder;
  private int bottomInsetPixels;

  /**
   * Builds the arguments from the type alone, passing null as the second value to the view model's
   * bundle helper.
   */
  public static AccountWebComponentFragment newInstance(String type) {
    return newInstance(
        AccountWebComponentViewModel.bundle(type, null));
  }

  public static AccountWebComponentFragment newInstance(Bundle arguments) {
    AccountWebComponentFragment fragment =
        new AccountWebComponentFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen here, before onViewCreated and onResume read viewModelProvider,
    // storeConfiguration and analyticsTracker.
    SolletixApplication.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_webview_with_loader,
        container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    unbinder.unbind();
    // subs is only created in onViewCreated, so this assumes that method ran for the current view,
    // and it is cleared afterwards so the next view starts a fresh composite.
    subs.unsubscribe();
    subs = null;
    // Only the subject is reset: the viewModel field keeps its last instance, so onResume and
    // onInterceptBackPressed still reach it.
    this.viewModelSubject.onNext(null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Asks the provider again each time a view is created, and sets the arguments before
    // bindSubViews reads the error texts from the view model.
    this.viewModel = viewModelProvider.get();
    this.viewModel.setArguments(getArguments());

    // Reapplies any inset stored by applyBottomInset while no view existed.
    updateBottomInset();
    bindSubViews(view);

    Drawable arrow = getContext().getResources().getDrawable(R.drawable.back_arrow, null);
    if (arrow != null) {
      toolbar.setNavigationIcon(arrow);
    }
    ThemingUtils.setNeedsTheme(toolbar);

    webView.getSettings().setJavaScriptEnabled(true);
    // The store configuration derives the user agent from the platform's default one for this
    // context.
    webView.getSettings().setUserAgentString(this.storeConfiguration.getUserAgent(WebSettings.getDefaultUserAgent(getContext())));
    webView.setWebChromeClient(new WebChromeClient());

    subs = new CompositeSubscription();
    // The view model receives the WebView plus the toolbar-navigation and retry click streams, and
    // the returned subscription is torn down with the rest in onDestroyView.
    subs.add(this.viewModel.bind(webView, RxToolbar.navigationItemClicks(toolbar), RxView.clicks(retryButton)));
    subs.add(this.viewModel.getTitle().subscribe(toolbar::setTitle));
    webView.setWebViewClient(this.viewModel.getWebViewClient());

    // Added to the composite so that unsubscribing it removes the view model's client from the
    // WebView whenever the field is still bound at that moment.
    subs.add(BooleanSubscription.create(() -> {
      if (this.webView != null) {
        this.webView.setWebViewClient(null);
      }
    }));

    subs.add(this.viewModel.getErrorVisibility()
        .subscribe(change -> AnimationUtil.changeVisible(errorContainer, change)));
    subs.add(this.viewModel.getLoadingVisibility()
        .subscribe(change -> AnimationUtil.changeVisible(loadingContainer, change)));
    // Every URL the view model emits is loaded into the WebView, in emission order.
    subs.add(this.viewModel.getUrlsToLoad().subscribe(url -> webView.loadUrl(url)));

    // Published last, so subscribers only see the view model after all its bindings are in place.
    this.viewModelSubject.onNext(viewModel);
  }

  @Override
  public void onResume() {
    super.onResume();

    // viewModel stays null until the first onViewCreated, and the check skips it in that case.
    if (viewModel != null) {
      viewModel.onResume();
    }

    if (getArguments() != null) {
      // Records the view on every resume, under the type read back from the arguments.
      this.analyticsTracker.viewAccountWebComponent(AccountWebComponentViewModel.type(getArguments()));
    }
  }

  private void bindSubViews(View view) {
    // The texts come from the view model, so this must run after setArguments in onViewCreated.
    ThemingUtils.style(errorContainer)
        .c(getContext(), R.string.theme_identifier_class_background);
    ThemingUtils.setNeedsTheme(errorContainer);

    ((TextView) errorContainer.findViewById(R.id.empty_text_primary)).setText(this.viewModel.getErrorTitle());
    ((TextView) errorContainer.findViewById(R.id.empty_text_secondary)).setText(this.viewModel.getErrorSubTitle());

    retryButton.setText(this.viewModel.getErrorButtonText());
  }

  @Override
  public boolean onInterceptBackPressed() {
    // Returns false, leaving the back press to the caller, when no view model exists yet or when
    // it does not consume the press.
    return viewModel != null && viewModel.handleBackPressed();
  }

  @Override
  public Observable<? extends FragmentViewModel> getFragmentViewModel() {
    return viewModelSubject;
  }

  @Override
  public void applyBottomInset(int pixels) {
    // Stores the inset so that onViewCreated can reapply it to a view created later.
    this.bottomInsetPixels = pixels;
    updateBottomInset();
  }

  @Override
  public void applyBottomNavigationTranslationY(float v) {
    // do nothing
  }

  @Override
  public Observable<Boolean> shouldDisplayBottomNavigation() {
    // Always asks for the bottom navigation to be shown, and bottomAccessoryViewHeight reports no
    // accessory height.
    return Observable.just(true);
  }

  @Override
  public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
    return Observable.just(Optional.empty());
  }

  @Override
  public void onAppearTransitionStart() {
    // do nothing
  }

  @Override
  public void onAppearTransitionEnd() {
    // do nothing
  }

  @Override
  public void onDisappearTransitionStart() {
    // do nothing
  }

  @Override
  public void onDisappearTransitionEnd(boolean isLast) {
    // do nothing
  }

  @Override
  public Observable<Boolean> handleReset() {
    // Always reports that this fragment does not handle a reset itself.
    return Observable.just(false);
  }

  @Override
  public Fragment asFragment() {
    return this;
  }

  private void updateBottomInset() {
    // getView() is only non-null between onCreateView and onDestroyView, so an inset given outside
    // that window takes effect only through the call in onViewCreated.
    BottomNavigationUtils.Companion.setPaddingBottom(getView(), bottomInsetPixels);
  }

}
