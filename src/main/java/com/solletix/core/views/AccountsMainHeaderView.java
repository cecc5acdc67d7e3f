/*
 * Drives a collapsing app-bar header for an accounts screen. Scroll offsets become a collapsed
 * fraction from 0 to 1, and updateLayout turns that fraction plus the show flags into translation,
 * alpha and scale for the avatar, title, loyalty info and customer card. bindViewModel wires the
 * view-model streams and clicks into this state and returns one CompositeSubscription that owns
 * all of them. Tapping the header toggles the customer card, which toggleCustomerCard animates
 * through a Rebound spring, a scrim colour animator and child fades, sharing
 * isTogglingCustomerCard and isCardExpanded with updateLayout. Views are looked up in
 * onFinishInflate, so methods that touch them need inflation first.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.reactive.bindings.RxView;
import com.solletix.core.library.reactive.helpers.WithPrevious;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static androidx.core.graphics.ColorUtils.setAlphaComponent;
import static com.solletix.core.library.presentation.DefaultAnimators.backgroundColor;
import static com.solletix.core.library.presentation.DefaultAnimators.fade;
import static com.solletix.core.library.presentation.DefaultAnimators.instantAnimator;
import static com.solletix.core.views.util.ViewUtils.dpToPx;
import static com.jakewharton.rxbinding.view.RxView.clicks;

public class AccountsMainHeaderView extends AppBarLayout {

  /**
   * Multiplier applied to the hard-coded millisecond durations it appears with; the 750 ms fade in
   * bindViewModel and the spring motion are not scaled by it.
   */
  private static final float DURATION_SCALE = 1;

  /**
   * Translation of the card when the header is fully expanded; collapsedCardOffset adds the
   * title's upward movement on top of it.
   */
  private static final int APP_BAR_EXPANDED_CARD_OFFSET_Y =
      dpToPx(164);

  private static final int SCRIM_ALPHA = 76; // 30% of 255

  /**
   * Translation that hides the barcode image; the spring listener multiplies it by the spring
   * value, so 1 keeps the image hidden and 0 puts it at rest.
   */
  private static final int HIDDEN_CARD_BARCODE_OFFSET_Y =
      dpToPx(-80);

  @Inject
  AnalyticsTracker analyticsTracker;

  @Inject
  AndroidResources resources;

  /**
   * Reserved heights, in pixels after dpToPx, that titleOffset and loyaltyInfoOffset add up to
   * stack the title above the loyalty lines and the card.
   */
  private static final int CARD_RESERVED_SPACE = dpToPx(44);
  private static final int LOYALTY_LINE_RESERVED_SPACE = dpToPx(22);
  private static final int LOYALTY_LINE_RESERVED_MARGIN_SPACE = dpToPx(8);
  private static final int TITLE_RESERVED_SPACE = dpToPx(52);
  private static final int DEFAULT_RESERVED_SPACE = dpToPx(28);

  public interface PermissionManager {
    void requestPermission();
  }

  /**
   * Set by animateViewsIn so the entry animation runs only on its first call.
   */
  private boolean animatedIn;
  /**
   * True from the start of toggleCustomerCard until its animator set ends; updateLayout reads it
   * to decide whether to toggle.
   */
  private boolean isTogglingCustomerCard;
  /**
   * Card state as of the last finished toggle; it does not change while a toggle is running.
   */
  private boolean isCardExpanded;
  /**
   * Set by a 0 trigger and cleared by a 1 trigger; while set, loyaltyInfoVisibility returns
   * INVISIBLE so the info keeps its space and can fade in later.
   */
  private boolean anticipateOpenAnimation;

  private CollapsingToolbarLayout collapsingLayout;
  private TextView collapsableTitleText;
  private Toolbar collapsingToolbar;
  private ImageView toolbarBackground;
  private LoyaltyInfoView loyaltyInfoView;
  private CustomerCardView cardLayout;
  /**
   * Drives card and barcode translation: value 1 is the collapsed card position, 0 the expanded
   * one.
   */
  private Spring cardSpring;

  //Customer card
  private CustomerCardView customerCard;
  private ImageView customerCardLogo;
  private ViewGroup titleRow;
  private ImageView barcodeImage;
  private TextView barcodeText;

  // This is the currently visible overlay that is shown when the
  // customer card is tapped.
  private View collapsingScrim;
  /**
   * Most recent toggle animation, kept so the next toggle can cancel it.
   */
  private AnimatorSet rootAnimatorSet;

  private PermissionManager permissionManager;

  // Original padding and width of the collapsable title.
  private int[] originalCollapsableTitleTextPadding;
  private int originalCollapsableTitleTextWidth;
  /**
   * Left padding of the title as inflated, and its distance to the toolbar's inset with
   * navigation, both recorded in bindSubViews.
   */
  private int expandedTitlePaddingLeft;
  private int titlePaddingRange;

  private AvatarView avatarView;
  private boolean animateCardY;

  /**
   * Fraction from 0 (expanded) to 1 (collapsed) last received from the scroll offset stream.
   */
  private float percentageCollapsed;
  private boolean showLoyaltyInfo;
  private boolean showPointBalance;
  private boolean showMembershipLevel;
  private boolean showCard;
  /**
   * Boxed so null means no colour was set before inflation; bindSubViews applies a stored colour
   * once the collapsing layout exists.
   */
  private Integer contentScrimColor;
  private int change = 0;

  /**
   * Request code passed to startActivityForResult by startImagePickerIntent; the hosting activity
   * gets it back in its result callback.
   */
  public static int CHOOSE_PROFILE_PICTURE = 123;

  public AccountsMainHeaderView(Context context) {
    this(context, null);
  }

  public AccountsMainHeaderView(Context context, AttributeSet attrs) {
    // The spring is created before injection and before inflation; its listener touches views only
    // once the spring moves, which happens through toggleCustomerCard.
    super(context, attrs);
    initializeSprings();
    SolletixApplication.getComponent().inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Views must be found before the theming listeners are attached, since updateHeaderTheming
    // reads the toolbar and the title.
    bindSubViews();
    setCollapsableTitleTextThemingDependency(collapsingToolbar);
    setCollapsableTitleTextThemingDependency(collapsableTitleText);
  }

  /**
   * Re-copies the toolbar's title style into the title text each time theming rules finish
   * applying to the given view.
   */
  private void setCollapsableTitleTextThemingDependency(View collapsableTitleText) {
    ThemingUtils.setOnThemeListener(collapsableTitleText, new ThemingUtils.OnThemeListener<View>() {
      @Override
      public void willApplyRules(View view, List<Rule> rules) {
      }

      @Override
      public void didApplyRules(View view, List<Rule> rules) {
        updateHeaderTheming();
      }
    });
  }

  /**
   * Plays the entry animation: the avatar fades in and grows from half size with an overshoot, the
   * title fades in after 200 ms, and when showCard is set the card rises 90 dp into its resting
   * offset.
   */
  public void animateViewsIn() {
    if (animatedIn) {
      return;
    }
    animatedIn = true;

    AnimationSet animation = new AnimationSet(true);
    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);

    final int expandedAvatarOffset = avatarOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, 0);
    // The avatar scales around its horizontal centre and an absolute pivot 47 dp below its offset,
    // computed for a fully expanded header.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, expandedAvatarOffset + dpToPx(47) );
    animation.addAnimation(fadeIn);
    animation.addAnimation(scaleAnimation);

    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        // Shown only once the animation starts, so the avatar does not appear at full size before
        // it.
        avatarView.setVisibility(VISIBLE);
      }

      @Override public void onAnimationEnd(Animation animation) {
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    animation.setInterpolator(new OvershootInterpolator());
    animation.setDuration((long) (500 * DURATION_SCALE));

    collapsableTitleText.setAlpha(0f);
    collapsableTitleText.setVisibility(VISIBLE);
    collapsableTitleText.animate()
        .alpha(1f)
        .setStartDelay((long) (200 * DURATION_SCALE))
        .setDuration((long) (500 * DURATION_SCALE));

    if (showCard) {
      // The card starts transparent and 90 dp below its resting place; the listener makes it
      // opaque as the slide begins.
      cardLayout.setAlpha(0f);
      final int y = dpToPx(90);
      cardLayout.setTranslationY(collapsedCardOffset(showLoyaltyInfo, showCard, showPointBalance, 0) + y);
      cardLayout.animate().setListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
          cardLayout.setAlpha(1f);
        }

        @Override public void onAnimationEnd(Animator animation) {
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
      })
          .translationY(collapsedCardOffset(showLoyaltyInfo, showCard, showPointBalance, 0))
          .setInterpolator(new OvershootInterpolator())
          .setDuration((long) (500 * DURATION_SCALE));
    }

    avatarView.startAnimation(animation);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateHeaderTheming();
  }

  public Observable<Object> getDismissClicks() {
    return RxToolbar.navigationItemClicks(collapsingToolbar);
  }

  /**
   * Maps the app-bar offset to a collapsed fraction: offset -150 with a total scroll range of 300
   * gives 0.5, and zero or positive offsets give 0.
   */
  public Observable<Float> getPercentageCollapsed() {
    return RxView.offsetChanges(AccountsMainHeaderView.this)
        .distinctUntilChanged()
        .map(offset -> offset < 0 ? ((float) -offset / (float) getTotalScrollRange()) : 0f);
  }

  /**
   * Subscribes every header input to this view and returns one CompositeSubscription holding them
   * all; the caller must unsubscribe it to release the view-model streams.
   */
  public Subscription bindViewModel(AccountsMainViewModel viewModel) {
    permissionManager = viewModel.getPermissionManager();
    viewModel.getCustomerCardViewModel();
    toolbarBackground.setImageDrawable(viewModel.getToolbarBackground());

    CompositeSubscription compositeSubscription = new CompositeSubscription();

    // Emits the current isCardExpanded only when the tuple's first offset is null, 0 or the full
    // negative scroll range, that is at the first offset or at a fully expanded or collapsed one.
    Observable<Boolean> isExpanded = RxView.offsetChanges(this)
        .distinctUntilChanged()
        .lift(new WithPrevious<>())
        .filter(
            tuple -> tuple.first == null || (tuple.first == 0 || tuple.first == -getTotalScrollRange()))
        .map(tuple -> isCardExpanded);

    compositeSubscription.add(viewModel.getUsername().subscribe(RxTextView.text(collapsableTitleText)));
    // withLatestFrom drops collapse fractions until isExpanded has emitted once; the card then
    // follows the scroll only while it was not expanded.
    compositeSubscription.add(
        getPercentageCollapsed().withLatestFrom(isExpanded, Tuple::create).subscribe(tuple ->
            handleOffsetChange(tuple.first, !tuple.second)
        ));
    // A tap on the header toggles the card only when the latest view-model state allows the card;
    // taps before the first state are dropped.
    compositeSubscription.add(
        clicks(this)
            .withLatestFrom(viewModel.getState(), (click, state) -> state)
            .filter(AccountsMainViewModel.State::showCustomerCard)
            .subscribe(ignored -> toggleCustomerCard()));

    compositeSubscription.add(
        viewModel.headerOpenAnimationTriggers().subscribe(triggerType -> {
          // Trigger 0 hides the loyalty info in advance; trigger 1 clears that and begins a fade
          // transition before updateLayout, so the visibility change fades in over 750 ms. Every
          // trigger value relayouts.
          if (triggerType == 0) {
            // anticipation:
            anticipateOpenAnimation = true;
          } else if (triggerType == 1) {
            anticipateOpenAnimation = false;
            // fade to new state:
            Fade transition = new Fade(Fade.IN);
            transition.setDuration(750);
            TransitionManager.beginDelayedTransition(this, transition);
          }

          updateLayout();
        })
    );

    compositeSubscription.add(loyaltyInfoView.bindViewModel(viewModel));
    compositeSubscription.add(customerCard.bindViewModel(viewModel.getCustomerCardViewModel()));
    compositeSubscription.add(avatarView.bindView(viewModel.getAvatarViewmodel()));
    compositeSubscription.add(clicks(avatarView).subscribe(o -> startImagePickerIntent()));

    return compositeSubscription;
  }

  /**
   * Builds an image chooser and starts it for a result with CHOOSE_PROFILE_PICTURE; getContext
   * must return an Activity for the cast at the end.
   */
  private void startImagePickerIntent() {
    // Replaces the process VM policy with one built with no detections before the picker intents
    // are sent.
    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
    StrictMode.setVmPolicy(vmPolicy);

    final ArrayList<Intent> cameraIntents = new ArrayList<Intent>();
    final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // cameraIntents starts empty, so intents holds only one copy of the pick intent per activity
    // that can handle it.
    final List<Intent> intents = addIntentsToList(getContext(), cameraIntents, pickIntent);

    Intent chosenIntent;
    // The last resolved copy becomes the chooser's main intent and the others its initial intents;
    // with no handler the chooser wraps the untargeted pick intent.
    if (!intents.isEmpty()) {
      chosenIntent = intents.remove(intents.size() - 1);
      chosenIntent = Intent.createChooser(chosenIntent, resources.getString(R.string.accounts_change_profile_picture));
      chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
    } else {
      chosenIntent = Intent.createChooser(pickIntent, resources.getString(R.string.accounts_change_profile_picture));
    }

    ((Activity)getContext()).startActivityForResult(chosenIntent, CHOOSE_PROFILE_PICTURE);
  }

  /**
   * Appends to list one copy of intent per resolving activity, each pinned to that activity's
   * package, and returns the same list.
   */
  private static List<Intent> addIntentsToList(final Context context, List<Intent> list,
                                               final Intent intent) {
    final List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
    for (ResolveInfo info : resInfo){
      final Intent targetedIntent = new Intent(intent);
      final String packageName = info.activityInfo.packageName;
      targetedIntent.setPackage(packageName);
      list.add(targetedIntent);
    }
    return list;
  }

  /**
   * Set the scrim that shows up when the toolbar changes background color
   */
  public void setContentScrimColor(int contentScrimColor) {
    // Before inflation the layout is null, so the colour is only stored and bindSubViews applies
    // it later.
    if (collapsingLayout != null) {
      collapsingLayout.setContentScrimColor(contentScrimColor);
    }
    this.contentScrimColor = contentScrimColor;
  }

  private void bindSubViews() {
    collapsingToolbar = findViewById(R.id.collapsing_toolbar);
    ThemingUtils.setNeedsTheme(collapsingToolbar);
    collapsingLayout = findViewById(R.id.collapsing_layout);
    if (contentScrimColor != null) {
      setContentScrimColor(contentScrimColor);
    }
    collapsingLayout.setScrimAnimationDuration((long) (150 * DURATION_SCALE));

    toolbarBackground = findViewById(R.id.toolbar_background);
    collapsableTitleText = findViewById(R.id.toolbar_title);
    // Title padding and width as inflated are recorded before updateLayout zeroes the padding and
    // sets the width to MATCH_PARENT.
    originalCollapsableTitleTextPadding = new int[] { collapsableTitleText.getPaddingLeft(),  collapsableTitleText.getPaddingTop(), collapsableTitleText.getPaddingRight(), collapsableTitleText.getPaddingBottom()};
    originalCollapsableTitleTextWidth = collapsableTitleText.getLayoutParams().width;
    expandedTitlePaddingLeft = collapsableTitleText.getPaddingLeft();
    // Example: an inset of 72 px and a padding of 16 px give a range of 56 px.
    titlePaddingRange = collapsingToolbar.getContentInsetStartWithNavigation() - expandedTitlePaddingLeft;
    collapsingScrim = findViewById(R.id.collapsing_scrim);
    loyaltyInfoView = findViewById(R.id.loyalty_info);
    cardLayout = findViewById(R.id.loyalty_card);
    avatarView = findViewById(R.id.avatar_view);

    // The card's inner views start hidden and toggleCustomerCard reveals them.
    bindCustomerCardViews(cardLayout);
  }

  /**
   * Hides the card's logo, title row and barcode text and moves the barcode image to its hidden
   * offset, matching the spring's starting value of 1.
   */
  private void bindCustomerCardViews(CustomerCardView customerCardContainerView) {
    customerCard = customerCardContainerView;
    customerCardLogo = customerCard.findViewById(R.id.loyalty_card_logo);
    customerCardLogo.setAlpha(0f);

    titleRow = customerCard.findViewById(R.id.loyalty_card_title_row);
    titleRow.setAlpha(0f);

    barcodeImage = customerCard.findViewById(R.id.loyalty_card_bar_code_image);
    barcodeImage.setTranslationY(HIDDEN_CARD_BARCODE_OFFSET_Y);

    barcodeText = customerCard.findViewById(R.id.loyalty_card_bar_code_text);
    barcodeText.setAlpha(0f);
  }

  /**
   * Each show-flag setter stores its flag and relayouts at once.
   */
  public void setLoyaltyInfoVisibility(boolean visible) {
    showLoyaltyInfo = visible;
    updateLayout();
  }

  public void setLoyaltyPointBalanceVisibility(boolean visible) {
    showPointBalance = visible;
    updateLayout();
  }

  public void setLoyaltyMembershipLevelVisibility(boolean visible) {
    showMembershipLevel = visible;
    updateLayout();
  }

  public void setCardVisibility(boolean visible) {
    showCard = visible;
    updateLayout();
  }

  /**
   * Changes only the toolbar and its background; the layout is not recomputed.
   */
  public void setToolbarVisibility(boolean visible) {
    collapsingToolbar.setVisibility(visible ? VISIBLE : GONE);
    toolbarBackground.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Receives each collapse fraction with whether the card should follow it, then relayouts.
   */
  private void handleOffsetChange(float percentageCollapsed, boolean animateCardY) {
    this.percentageCollapsed = percentageCollapsed;
    this.animateCardY = animateCardY;
    updateLayout();
  }

  /**
   * updateLayout skips work while GONE, so becoming VISIBLE reapplies the latest state.
   */
  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      updateLayout();
    }
  }

  /**
   * Recomputes each header child's position, alpha and scale from percentageCollapsed and the show
   * flags.
   */
  private void updateLayout() {
    if (getVisibility() == GONE) {
      return;
    }

    float percentageExpanded = 1f - percentageCollapsed;

    cardLayout.setVisibility(showCard ? View.VISIBLE : View.GONE);
    cardLayout.setAlpha(percentageExpanded);
    // While a toggle runs and the card is not yet marked expanded, or when it is already expanded,
    // a layout pass calls toggleCustomerCard; only with no toggle and a collapsed card does the
    // card track the scroll.
    if (isTogglingCustomerCard) {
      if (!isCardExpanded) {
        toggleCustomerCard();
      }
    } else if (isCardExpanded) {
      toggleCustomerCard();
    } else if (showCard && animateCardY) {
      cardLayout.setTranslationY(
          collapsedCardOffset(showLoyaltyInfo, true, showPointBalance, percentageCollapsed));
    }

    // The avatar fades and shrinks faster than linearly, pivoting on its top centre: at half
    // expansion alpha is 0.5^4 = 0.0625 and scale 0.5^1.3, about 0.41.
    avatarView.setAlpha((float) Math.pow(percentageExpanded, 4));
    avatarView.setTranslationY(avatarOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, percentageCollapsed));
    avatarView.setPivotY(0f);
    avatarView.setPivotX(avatarView.getWidth() / 2);
    avatarView.setScaleY((float) Math.pow(percentageExpanded, 1.3));
    avatarView.setScaleX((float) Math.pow(percentageExpanded, 1.3));

    loyaltyInfoView.setVisibility(loyaltyInfoVisibility());
    loyaltyInfoView.showLines(showPointBalance, showMembershipLevel);
    // The 24th power keeps the loyalty info visible only near full expansion: at 0.9 expanded its
    // alpha is about 0.08.
    loyaltyInfoView.setAlpha((float) Math.pow(percentageExpanded, 24));
    loyaltyInfoView.setTranslationY(loyaltyInfoOffset(showCard, showPointBalance, showMembershipLevel, percentageCollapsed));

    collapsableTitleText.setTranslationY(titleOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, percentageCollapsed));
    // Padding and width are reset on every pass, overriding the inflated values recorded in
    // bindSubViews.
    collapsableTitleText.setPadding(0, 0, 0, 0);
    ViewGroup.LayoutParams lp = collapsableTitleText.getLayoutParams();
    lp.width = LayoutParams.MATCH_PARENT;
    collapsableTitleText.setLayoutParams(lp);
  }

  /**
   * GONE when loyalty info is off, INVISIBLE while an open animation is anticipated so it still
   * takes space, otherwise VISIBLE.
   */
  private int loyaltyInfoVisibility() {
    if (!showLoyaltyInfo) {
      return GONE;
    } else if (anticipateOpenAnimation) {
      return INVISIBLE;
    } else {
      return VISIBLE;
    }
  }

  /**
   * Places the avatar above the title by a further TITLE_RESERVED_SPACE, scaled by the expanded
   * fraction: a title offset of -102 dp at fraction 0 gives -154 dp, and fraction 1 gives 0.
   */
  private int avatarOffset(boolean showLoyaltyInfo, boolean showCard, boolean showPointBalance, boolean showMembershipLevel, float percentageCollapsed) {
    // [0, -h]
    int offset = titleOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, percentageCollapsed);
    float collapsedCompensation = (Math.min((offset - TITLE_RESERVED_SPACE) * (1 - percentageCollapsed), 0));
    return (int) collapsedCompensation;
  }

  /**
   * Sums the reserved heights above the title, scales them by the expanded fraction and clamps to
   * 0 or below. With loyalty info, card and only the point balance at fraction 0, the loyalty
   * offset is -(44 + 28) - 22 = -94 dp and the 8 dp margin makes -102 dp; at fraction 0.5 it is
   * (-83 - 8) * 0.5, truncated to -45.
   */
  private int titleOffset(boolean showLoyaltyInfo, boolean showCard, boolean showPointBalance, boolean showMembershipLevel, float percentageCollapsed) {
    // [0, -h]
    int collapsedOffset = -(showLoyaltyInfo ?
        -loyaltyInfoOffset(showCard, showPointBalance, showMembershipLevel, percentageCollapsed) :
        showCard ? CARD_RESERVED_SPACE + DEFAULT_RESERVED_SPACE : 0)
        - ((showPointBalance && showMembershipLevel) ? LOYALTY_LINE_RESERVED_SPACE : 0)
        - ((showPointBalance || showMembershipLevel) ? LOYALTY_LINE_RESERVED_MARGIN_SPACE : 0);
    float collapsedCompensation = Math.min(collapsedOffset  * (1 - percentageCollapsed), 0);
    return (int) collapsedCompensation;
  }

  private int loyaltyInfoOffset(boolean showCard, boolean showPointBalance, boolean showMembershipLevel, float percentageCollapsed) {
    // Only the LOYALTY_LINE_RESERVED_SPACE term is scaled by the expanded fraction, since the
    // multiplication binds to it alone: with the card and one line, fraction 0 gives -94 dp and
    // fraction 1 gives -72 dp.
    return Math.round(-(showCard ? CARD_RESERVED_SPACE + DEFAULT_RESERVED_SPACE : DEFAULT_RESERVED_SPACE) - ((showPointBalance && showMembershipLevel) ? 0 : LOYALTY_LINE_RESERVED_SPACE) * (1 - percentageCollapsed));
  }

  /**
   * Adds to the expanded card offset how far the title has risen since full expansion: with the
   * title at -102 dp expanded and 0 collapsed, the card sits at 164 dp expanded and 164 + 102 =
   * 266 dp collapsed.
   */
  private int collapsedCardOffset(boolean showLoyaltyInfo, boolean showCard, boolean showPointBalance, float percentageCollapsed) {
    return APP_BAR_EXPANDED_CARD_OFFSET_Y - (titleOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, 0) - titleOffset(showLoyaltyInfo, showCard, showPointBalance, showMembershipLevel, percentageCollapsed));
  }

  /**
   * Animates customer card and scrim in and out.
   */
  private void toggleCustomerCard() {
    // The tap event is logged on every call, including calls made from updateLayout.
    analyticsTracker.eventCustomerCardTapped();
    if (isTogglingCustomerCard) {
      // Cancel toggle before starting a new one
      rootAnimatorSet.cancel();
    }
    isTogglingCustomerCard = true;
    final boolean becomingExpanded = !isCardExpanded;

    Animator cardVertical =
        instantAnimator(() -> cardSpring.setEndValue(becomingExpanded ? 0 : 1));
    // The toolbar and scrim get the opposite flag to the card's children, so they animate the
    // contrary way; the scrim runs between transparent black and black at SCRIM_ALPHA.
    Animator toolbarAlpha = fade(collapsingToolbar, !becomingExpanded);
    toolbarAlpha.setDuration((long) (250 * DURATION_SCALE));
    Animator scrimAnimator =
        backgroundColor(collapsingScrim, setAlphaComponent(Color.BLACK, 0),
            setAlphaComponent(Color.BLACK, SCRIM_ALPHA), !becomingExpanded);
    scrimAnimator.setDuration((long) (500 * DURATION_SCALE));

    Animator customerCardLogoFade = fade(customerCardLogo, becomingExpanded);
    Animator customerCardTitleRowFade = fade(titleRow, becomingExpanded);
    Animator customerCardBarcodeTextFade = fade(barcodeText, becomingExpanded);
    AnimatorSet childFadeAnimatorSet = new AnimatorSet();
    // The child fades wait 100 ms only when expanding.
    childFadeAnimatorSet.setStartDelay(becomingExpanded ? (long) (100 * DURATION_SCALE) : 0);
    childFadeAnimatorSet.setDuration((long) (250 * DURATION_SCALE));
    childFadeAnimatorSet.playTogether(customerCardLogoFade, customerCardTitleRowFade,
        customerCardBarcodeTextFade);

    rootAnimatorSet = new AnimatorSet();
    rootAnimatorSet.playTogether(scrimAnimator, toolbarAlpha, cardVertical, childFadeAnimatorSet);
    rootAnimatorSet.addListener(new AnimatorListenerAdapter() {
      // State is committed only when the whole set ends, and the open event is logged only for
      // expansions.
      @Override public void onAnimationEnd(Animator animation) {
        isTogglingCustomerCard = false;
        isCardExpanded = becomingExpanded;
        if (becomingExpanded) {
          analyticsTracker.eventCustomerCardOpen();
        }
      }
    });
    rootAnimatorSet.start();
  }

  /**
   * Copies the toolbar's title size, colour, spacing and typeface to the title text, and passes
   * the toolbar to the avatar and its default title colour to the loyalty info.
   */
  private void updateHeaderTheming() {
    collapsableTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsingToolbar.getTitleTextSize());
    collapsableTitleText.setTextColor(collapsingToolbar.getTitleTextColors());
    collapsableTitleText.setLetterSpacing(collapsingToolbar.getTitleTextLetterSpacing());
    collapsableTitleText.setLineSpacing(collapsingToolbar.getTitleTextLineSpacingExtra(), collapsingToolbar.getTitleTextLineSpacingMultiplier());
    collapsableTitleText.setTypeface(collapsingToolbar.getTitleTypeface());

    avatarView.updateThemeAccordingToToolbar(collapsingToolbar);
    loyaltyInfoView.setForegroundColor(collapsingToolbar.getTitleTextColors().getDefaultColor());
  }

  /**
   * The spring starts at 1 without notifying, since the listener is added afterwards; each update
   * scales both translations by the value, so 0.5 puts the card at half its collapsed offset and
   * the barcode image at -40 dp.
   */
  private void initializeSprings() {
    SpringSystem springSystem = SpringSystem.create();
    SpringConfig springConfig = new SpringConfig(130, 16);

    cardSpring = springSystem.createSpring();
    cardSpring.setSpringConfig(springConfig);
    cardSpring.setCurrentValue(1);
    cardSpring.addListener(new SimpleSpringListener() {
      @Override public void onSpringUpdate(Spring spring) {
        float springValue = (float) spring.getCurrentValue();
        cardLayout.setTranslationY(
            collapsedCardOffset(showLoyaltyInfo, showCard, showPointBalance, percentageCollapsed) * springValue);
        barcodeImage.setTranslationY(HIDDEN_CARD_BARCODE_OFFSET_Y * springValue);
      }
    });
  }
}
