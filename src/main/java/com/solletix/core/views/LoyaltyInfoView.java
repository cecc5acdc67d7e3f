/*
 * Header view for loyalty data: a points balance with a singular or plural label, a membership
 * level line, an icon and two divider lines. bindViewModel combines the view model's loyalty info
 * with header-open triggers and passes each result through a scan that flags when to animate. The
 * balance either counts up to its new value or is set at once, and the level either fades in or is
 * set directly. The single count-up animator is stored in a field so that a new balance or an
 * unsubscribe cancels the one still running.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.loyalty.LoyaltyInfo;
import com.solletix.core.models.loyalty.LoyaltyInfo.MembershipLevel;
import com.solletix.core.views.util.AnimationUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class LoyaltyInfoView extends LinearLayout {

    /**
     * Upper bound in milliseconds on the count-up animation.
     */
    public static final int MAX_COUNT_ANIMATION_DURATION = 1500;
    // customer
    @BindView(R.id.credits_points_balance_point_value) TextView pointsValueTextView;
    @BindView(R.id.credits_points_balance_point_label) TextView pointsLabelTextView;
    @BindView(R.id.credits_level) TextView membershipLevelTextView;

    // images / views
    @BindView(R.id.credits_points_balance_container) ViewGroup pointsBalanceContainer;
    @BindView(R.id.credits_points_balance_icon) AppCompatImageView iconImageView;
    @BindView(R.id.credits_points_balance_left_line) View leftLine;
    @BindView(R.id.credits_points_balance_right_line) View rightLine;

    @Inject Resources resources;

    private Animator countUpAnimator;

    public LoyaltyInfoView(Context context) {
        this(context, null);
    }

    public LoyaltyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoyaltyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public LoyaltyInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection runs in the constructor, so resources is ready when onFinishInflate reads the
        // icon.
        SolletixApplication.getComponent().inject(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The icon comes through the app's Resources using a string key; when it returns null the
        // icon is hidden.
        Drawable balanceIcon = resources.getDrawable(R.string.asset_account_main_header_loyalty_points_balance_icon);
        if (balanceIcon == null) {
            iconImageView.setVisibility(View.GONE);
        } else {
            iconImageView.setImageDrawable(balanceIcon);
        }
    }

    public interface LoyaltyInfoViewModel {
        Observable<LoyaltyInfo> getLoyaltyInfo();
        Observable<Integer> headerOpenAnimationTriggers();
    }

    public Subscription bindViewModel(LoyaltyInfoViewModel viewModel) {
        // startWith(0) lets the combined streams emit before any trigger arrives, and
        // replay(1).refCount shares one upstream between both bindings while replaying the latest
        // trigger.
        Observable<Integer> headerOpenAnimationTriggers = viewModel.headerOpenAnimationTriggers()
                .startWith(0).replay(1).refCount();
        return Subscriptions.from(
                // (PointsBalance, ShouldAnimate)
                Observable.combineLatest(
                        viewModel.getLoyaltyInfo()
                                .map(LoyaltyInfo::getPointsBalance)
                                .distinctUntilChanged(),
                        headerOpenAnimationTriggers,
                        Tuple::create
                ).scan(
                        Tuple.create(0, false),
                        (prev, next) -> Tuple.create(next.first, !prev.second && next.second == 1)
                ).skip(1).distinctUntilChanged()
                .doOnUnsubscribe(() -> cancelAnimators())
                .subscribe(b -> {
                    Integer pointsBalance = b.first;
                    Boolean shouldAnimate = b.second;
                    if (pointsBalance != null) setPointsBalance(pointsBalance, shouldAnimate);
                }),
                // (MembershipLevel, ShouldAnimate)
                Observable.combineLatest(
                        viewModel.getLoyaltyInfo()
                                .map(LoyaltyInfo::getMembershipLevel),
                        headerOpenAnimationTriggers,
                        Tuple::create
                ).scan(
                        Tuple.create((MembershipLevel) null, false),
                        (prev, next) -> Tuple.create(next.first, !prev.second && next.second == 1)
                ).skip(1).distinctUntilChanged()
                .subscribe(loyaltyInfo -> {
                    MembershipLevel membershipLevel = loyaltyInfo.first;
                    Boolean shouldAnimate = loyaltyInfo.second;
                    if (membershipLevel != null) setMembershipLevel(membershipLevel, shouldAnimate);
                })
        );
    }

    private void setPointsBalance(int pointsBalance, Boolean animate) {
        // The singular label is used only for exactly 1, so 0 and negative values take the plural
        // form.
        String pointsLabel = (pointsBalance == 1) ?
                resources.getString(R.string.accounts_loyalty_points_singular) :
                resources.getString(R.string.accounts_loyalty_points_plural);
        // The leading space separates the label from the number in the value text view.
        pointsLabelTextView.setText(" " + pointsLabel);

        setPointsBalanceValue(pointsBalance, animate);
    }

    private void setMembershipLevel(MembershipLevel membershipLevel, Boolean animate) {
        if (membershipLevel == null) {
            return;
        }

        String membershipLevelString = resources.getString(
                R.string.accounts_loyalty_membership_level,
                membershipLevel.title
        );
        // The theming style is chosen per membership level id, so each level can be styled
        // differently.
        ThemingUtils.style(membershipLevelTextView).id("membershipLevel_" + membershipLevel.id);
        membershipLevelTextView.setText(membershipLevelString);

        if (animate) {
            // Only fades alpha to 1 over 300 ms; nothing here sets alpha below 1 first.
            membershipLevelTextView.animate().alpha(1).setDuration(300).start();
        }
    }

    public void setForegroundColor(int color) {
        pointsValueTextView.setTextColor(color);
        pointsLabelTextView.setTextColor(color);
        leftLine.setBackgroundColor(color);
        rightLine.setBackgroundColor(color);
        iconImageView.setImageTintList(ColorStateList.valueOf(color));
    }

    private ValueAnimator countUpAnimator(int toValue) {
        // The count starts below the target by toValue to the power 0.7. Example: 1000 starts at
        // 874 and the duration of 50 times 126 is clamped to 1500 ms; 10 starts at 4 and runs 300
        // ms.
        int fromValue = (int) (toValue - Math.pow(toValue, 0.7d));

        final ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.addUpdateListener(valueAnimator -> {
            // Each frame's float value is rounded to the nearest whole number before it is
            // displayed.
            unsafeSetPointsBalance(Math.round(((Float) valueAnimator.getAnimatedValue())));
        });

        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        int duration = AnimationUtil.clamp(50 * (toValue - fromValue), 0, MAX_COUNT_ANIMATION_DURATION);
        animator.setDuration(duration);

        return animator;
    }

    private void setPointsBalanceValue(int pointsBalance, boolean animate) {
        // Any earlier count-up is cancelled first so two animators never write the value at the
        // same time.
        cancelAnimators();

        if (animate) {
            countUpAnimator = countUpAnimator(pointsBalance);
            countUpAnimator.start();
        }
        else unsafeSetPointsBalance(pointsBalance);
    }

    private void cancelAnimators() {
        if (countUpAnimator != null) {
            countUpAnimator.cancel();
            countUpAnimator = null;
        }
    }

    private void unsafeSetPointsBalance(int pointsBalance) {
        // Formats with the app's locale rather than the device default.
        pointsValueTextView.setText(String.format(resources.getLocale(), "%d", pointsBalance));
    }

    public void showLines(boolean pointsBalance, boolean level) {
        // Hidden parts use GONE, so they take up no space in the layout.
        pointsBalanceContainer.setVisibility(pointsBalance ? VISIBLE : GONE);
        membershipLevelTextView.setVisibility(level ? VISIBLE : GONE);
    }
}
