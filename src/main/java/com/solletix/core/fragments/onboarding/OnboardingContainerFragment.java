/*
 * Hosts the onboarding flow as a child navigation stack inside a fragment with its own toolbar.
 * onCreate injects the view-model factory. onCreateView builds the NavigationController over the
 * page container, and onViewCreated creates the view model and binds it to that controller's
 * navigation items and to toolbar clicks. Each onboarding spec the view model emits is pushed onto
 * the controller. Two BehaviorSubjects pass the latest view model and controller to later
 * subscribers, and the subscriptions last only as long as the view.
 */
package com.solletix.core.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.presentation.NavigationController;
import com.solletix.core.library.presentation.TransitioningClient;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.onboarding.OnboardingContainerViewModel;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class OnboardingContainerFragment extends Fragment implements NavigationControllerFragmentInterface {

    @Inject
    OnboardingContainerViewModel.Factory viewModelFactory;
    private OnboardingContainerViewModel viewModel;
    private CompositeSubscription subs;
    /**
     * A BehaviorSubject replays its latest value to new subscribers; it holds null between
     * onDestroyView and the next onViewCreated.
     */
    private BehaviorSubject<OnboardingContainerViewModel> viewModelSubject = BehaviorSubject.create();
    /**
     * Set in onCreateView, so onResume, onPause, back handling and spec pushes all rely on the
     * view having been created first.
     */
    private NavigationController currentNavController = null;
    /**
     * switchMap over this subject keeps the view model bound to the items of whichever controller
     * was emitted last.
     */
    private BehaviorSubject<NavigationController> navigationControllers = BehaviorSubject.create();

    public OnboardingContainerFragment() {
        // Required empty public constructor
    }

    public static OnboardingContainerFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingContainerFragment fragment = new OnboardingContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which calls viewModelFactory.create().
        SolletixApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_onboarding_container, container, false);
        // Runs before onViewCreated, so currentNavController exists when the spec subscription
        // starts pushing fragments.
        setUpNavController((ViewGroup) root.findViewById(R.id.onboarding_page));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new view model is created for each new view, so a recreated view does not keep the
        // previous one.
        viewModel = viewModelFactory.create();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ThemingUtils.style(toolbar).c(R.string.theme_identifier_class_transparent_toolbar);
        toolbar.setNavigationIcon(viewModel.getNavigationIcon());
        ThemingUtils.setNeedsTheme(toolbar);

        subs = new CompositeSubscription();
        // Items come from the latest controller through switchMap; if onCreateView runs again, the
        // binding moves to the new controller's items.
        subs.add(viewModel.bind(navigationControllers.switchMap(NavigationController::getNavigationItems), RxToolbar.navigationItemClicks(toolbar)));
        // The lambda reads currentNavController when each spec arrives, not when the subscription
        // starts.
        subs.add(viewModel.getOnboardingSpecs().subscribe(fragmentSpec -> currentNavController.pushFragment(fragmentSpec.request.getFragment(), false)));
        // Published only after the bindings above are set up, so subscribers to
        // getFragmentViewModel see a view model that is already bound.
        viewModelSubject.onNext(viewModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends both subscriptions so no spec is pushed after the view is gone.
        subs.unsubscribe();
        subs = null;
        // Emitting null tells subscribers the view model is no longer valid for this view.
        viewModelSubject.onNext(null);
    }

    private void setUpNavController(final ViewGroup container) {
        currentNavController = new NavigationController(container, getChildFragmentManager(), null);
        currentNavController.setTransitioningClient(new TransitioningClient());
        navigationControllers.onNext(currentNavController);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentNavController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        currentNavController.onPause();
    }

    @Override
    public boolean onInterceptBackPressed() {
        // popFragment returns null when nothing was popped; only then is onboarding reported as
        // dismissed, and false is returned.
        boolean hasPopped = currentNavController.popFragment(true) != null;
        if (!hasPopped) {
            viewModel.onOnBoardingDismissed();
        }
        return hasPopped;
    }

    //region NavigationControllerFragmentInterface implementation

    @Override
    public Observable<OnboardingContainerViewModel> getFragmentViewModel() {
        // Returned as an Observable, so callers can subscribe but cannot push values.
        return viewModelSubject;
    }

    @Override
    public void onAppearTransitionStart() {
        // no Op
    }

    @Override
    public void onAppearTransitionEnd() {
        // no Op
    }

    @Override
    public void onDisappearTransitionStart() {
        // no Op
    }

    @Override
    public void onDisappearTransitionEnd(boolean interrupted) {
        // no Op
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        // Constant answers: the bottom navigation is shown, reset is not handled, and there is no
        // bottom accessory height.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> handleReset() {
        return Observable.just(false);
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        return Observable.just(Optional.empty());
    }

    @Override
    public void applyBottomInset(int bottomInset) {
        // no op
    }

    @Override
    public void applyBottomNavigationTranslationY(float translationY) {
        // no op
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    //endregion
}
