/*
 * Shows the end-of-checkout screen for a CheckoutCompletionReason passed in the arguments.
 * onCreate injects the view model factory and builds the view model and its Resources from the
 * reason. onCreateView inflates the layout and binds views. onViewCreated themes the toolbar,
 * fills text and images and subscribes the views to the view model, collecting the subscriptions
 * in viewSubscription. When the arguments or the reason are missing, no view model is built and
 * onViewCreated leaves the views as inflated. viewModelSubject publishes the view model while a
 * view exists and null after onDestroyView.
 */
package com.solletix.core.fragments.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.checkout.CheckoutCompletionViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

public class CheckoutCompletionFragment extends Fragment implements FragmentInterface {
    /**
     * A BehaviorSubject replays its latest value, so a late subscriber to getFragmentViewModel
     * gets the current view model, or null once the view was destroyed.
     */
    private final BehaviorSubject<CheckoutCompletionViewModel> viewModelSubject
            = BehaviorSubject.create();
    /**
     * Arguments key for the Parcelable completion reason.
     */
    public static final String REASON_KEY = "reasonType";
    @Inject CheckoutCompletionViewModel.Factory viewModelFactory;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.text_primary) TextView primaryTextView;
    @BindView(R.id.text_secondary) TextView secondaryTextView;
    @BindView(R.id.merchant_logo) ImageView merchantLogo;
    @BindView(R.id.default_action_button) Button defaultActionButton;
    @BindView(R.id.secondary_action_button) IconButton reviewButton;
    @BindView(R.id.stars) AppCompatImageView starsView;
    @BindView(R.id.review_container) ViewGroup reviewContainer;
    @BindView(R.id.create_account_separator_container) LinearLayout createAccountSeparator;
    @BindView(R.id.create_account_separator_label) TextView createAccountSeparatorLabel;

    /**
     * Holds every subscription made in onViewCreated so onDestroyView can end them together; stays
     * null when onViewCreated returned early.
     */
    private Subscription viewSubscription;

    private Unbinder unbinder;

    /**
     * Taken from the view model in onCreate, so it is null whenever viewModel is null.
     */
    private Resources resources;

    private CheckoutCompletionViewModel viewModel;

    public static CheckoutCompletionFragment newInstance(CheckoutCompletionReason completionReason) {
        CheckoutCompletionFragment fragment = new CheckoutCompletionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(REASON_KEY, completionReason);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected first so viewModelFactory is set before it is used below.
        SolletixApplication.getComponent().inject(this);

        Bundle arguments = getArguments();

        // Missing arguments or a missing reason leave viewModel and resources null; onViewCreated
        // checks viewModel and skips all view setup.
        if (arguments == null) {
            return;
        }

        CheckoutCompletionReason reasonType = arguments.getParcelable(REASON_KEY);

        if (reasonType == null) {
            return;
        }

        viewModel = viewModelFactory.create(reasonType);
        resources = viewModel.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View view =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.fragment_checkout_completion, container, false);
        // Fills the @BindView fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a view model, resources is null as well, so none of the setup below could run.
        if (viewModel == null) {
            return;
        }

        ThemingUtils.style(toolbar)
          .c(R.string.theme_identifier_class_transparent_toolbar);

        toolbar.setNavigationIcon(resources.getDrawable(
                R.string.asset_clear));

        ThemingUtils.setNeedsTheme(toolbar);

        merchantLogo.setImageDrawable(resources.getDrawable(
                R.string.asset_checkout_completion_logo,
                R.string.asset_brand_logo_fullscreen,
                R.string.asset_brand_logo_large,
                R.string.asset_brand_logo));

        // Toolbar navigation clicks, default button clicks and review container clicks go to the
        // view model as streams; the returned subscription is kept with the others.
        Subscription bindings = viewModel.bind(
                RxToolbar.navigationItemClicks(toolbar),
                RxView.clicks(defaultActionButton),
                RxView.clicks(reviewContainer));

        Subscription title =
                viewModel.getTitleText().subscribe(RxTextView.text(primaryTextView));

        secondaryTextView.setText(viewModel.getSubtitleText());

        // Dividers are drawn only between the container's children, with no padding.
        createAccountSeparator.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        createAccountSeparator.setDividerPadding(0);
        createAccountSeparator.setDividerDrawable(
                ViewUtils.dividerDrawable(ViewUtils.dpToPx(10.0f), 1));

        Subscription accountVisibility =
                viewModel.shouldShowCreateAccount()
                        .subscribe(show -> createAccountSeparator.setVisibility(
                                show ? View.VISIBLE : View.GONE));

        createAccountSeparatorLabel.setText(
                resources.getString(R.string.checkout_completion_create_account_header));

        Subscription buttonText =
                viewModel.getButtonText().subscribe(s -> defaultActionButton.setText(s));

        // Subscribed without a handler, so the stream runs only for its side effects; its
        // subscription is kept so it ends with the view.
        Subscription completion =
                viewModel.processSuccessfulCompletion().subscribe();

        starsView.setImageDrawable(resources.getDrawable(R.string.asset_rating_5_stars));
        // When no review request is due, the whole review container is hidden, which also hides
        // the stars image set just above.
        if (viewModel.shouldShowReviewRequest()) {
            reviewButton.setText(resources.getString(R.string.checkout_completion_review_request_text));
            reviewButton.setIcon(resources.getDrawable(R.string.asset_chevron_right_small));
        } else {
            reviewContainer.setVisibility(View.GONE);
        }

        // All five are combined so a single unsubscribe in onDestroyView ends them.
        this.viewSubscription = Subscriptions.from(title, bindings, accountVisibility, buttonText,
                completion);

        // Published last, once the view is fully set up.
        viewModelSubject.onNext(viewModel);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind, because unbind sets reviewButton to null.
        reviewButton.setOnClickListener(null);
        // Unbinding twice would throw, since the binding refuses to clear its fields a second
        // time.
        unbinder.unbind();
        if (viewSubscription != null) {
            viewSubscription.unsubscribe();
        }
        viewSubscription = null;
        // Publishing null tells subscribers of getFragmentViewModel that the view is gone.
        viewModelSubject.onNext(null);
    }

    @Override public Observable<CheckoutCompletionViewModel> getFragmentViewModel() {
        return this.viewModelSubject;
    }

    @Override public Fragment asFragment() {
        return this;
    }

    @Override public boolean onInterceptBackPressed() {
        // Returns true in every case, so this screen intercepts each back press.
        return true;
    }
}
