/*
 * Shows the loyalty onboarding screen and hands its button clicks to a view model. In
 * onViewCreated the fragment takes a view model from the injected provider, fills the header
 * image, icon, title, up to three USP rows and the button labels from it, then passes the join and
 * decline clicks and the slide-over's presented fragment into it. In return, the view model emits
 * fragments to present in a bottom slide-over, or null to dismiss it. The view model is published
 * through a BehaviorSubject to navigation observers and replaced by null in onDestroyView, which
 * also ends the subscriptions made in onViewCreated. The first onResume of an instance plays a
 * staged appear animation in which springs drive the scale of the icon, image and join button
 * while fades reveal the rest.
 */
package com.solletix.core.fragments.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.presentation.PresentationContext;
import com.solletix.core.ui.Button;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/** represents the loyalty onboarding screen */
public class OnboardingLoyaltyFragment extends Fragment implements NavigationControllerFragmentInterface {

    /**
     * Names the three USP slots; bindOrRemoveUsp maps each constant to its row id, and getIndex
     * gives its zero-based position (FIRST 0, SECOND 1, THIRD 2).
     */
    public enum USP {
        FIRST(0), SECOND(1), THIRD(2);

        private int index;

        USP(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Divides every duration and start delay in playAppearAnimation; at 1.0 the millisecond values
     * are used as written, while 2.0 would turn 300 ms into 150.
     */
    private static final float DURATION_SCALE = 1.0f;
    /**
     * Scale the join button starts at; setScaleListener maps spring value 0..1 onto 0.9..1.
     */
    private final float INITIAL_BUTTON_SCALE = 0.9f;
    /**
     * Starting scale of the program icon and image, so spring value 0 shows them at half size.
     */
    private final float INITIAL_IMAGE_SCALE = 0.5f;

    @BindView(R.id.decline_button) Button declineButton;
    @BindView(R.id.join_button) Button joinButton;
    @BindView(R.id.onboarding_loyalty_program_icon) ImageView programIcon;
    @BindView(R.id.onboarding_loyalty_program_image) ImageView programImage;
    @BindView(R.id.info_container) LinearLayout infoContainer;

    /**
     * Read in onViewCreated, so a view model is requested each time the view is created rather
     * than once per fragment.
     */
    @Inject Provider<OnboardingLoyaltyViewModel> viewModelProvider;
    @Inject AnalyticsTracker analyticsTracker;
    private OnboardingLoyaltyViewModel viewModel;
    /**
     * Created in onViewCreated and unsubscribed and nulled in onDestroyView, so it only lives
     * while a view exists.
     */
    private CompositeSubscription subs;
    Unbinder unbinder;

    private Spring programImageSpring;
    private Spring programIconSpring;
    private Spring joinButtonSpring;

    private LinearLayout container;
    private PresentationContext<FragmentInterface> slideOverPresentationContext;
    /**
     * Only playAppearAnimation sets this and the shown code never resets it, so the animation runs
     * once per fragment instance even if the view is recreated.
     */
    private boolean appearAnimationPlayed;

    /**
     * The argument bundle stays empty because all content comes from the view model.
     */
    public static OnboardingLoyaltyFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingLoyaltyFragment fragment = new OnboardingLoyaltyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection here fills viewModelProvider and analyticsTracker before onViewCreated and
        // onResume use them.
        SolletixApplication.getComponent().inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in; attachToRoot is
        // false because the fragment manager adds the returned view.
        inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_onboarding_loyalty, container, false);
        // Fills the @BindView fields; the returned Unbinder nulls them again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        subs.unsubscribe();
        subs = null;
        // Tells subscribers of getFragmentViewModel that the view model of the destroyed view is
        // gone; the next onViewCreated publishes a new one.
        viewModelSubject.onNext(null);
        slideOverPresentationContext = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before bindSubViews, which reads every text, image and USP flag from this view
        // model.
        this.viewModel = viewModelProvider.get();
        ViewGroup viewGroup = (ViewGroup) view;

        bindSubViews(viewGroup);
        // Tied to this view's root and child fragment manager, so it is dropped together with the
        // view in onDestroyView.
        slideOverPresentationContext = PresentationContext.createBottomSlideOver(viewGroup, getChildFragmentManager());

        // The divider size in pixels (24 dp) also serves as the extra touch area added around the
        // decline button.
        int padding = setDividers();

        ViewUtils.growHitArea(declineButton, padding);

        subs = new CompositeSubscription();
        // The view model receives both click streams and the stream of fragments currently in the
        // slide-over; its subscription is kept so onDestroyView can end it.
        subs.add(viewModel.bind(RxView.clicks(joinButton), RxView.clicks(declineButton), slideOverPresentationContext.presentedFragment()));
        Subscription slideOverSubscription = viewModel
                .slideOverFragments()
                .subscribe( fragmentInterface -> {
                    // A non-null emission is presented from the bottom with animation; null
                    // dismisses whatever the slide-over shows.
                    if (fragmentInterface != null) {
                        slideOverPresentationContext.present(fragmentInterface, true);
                    } else {
                        slideOverPresentationContext.dismiss(true);
                    }
                });
        subs.add(slideOverSubscription);

        // Published only after all bindings exist, and the BehaviorSubject replays it to observers
        // that subscribe later.
        viewModelSubject.onNext(viewModel);

        // ButterKnife has already found the button by decline_button, so the field keeps its
        // reference; lookups by that old id will no longer find it.
        declineButton.setId(R.id.onboarding_decline_button);
    }

    @Override public void onResume() {
        super.onResume();

        // viewModel stays null until onViewCreated has run, and onResume skips it in that case.
        if (viewModel != null) {
            viewModel.onResume();
        }

        if (!appearAnimationPlayed) {
            playAppearAnimation();
        }

        // Tracked on every resume, not only the first.
        analyticsTracker.viewOnboardingPageLoyalty();
    }

    private int setDividers() {
        // 24 dp in pixels; a transparent divider of this size with SHOW_DIVIDER_MIDDLE spaces
        // children evenly, with no gap before the first child or after the last.
        int dividerSize = ViewUtils.dpToPx(24.0f);
        Drawable divider = ViewUtils.dividerDrawable(Color.TRANSPARENT, dividerSize);

        container.setDividerDrawable(divider);
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        infoContainer.setDividerDrawable(divider);
        infoContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        return dividerSize;
    }

    private void bindOrRemoveUsp(ViewGroup parent, USP uspParam) {
        int id;
        switch (uspParam) {
            case FIRST:
                id = R.id.onboarding_loyalty_usp_1;
                break;
            case SECOND:
                id = R.id.onboarding_loyalty_usp_2;
                break;
            case THIRD:
                id = R.id.onboarding_loyalty_usp_3;
                break;
            default:
                id = View.NO_ID;
                break;
        }
        LinearLayout usp = (LinearLayout) parent.findViewById(id);
        // A slot without content is removed from the parent, so the middle dividers leave no gap
        // for it; otherwise its icon, title and description are filled.
        if (!viewModel.hasUSP(uspParam)) {
            parent.removeView(usp);
        } else {
            // Every row gets the same icon from getOnboardingUspIcon; only the title and
            // description depend on the slot.
            ImageView icon = usp.findViewById(R.id.imageView);
            icon.setImageDrawable(viewModel.getOnboardingUspIcon());
            TextView title = usp.findViewById(R.id.title);
            title.setText(viewModel.getUspTitle(uspParam));
            TextView description = usp.findViewById(R.id.description);
            description.setText(viewModel.getUspDescription(uspParam));
        }
    }

    private void bindSubViews(ViewGroup viewGroup) {
        // container is not a bound field, so it is looked up here before setDividers uses it.
        container = viewGroup.findViewById(R.id.content_container);

        // The header bitmap is wrapped in a drawable drawn clipped to a circle.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.getResources(), viewModel.getHeaderBitmap());
        drawable.setCircular(true);
        programImage.setImageDrawable(drawable);
        programIcon.setImageDrawable(viewModel.getOnBoardingIcon());

        infoContainer = viewGroup.findViewById(R.id.info_container);

        TextView title = infoContainer.findViewById(R.id.onboarding_loyalty_title);
        title.setText(viewModel.getLoyaltyTitle());

        // Rows are found by id, so removing one row does not affect finding the others.
        bindOrRemoveUsp(infoContainer, USP.FIRST);
        bindOrRemoveUsp(infoContainer, USP.SECOND);
        bindOrRemoveUsp(infoContainer, USP.THIRD);

        joinButton.setText(viewModel.getYesButtonTitle());
        declineButton.setText(viewModel.getNoButtonTitle());
    }

    // Animation ------

    private void initializeSprings() {
        // Creates a fresh spring system and three springs (tension 80, friction 16) on every call,
        // so it must run before beforeAppearAnimation touches the spring fields.
        SpringSystem springSystem = SpringSystem.create();
        SpringConfig springConfig = new SpringConfig(80, 16);

        programIconSpring = springSystem.createSpring();
        programIconSpring.setSpringConfig(springConfig);
        setScaleListener(programIconSpring, programIcon, INITIAL_IMAGE_SCALE);

        programImageSpring = springSystem.createSpring();
        programImageSpring.setSpringConfig(springConfig);
        setScaleListener(programImageSpring, programImage, INITIAL_IMAGE_SCALE);

        joinButtonSpring = springSystem.createSpring();
        joinButtonSpring.setSpringConfig(springConfig);
        setScaleListener(joinButtonSpring, joinButton, INITIAL_BUTTON_SCALE);
    }

    private void beforeAppearAnimation() {
        // hide all elements until they should be animated
        programIconSpring.setCurrentValue(0);
        programImageSpring.setCurrentValue(0);
        joinButtonSpring.setCurrentValue(0);

        // Alpha 0 plus the initial scale matches what the spring listener produces for value 0, so
        // the first spring update continues without a jump.
        programIcon.setAlpha(0);
        programIcon.setScaleX(INITIAL_IMAGE_SCALE);
        programIcon.setScaleY(INITIAL_IMAGE_SCALE);

        programImage.setAlpha(0);
        programImage.setScaleX(INITIAL_IMAGE_SCALE);
        programImage.setScaleY(INITIAL_IMAGE_SCALE);

        infoContainer.setAlpha(0);

        joinButton.setAlpha(0);
        joinButton.setScaleX(INITIAL_BUTTON_SCALE);
        joinButton.setScaleY(INITIAL_BUTTON_SCALE);

        // The decline button and the info container only fade in; no spring scales them.
        declineButton.setAlpha(0);
    }

    /**
     * Timeline after start: the outer delay of 900 ms applies to all parts. The image fade (300
     * ms) and its spring begin at 900 ms, the icon set at 1120 ms, the container fade (1000 ms) at
     * 950 ms, and the join and decline fades (700 ms) at 1270 ms. Spring motion then runs on its
     * own timing from the SpringConfig.
     */
    private void playAppearAnimation() {
        initializeSprings();
        beforeAppearAnimation();

        Animator programImageAnimator = DefaultAnimators.fadeIn(programImage);
        programImageAnimator.setDuration((long) (300 / DURATION_SCALE));
        // End value 0.94 gives an image scale of 0.5 + 0.94 × 0.5 = 0.97, so the image settles
        // just under full size.
        Animator imageAnimator = DefaultAnimators.instantAnimator(() -> programImageSpring.setEndValue(0.94f));
        AnimatorSet springProgramImageSet = new AnimatorSet();
        springProgramImageSet.playTogether(programImageAnimator, imageAnimator);

        Animator iconAnimator = DefaultAnimators.fadeIn(programIcon);
        iconAnimator.setDuration((long) (300 / DURATION_SCALE));
        Animator programIconAnimator = DefaultAnimators.instantAnimator(() -> programIconSpring.setEndValue(1.0));

        AnimatorSet springProgramIconSet = new AnimatorSet();
        springProgramIconSet.setStartDelay((long) (220 / DURATION_SCALE));
        springProgramIconSet.playTogether(iconAnimator, programIconAnimator);

        Animator fadeInContainer = DefaultAnimators.fadeIn(infoContainer);
        fadeInContainer.setDuration((long) (1000 / DURATION_SCALE));
        fadeInContainer.setStartDelay((long) (50 / DURATION_SCALE));

        Animator fadeInJoin = DefaultAnimators.fadeIn(joinButton);
        Animator joinScale = DefaultAnimators.instantAnimator(() -> joinButtonSpring.setEndValue(1.0));
        Animator decline = DefaultAnimators.fadeIn(declineButton);

        AnimatorSet singleAnimator = new AnimatorSet();
        // A duration set on an AnimatorSet overrides its children's durations, so both fades in
        // this set take 700 ms.
        singleAnimator.setDuration((long) (700 / DURATION_SCALE));
        singleAnimator.setStartDelay((long) (370 / DURATION_SCALE));
        singleAnimator.playTogether(fadeInJoin, joinScale, decline);

        AnimatorSet animator = new AnimatorSet();
        animator.setStartDelay((long) (900 / DURATION_SCALE));
        animator.playTogether(springProgramImageSet, springProgramIconSet, fadeInContainer, singleAnimator);

        animator.start();

        appearAnimationPlayed = true;
    }

    /**
     * scale = initial + value × (1 − initial). For the button, with initial 0.9, value 0 gives 0.9
     * and value 1 gives 1.0; any spring overshoot past 1 briefly scales the view above full size.
     */
    private void setScaleListener(Spring spring, View view, float initalScale) {
        spring.addListener(new SimpleSpringListener() {
            @Override public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                float scale = initalScale + (value * (1 - initalScale));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
    }

    /**
     * Has no initial value, so subscribers see nothing before onViewCreated; afterwards they get
     * the latest view model, or null after the view is destroyed.
     */
    private BehaviorSubject<OnboardingLoyaltyViewModel> viewModelSubject = BehaviorSubject.create();
    @Override public Observable<? extends FragmentViewModel> getFragmentViewModel() {
        return viewModelSubject;
    }

    /**
     * The transition and inset callbacks do nothing. The screen does not consume back presses,
     * reports no reset handling, asks for the bottom navigation, and reports no accessory height.
     */
    @Override public void onAppearTransitionStart() { }
    @Override public void onAppearTransitionEnd() { }
    @Override public void onDisappearTransitionStart() { }
    @Override public void onDisappearTransitionEnd(boolean finischWasCalled) { }
    @Override public boolean onInterceptBackPressed() { return false; }
    @Override public Observable<Boolean> handleReset() { return Observable.just(false); }
    @Override public Observable<Boolean> shouldDisplayBottomNavigation() { return Observable.just(true); }
    @Override public void applyBottomNavigationTranslationY(float y) { }
    @Override public Observable<Optional<Integer>> bottomAccessoryViewHeight() { return Observable.just(Optional.empty()); }
    @Override public void applyBottomInset(int inset) { }
    @Override public Fragment asFragment() { return this; }
}
