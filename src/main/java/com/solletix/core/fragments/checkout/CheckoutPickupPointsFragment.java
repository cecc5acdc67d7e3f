/*
 * Shows a searchable list of pickup points for one checkout method and forwards the chosen point
 * to the fragment that opened this screen. onCreate injects dependencies, reads the checkout
 * method code from the arguments and creates a detached view model. onViewCreated binds the views
 * and attaches the view model to the search text, list clicks, toolbar navigation clicks, keyboard
 * visibility and transition-finished streams. It then subscribes the UI to the view model's title,
 * loading state, list contents and selections. onDestroyView unbinds the views, cancels those
 * subscriptions and detaches the view model, so it is created once per fragment but attached once
 * per view.
 */
package com.solletix.core.fragments.checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.PickupPointAdapter;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.reactive.bindings.RxActivity;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;
import com.solletix.core.models.checkout.PickUpPoint;
import com.solletix.core.models.checkout.SelectedCheckoutMethod;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.LinearLayoutManager;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.base.VarAttachable;
import com.solletix.core.viewmodels.checkout.PickUpPointsViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.functions.Actions;
import rx.subjects.BehaviorSubject;

public class CheckoutPickupPointsFragment extends Fragment
        implements FragmentInterface, NavigationControllerFragmentInterface {
    /**
     * Kept as a Provider; onCreate calls get() once to build the view model's inputs.
     */
    @Inject
    Provider<PickUpPointsViewModel.Dependencies> viewModelDependenciesProvider;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_text)
    EditText searchEditText;
    @BindView(R.id.clear_search_button)
    IconButton clearButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_indicator)
    ProgressBar progressIndicator;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    /**
     * Rebuilt on every onCreateView, so each new view gets a fresh adapter, which onViewCreated
     * then binds to the attached view model.
     */
    protected PickupPointAdapter adapter;
    /**
     * Passed to the view model as its transition-finished input and completed by
     * onAppearTransitionEnd. It is created per fragment, not per view, so a view created after
     * completion receives an already completed subject.
     */
    BehaviorSubject<Boolean> fragmentTransitionFinished;
    @Inject
    Resources resources;
    protected Unbinder unbinder;
    /**
     * Each subscription field is reassigned on every onViewCreated and cancelled in onDestroyView;
     * viewSubscriptions, titleSub and selectionSubscription are only set when attach returns a
     * pair.
     */
    private Subscription viewSubscriptions;
    private Subscription toolbarBackPressedSubscription;
    private Subscription itemClickSubscription;
    private Subscription clickSubscriptions;
    private Subscription selectionSubscription;
    private Subscription loadingStateSub;
    private Subscription titleSub;

    /**
     * Holder that is created in onCreate, attached in onViewCreated and detached in onDestroyView,
     * so the view model outlives individual views.
     */
    protected VarAttachable<PickUpPointsViewModel> viewModel = new VarAttachable<>();

    public static CheckoutPickupPointsFragment newInstance() {
        CheckoutPickupPointsFragment fragment = new CheckoutPickupPointsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated, which hands it to the view model bindings.
        fragmentTransitionFinished = BehaviorSubject.create();

        // Injection must run first, because the next lines use viewModelDependenciesProvider and
        // onViewCreated uses resources.
        SolletixApplication.getComponent().inject(this);
        // The code comes from arguments written by create(); without it no view model can be
        // built, so the fragment fails here instead.
        String code = PickUpPointsViewModel.checkoutMethodCode(getArguments());
        if (code == null) {
            throw new IllegalStateException(
                    "CheckoutPickupPointsFragment was initialized without checkout method code");
        }
        PickUpPointsViewModel.Dependencies dependencies = viewModelDependenciesProvider.get();
        // Only the dependencies, the selected method and the constructor reference are stored now;
        // the view model is handed its bindings later through attach.
        viewModel.create(
                new AnyAttachable.Detached<>(
                        dependencies,
                        new SelectedCheckoutMethod(code, null),
                        PickUpPointsViewModel::new));
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = localInflater.inflate(R.layout.fragment_checkout_pickup_points, container, false);
        // Fills the @BindView fields through CheckoutPickupPointsFragment_ViewBinding; the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Created here so onViewCreated can set it on the list and read its clickEvents.
        adapter = new PickupPointAdapter(getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Customise Toolbar
        ThemingUtils.style(toolbar).c(R.string.theme_identifier_class_transparent_toolbar);
        ThemingUtils.setNeedsTheme(toolbar);

        Drawable d = getContext().getResources().getDrawable(R.drawable.back_arrow, null);
        // If the drawable does not resolve, the toolbar keeps its existing navigation icon.
        if (d != null) {
            toolbar.setNavigationIcon(d);
        }

        // Set Up Search EditText
        searchEditText.setHint(
                this.resources.getString(R.string.NativeCheckout_PickupInStore_SearchForZipOrCity));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Set Up Toolbar Navigation Click
        Observable navigationClicks = RxToolbar.navigationItemClicks(toolbar).share();
        clearButton.setIcon(this.resources.getDrawable(R.string.asset_clear));

        // The Bindings inputs, in order: search text as strings, list item clicks, toolbar
        // navigation clicks, keyboard visibility changes and the transition-finished subject.
        // Typing "Ber" emits "B", "Be", "Ber", each also toggling the clear button.
        Pair<PickUpPointsViewModel, Subscription> attached =
                this.viewModel.attach(
                        new PickUpPointsViewModel.Bindings(
                                RxTextView.textChanges(searchEditText)
                                        .doOnNext(
                                                sequence -> {
                                                    // Empty or null text hides the clear button and any
                                                    // non-empty text shows it; for example "" gives GONE
                                                    // and "a" gives VISIBLE.
                                                    int visibility = sequence != null && sequence.length() > 0 ? View.VISIBLE : View.GONE;
                                                    clearButton.setVisibility(visibility);
                                                })
                                        .map(CharSequence::toString),
                                adapter.clickEvents(),
                                navigationClicks,
                                RxActivity.keyboardVisibilityChanges(getActivity()),
                                fragmentTransitionFinished));

        // When attach yields no pair, the adapter, title and selection forwarding are not set up,
        // while the loading and click subscriptions below still are.
        if (attached != null) {
            this.viewSubscriptions = adapter.bindViewModel(attached.component1());
            this.titleSub =
                    attached
                            .component1()
                            .getTitle()
                            .subscribe(title -> toolbar.setTitle(title), Actions.empty());

            // The reference bundle is read back through the fragment manager under a fixed key, so
            // the listener fragment is looked up by reference and not held directly.
            Bundle reference = PickUpPointsViewModel.fragmentReference(getArguments());
            if (reference != null) {
                Fragment fragment =
                        getFragmentManager().getFragment(reference, "CheckoutSelectMethodFragment::reference");
                // Selections are forwarded only when the referenced fragment implements the
                // listener; a missing or other fragment gets nothing.
                if (fragment instanceof OnPickUpPointSelectedListener) {
                    this.selectionSubscription =
                            attached
                                    .component1()
                                    .selections()
                                    .subscribe(
                                            ((OnPickUpPointSelectedListener) fragment)::onPickUpPointSelected,
                                            Actions.empty());
                }
            }
        }

        loadingStateSub =
                Objects.requireNonNull(viewModel.getValue())
                        .isLoading()
                        .subscribe(this::updateUiAccordingToLoadingState, Actions.empty());

        clickSubscriptions =
                RxView.clicks(clearButton).subscribe(click -> searchEditText.setText(""), Actions.empty());

        // Tapping a list item or the toolbar's navigation icon also dismisses the keyboard,
        // alongside whatever the view model does with the same clicks.
        itemClickSubscription =
                adapter.clickEvents().subscribe(click -> hideKeyboard(searchEditText), Actions.empty());
        toolbarBackPressedSubscription =
                navigationClicks.subscribe(click -> hideKeyboard(searchEditText), Actions.empty());
    }

    /**
     * While loading, the list is hidden behind the progress bar; when loading ends the list
     * restarts at alpha 0 and fades to 1 over 500 ms, on every false emission.
     */
    private void updateUiAccordingToLoadingState(boolean isLoading) {
        progressIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setAlpha(0f);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.animate().alpha(1f).setDuration(500).start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing views and subscriptions on every view destruction while the fragment survives
        // allows the next onViewCreated to attach again cleanly.
        F.ifSome(this.unbinder, Unbinder::unbind);
        F.ifSome(this.viewSubscriptions, Subscription::unsubscribe);
        F.ifSome(this.clickSubscriptions, Subscription::unsubscribe);
        F.ifSome(this.selectionSubscription, Subscription::unsubscribe);
        F.ifSome(this.itemClickSubscription, Subscription::unsubscribe);
        F.ifSome(this.toolbarBackPressedSubscription, Subscription::unsubscribe);
        F.ifSome(this.loadingStateSub, Subscription::unsubscribe);
        F.ifSome(this.titleSub, Subscription::unsubscribe);
        // Detached after the UI subscriptions are cancelled, so nothing reads the view model once
        // it is released from this view.
        viewModel.detach();
    }

    @Override
    public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        return viewModel.getViewModel();
    }

    @Override
    public void onDisappearTransitionStart() {
        // No need to do anything here
    }

    @Override
    public void onDisappearTransitionEnd(boolean lastTransition) {
        // No need to do anything here
    }

    @Override
    public void onAppearTransitionStart() {
        // No need to do anything here
    }

    @Override
    public void onAppearTransitionEnd() {
        // Signals the end of the appear transition only by completion, without emitting a value
        // first.
        this.fragmentTransitionFinished.onCompleted();
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        return null;
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        // The screen has no bottom accessory view, so it reports an empty height.
        return Observable.just(Optional.empty());
    }

    @Override
    public void applyBottomNavigationTranslationY(float translation) {
        // No need to do anything here
    }

    @Override
    public void applyBottomInset(int bottomInsetPx) {
        // No need to do anything here
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public Observable<Boolean> handleReset() {
        return null;
    }

    @Override
    public boolean onInterceptBackPressed() {
        // Never intercepts the back press.
        return false;
    }

    /**
     * Stores the checkout method code and the caller's bundle in the arguments; onCreate reads the
     * code back and onViewCreated reads the fragment reference.
     */
    public static CheckoutPickupPointsFragment create(String checkoutMethodCode, Bundle bundle) {
        CheckoutPickupPointsFragment fragment = new CheckoutPickupPointsFragment();
        fragment.setArguments(PickUpPointsViewModel.bundle(checkoutMethodCode, bundle));
        return fragment;
    }

    /**
     * Clears focus first, then hides the soft keyboard for the view's window with flags 0; a null
     * view is ignored.
     */
    private void hideKeyboard(View view) {
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager)
                            view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Implemented by the fragment that opened this screen; called once per selection emitted by
     * the view model.
     */
    interface OnPickUpPointSelectedListener {
        void onPickUpPointSelected(PickUpPoint point);
    }
}
