/*
 * One page of a configuration sheet: a vertical RecyclerView of options and, when the view model
 * asks for it, a size guide button above the list. bindViewModel creates and binds the option
 * adapter. It adds the button container on the first visible signal and forwards list clicks and
 * button clicks to model.bind. It also raises the button container's Z translation as the list
 * scrolls. All four subscriptions are merged into one, so a single unsubscribe releases the page.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.R;
import com.solletix.core.adapters.ConfigurationOptionAdapter;
import com.solletix.core.library.reactive.bindings.RxRecyclerView;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ConfigurationSheetPageView extends LinearLayout {

    /**
     * Scroll distance, 32dp, over which the button container's elevation rises from zero to its
     * maximum.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int SIZE_GUIDE_ELEVATION_SCROLL_RANGE = ViewUtils.dpToPx(32);

    /**
     * Maximum Z translation, 4dp, given to the size guide container once the scroll range is
     * reached.
     */
    private static final int SIZE_GUIDE_MAX_ELEVATION = ViewUtils.dpToPx(4);

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private IconButton sizeGuideButton;
    private FrameLayout sizeGuideContainer;

    public ConfigurationSheetPageView(Context context) {
        this(context, null);
    }

    public ConfigurationSheetPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurationSheetPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        recyclerView = new RecyclerView(context);
        addView(recyclerView);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Child views go back to the recycler pool when the RecyclerView is detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The button and its container are created here but not attached; initSizeGuideButton adds
        // them only when the view model reports the button as visible.
        sizeGuideButton = new IconButton(context);
        sizeGuideContainer = new FrameLayout(getContext());
    }

    public Subscription bindViewModel(ConfigurationSheetPageViewModel model) {
        ConfigurationOptionAdapter adapter = new ConfigurationOptionAdapter(getContext());
        Subscription adapterSubscription = adapter.bindViewModel(model);
        recyclerView.setAdapter(adapter);

        // doOnNext runs before the visibility subscriber, so the button is attached and styled
        // before it is shown.
        Subscription weightAvailableSubscription = model.sizeGuideButtonVisibility().doOnNext(visible -> {
            if (visible) {
                initSizeGuideButton(model.getSizeGuideButtonText(), model.getSizeGuideButtonIcon());
            }
        }).subscribe(RxView.visibility(sizeGuideButton));

        Subscription scrollSubscription = RxRecyclerView.scrollPosition(recyclerView, layoutManager)
                .subscribe(scrollPosition -> {
                    // The scroll position is scaled by AnimationUtil.normalize against the 32dp
                    // range, and the result times the 4dp maximum becomes the elevation. For
                    // example, a normalized 0.5 gives 2dp.
                    float normalizedTranslationAmount = AnimationUtil.normalize(scrollPosition, SIZE_GUIDE_ELEVATION_SCROLL_RANGE);
                    sizeGuideContainer.setTranslationZ(normalizedTranslationAmount * SIZE_GUIDE_MAX_ELEVATION);
                });

        return Subscriptions.from(
                adapterSubscription,
                weightAvailableSubscription,
                model.bind(adapter.clickEvents(), RxView.clicks(sizeGuideButton)),
                scrollSubscription
        );
    }

    /**
     * The container goes in at index 0, so it sits above the RecyclerView in this vertical layout.
     */
    private void initSizeGuideButton(String buttonText, Drawable buttonIcon) {
        sizeGuideContainer.addView(sizeGuideButton);
        sizeGuideContainer.setBackgroundColor(Color.WHITE);
        ThemingUtils.style(sizeGuideContainer).c(R.string.theme_identifier_class_background);
        this.addView(sizeGuideContainer, 0);
        int sizeGuideContainerPadding = ViewUtils.dpToPx(12);
        sizeGuideContainer.setPadding(
                sizeGuideContainerPadding,
                sizeGuideContainerPadding,
                sizeGuideContainerPadding,
                sizeGuideContainerPadding
        );
        // The cast depends on the addView above, which gave the button FrameLayout's default
        // params. Moving this line above that call would leave the params null.
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) sizeGuideButton.getLayoutParams());
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        sizeGuideButton.setMinimumWidth(ViewUtils.dpToPx(104));
        sizeGuideButton.setMinimumHeight(ViewUtils.dpToPx(32));
        // The touch area grows by the container's 12dp padding, so taps in the padding still hit
        // the button.
        ViewUtils.growHitArea(sizeGuideButton, sizeGuideContainerPadding);
        int buttonHorizontalPadding = ViewUtils.dpToPx(8);
        sizeGuideButton.setPadding(buttonHorizontalPadding, 0, buttonHorizontalPadding, 0);

        ThemingUtils.style(sizeGuideButton).c(R.string.theme_identifier_class_button1_3);
        sizeGuideButton.setLayoutParams(layoutParams);
        sizeGuideButton.setText(buttonText);
        sizeGuideButton.setIcon(buttonIcon);
        sizeGuideButton.setItemSpacing(ViewUtils.dpToPx(4), 0);
        sizeGuideButton.setBaseLineAlignEnabled(true);
        // Lets children draw outside their bounds.
        setClipChildren(false);
    }

}
