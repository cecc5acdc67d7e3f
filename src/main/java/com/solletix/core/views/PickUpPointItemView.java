/*
 * Renders one pick-up point row. bindView fills in the name and address from a view model and
 * indents the row for its context. It also takes the background, margins, divider and shadow
 * outline from a position code, and sets up a collapsible opening-hours list. newInstance inflates
 * the layout, and onFinishInflate then binds the child views and records the address margins that
 * setupOpeningHours restores, so inflation must finish before bindView runs. Taps on the row or
 * its addition button go to a PickUpPointClickController, after which the addition button is
 * hidden and any open hours collapse. The expanded flag is shared by the animated toggle and the
 * instant reset, and it flips when a toggle animation starts.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.jsonmodels.Opening_hours;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.models.checkout.PickUpPoint;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.views.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class PickUpPointItemView extends LinearLayout implements Viewable<PickUpPointItemView> {

    /**
     * These fields are assigned in onFinishInflate and are null until then.
     */
    @BindView(R.id.pickup_point_opening)
    IconButton openingHours;
    @BindView(R.id.listViewContainer)
    FrameLayout listViewContainer;
    @BindView(R.id.listView)
    OpeningTimesListView openingHoursListView;
    @BindView(R.id.pickup_point_name)
    TextView storeNameTextView;
    @BindView(R.id.pickup_point_address)
    TextView addressTextView;
    @BindView(R.id.addition_view)
    IconButton additionView;
    @BindView(R.id.pickup_details_container)
    LinearLayout detailsContainer;
    @BindView(R.id.pickup_divider_view)
    DividerView dividerView;

    /**
     * Set through the application component only in the two-argument constructor, which
     * LayoutInflater calls when inflating from XML.
     */
    @Inject public Resources resources;
    @Inject public StoreTheme storeTheme;

    /**
     * Id of the bound point, stored by bindView; the selection view compares it to reuse a row
     * whose id matches a new view model.
     */
    PickUpPoint.Id modelId;

    /**
     * Receives row taps; while it is null a tap does nothing, not even hide the addition button.
     */
    private PickUpPointClickController clickController;

    /**
     * Length in milliseconds of the expand and collapse animation of the opening hours.
     */
    public static final int ANIMATION_DURATION = 480;
    /**
     * True while the hours list is shown or opening; it flips in onAnimationStart, so during an
     * animation it already holds the target state.
     */
    private boolean expanded;
    /**
     * Address margins from the inflated layout, in left, top, right, bottom order, kept so a row
     * rebound with hours gets back the spacing it lost while it had none.
     */
    private int[] addressDefaultMargins;

    /**
     * Outer margin in dp, added above the row at position 0 or below the row at position 1.
     */
    public static final int MARGIN_SIZE_DP = 20;

    /**
     * Context codes for bindView: SELECTION_VIEW insets the details, hours list and divider by
     * 34.5dp, and FRAGMENT leaves them flush.
     */
    public static final int SELECTION_VIEW = 0;
    public static final int FRAGMENT = 1;

    public PickUpPointItemView(Context context) {
        super(context);
    }

    public PickUpPointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SolletixApplication.getComponent().inject(this);
    }

    public PickUpPointItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the bound children, the injected resources and the recorded address margins, so it only
     * works after inflation. Position 0 is a top row with a 20dp top margin and a divider, 1 a
     * bottom row with a 20dp bottom margin and no divider, 2 a middle row with a divider, and 3 a
     * single row with no divider. Any other code keeps the middle background with no divider. Each
     * call replaces both click listeners.
     */
    public void bindView(PickUpPointItemViewModel pickUpPointItemViewModel, int position, @ViewContext int viewContext) {

        modelId = pickUpPointItemViewModel.getId();

        additionView.setIcon(resources.getDrawable(R.string.asset_cart_plus));
        additionView.setForegroundColor(ColorStateList.valueOf(storeTheme.tintColor1()));
        additionView.setBackgroundTintList(ColorStateList.valueOf(storeTheme.tintColor1()));

        storeNameTextView.setText(pickUpPointItemViewModel.getName());
        addressTextView.setText(pickUpPointItemViewModel.getAddress());

        // The same 34.5dp inset is applied in three places so the details, the hours list and the
        // divider start on one line.
        detailsContainer.setPadding(viewContext == SELECTION_VIEW ? ViewUtils.dpToPx(34.5f) : 0, 0, 0, 0);

        listViewContainer.setPadding(viewContext == SELECTION_VIEW ? ViewUtils.dpToPx(34.5f) : 0, 0, 0, 0);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        marginLayoutParams.setMarginStart(viewContext == SELECTION_VIEW ? ViewUtils.dpToPx(34.5f) : 0);
        dividerView.setLayoutParams(marginLayoutParams);

        setupOpeningHours(pickUpPointItemViewModel.getOpeningHours());

        setOnClickListener(v -> selectionClick());

        additionView.setOnClickListener(v -> selectionClick());

        // The cast expects margin layout params, which the parent supplies when newInstance
        // inflates the row against it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        int backgroundResId = R.drawable.pickup_point_middle_background;
        int margin = ViewUtils.dpToPx(MARGIN_SIZE_DP);
        boolean showDivider = true;
        // Both margins are cleared before the switch so a rebound row does not keep the margin of
        // its previous position.
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;

        // The outline gets the same position code, so its cases match the background picked below.
        setOutlineProvider(new OutLineProvider(position));

        switch (position) {
            case 0 :
                backgroundResId = R.drawable.pickup_point_top_background;
                layoutParams.topMargin = margin;
                break;
            case 1:
                backgroundResId = R.drawable.pickup_point_bottom_background;
                layoutParams.bottomMargin = margin;
                showDivider = false;
                break;
            case 2:
                backgroundResId = R.drawable.pickup_point_middle_background;
                break;
            case 3:
                backgroundResId = R.drawable.pickup_point_single_background;
                showDivider = false;
                break;
            default:
                showDivider = false;
                break;
        }
        setBackgroundResource(backgroundResId);

        dividerView.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /**
     * With null hours the toggle is hidden and the address gets a 16dp bottom margin in place of
     * the toggle's spacing. Otherwise the default margins come back, the arrow is reset to 0
     * degrees, and the list is filled and collapsed without animation, so a rebound row always
     * starts closed.
     */
    private void setupOpeningHours(Opening_hours openingHours) {
        if (openingHours == null) {
            this.openingHours.setVisibility(GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) addressTextView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(16));
            addressTextView.setLayoutParams(layoutParams);
            return;
        }
        this.openingHours.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams addressParams = (ViewGroup.MarginLayoutParams) addressTextView.getLayoutParams();
        addressParams.setMargins(addressDefaultMargins[0], addressDefaultMargins[1], addressDefaultMargins[2], addressDefaultMargins[3]);
        addressTextView.setLayoutParams(addressParams);
        this.openingHours.setText(resources.getString(R.string.NativeCheckout_PickupInStore_ShowOpeningHours));
        this.openingHours.setIcon(resources.getDrawable(R.string.asset_disclosure_arrow_small));
        this.openingHours.getIconView().setRotation(0);
        this.openingHours.setIconOffset(0, ViewUtils.dpToPx(2));

        // Enlarges the toggle's touch area by 24dp, converted to pixels for the current density.
        int hitAreaDp = 24;
        int hitAreaInPx = ViewUtils.dpToPx(hitAreaDp);
        ViewUtils.growHitArea(this.openingHours, hitAreaInPx);

        openingHoursListView.setOpeningHours(openingHours, OpeningTimesListView.PICK_UP_POINT);
        setOpeningHoursExpanded(false);
        this.openingHours.setOnClickListener(v -> expandOrCollapseOpeningHours());
    }

    /**
     * Tells the controller first, then hides this row's addition button and closes open hours with
     * the animated toggle; without a controller none of this happens.
     */
    private void selectionClick() {
        if (clickController != null) {
            clickController.pickUpPointClicked(this);
            setAdditionImageVisible(false);
            if (expanded) {
                expandOrCollapseOpeningHours();
            }
        }
    }

    /**
     * Inflates without attaching, so root only supplies layout params; the cast holds only while
     * the layout's root element is this class.
     */
    public static PickUpPointItemView newInstance(LayoutInflater inflater, ViewGroup root) {
        return (PickUpPointItemView) inflater.inflate(R.layout.pickup_point_item, root, false);
    }

    /**
     * Animates the container height from its current value to 0 when closing, or to the list's
     * height when opening. The list keeps its full height inside the container, so that height is
     * the 100% reference for the progress below.
     */
    private void expandOrCollapseOpeningHours() {
        final ValueAnimator valueAnimator =
                ValueAnimator.ofInt(listViewContainer.getHeight(),
                        expanded ? 0 : openingHoursListView.getHeight());
        valueAnimator.addUpdateListener(animation -> {
            final int value = (Integer) animation.getAnimatedValue();
            // Progress is the share of the list that shows: with a 300px list and a value of 150,
            // progress is 0.5, so alpha is 0.5 and the arrow turns to -90 degrees; at 300 it is
            // fully opaque and at -180.
            float animationProgress = (float) ((double) value / openingHoursListView.getHeight());
            listViewContainer.getLayoutParams().height = value;
            openingHoursListView.setAlpha(animationProgress);
            openingHours.getIconView().setRotation(-(animationProgress * 180));
            listViewContainer.requestLayout();
        });
        valueAnimator.addListener(new AnimationStartListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reads expanded before flipping it: an open list gets the show label as it starts
                // to close, and a closed list gets the hide label.
                openingHours.setText(expanded ? resources.getString(R.string.NativeCheckout_PickupInStore_ShowOpeningHours) :
                        resources.getString(R.string.NativeCheckout_PickupInStore_HideOpeningHours));
                expanded = !expanded;
            }
        });

        // Read before start, so expanded still holds the old state: opening uses the overshoot
        // curve, which can briefly carry the height past the list height, and closing uses a plain
        // ease.
        valueAnimator.setInterpolator(!expanded ? new OvershootInterpolator() : new FastOutSlowInInterpolator());
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();
    }

    /**
     * Sets the height at once; when expanding it takes the list's current height, which is 0 until
     * the list has been laid out.
     */
    private void setOpeningHoursExpanded(boolean expanded) {
        listViewContainer.getLayoutParams().height = expanded ? openingHoursListView.getHeight() : 0;
        listViewContainer.requestLayout();
        this.expanded = expanded;
    }

    public View getAdditionButton() {
        return additionView;
    }

   @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, because addressTextView is null until then.
        ButterKnife.bind(this, this);
        ViewGroup.MarginLayoutParams addressParams = (ViewGroup.MarginLayoutParams) addressTextView.getLayoutParams();
        addressDefaultMargins = new int[] {addressParams.leftMargin, addressParams.topMargin,
                addressParams.rightMargin, addressParams.bottomMargin};
    }

    public void setClickController(PickUpPointClickController clickController) {
        this.clickController = clickController;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the button also gives up its space.
     */
    public void setAdditionImageVisible(boolean visible) {
        additionView.setVisibility(visible ? VISIBLE : GONE);
    }

    public PickUpPoint.Id getModelId() {
        return modelId;
    }

    /**
     * Source-retained IntDef, so lint limits bindView's context argument to SELECTION_VIEW or
     * FRAGMENT.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SELECTION_VIEW, FRAGMENT})
    public @interface ViewContext {}

    @Override
    public PickUpPointItemView asView() {
        return this;
    }

    /**
     * Callback for row taps; the selection view sets one for each row to emit that row's id.
     */
    public interface PickUpPointClickController {
        void pickUpPointClicked(PickUpPointItemView v);
    }

    /**
     * The other callbacks have empty bodies, so a subclass only overrides onAnimationStart.
     */
    public abstract static class AnimationStartListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationEnd(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    }

    /**
     * Shapes the shadow by position code. Code 1 gets a rounded rect with 16dp corners that starts
     * half the elevation dimension above the top and ends one full elevation above the bottom.
     * Code 2 gets a plain rect that starts one elevation below the top. With an 8px elevation and
     * a 100px height, code 1 spans -4 to 92 and code 2 spans 8 to 100.
     */
    public class OutLineProvider extends ViewOutlineProvider {

        int itemPosition;

        public OutLineProvider(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            switch (itemPosition) {
                // Listed first, but it still only catches codes other than 1 and 2, including 0
                // and 3. It copies the background's outline, or, with no background, sets a
                // full-size rect with alpha 0.
                default :
                    Drawable bg = view.getBackground();
                    if (bg != null) {
                        bg.getOutline(outline);
                    } else {
                        outline.setRect(0, 0, view.getWidth(), view.getHeight());
                        outline.setAlpha(0f);
                    }
                    break;
                case 1:
                    outline.setRoundRect(0,
                            -getResources().getDimensionPixelSize(R.dimen.pickup_point_item_elevation)/2,
                            view.getWidth(),
                            view.getHeight() - getResources().getDimensionPixelSize(R.dimen.pickup_point_item_elevation),
                            ViewUtils.dpToPx(16));
                    break;
                case 2:
                    outline.setRect(0,
                            getResources().getDimensionPixelSize(R.dimen.pickup_point_item_elevation),
                            view.getWidth(),
                            view.getHeight());
                    break;
            }
        }
    }
}
