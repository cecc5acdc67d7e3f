/*
 * Shows one selectable option of a configurable item as a row: a radio button and a vertical
 * column of title, price, available and unavailable lines on the start side, with a 35dp notify-me
 * bell pinned to the right. The constructor injects dependencies, builds the layout, registers the
 * named units in a StackViewManager and then loads extensions, which reach that manager through
 * getContentManager. bindViewModel then connects the view model's streams to the child views and
 * to the row's accessibility text. It returns one CompositeSubscription that also holds the price
 * view's and the extensions' bindings, so one unsubscribe releases everything.
 */
package com.solletix.core.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.extensions.ConfigurableItemOptionExtension;
import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConfigurableItemOptionView extends RelativeLayout implements ConfigurableItemOptionExtensionPoint, Viewable<ConfigurableItemOptionView> {

    @Inject public ThemingEngine themingEngine;
    @Inject ExtensionManager<ConfigurableItemOptionExtensionPoint, ConfigurableItemOptionExtension> extensionManager;
    @Inject StorefrontApiController sfApiController;

    private final Context context;
    private final String configurableItemId;
    private StackViewManager stackViewManager;
    private AppCompatRadioButton radioButton;
    private LinearLayout container;
    private PricePairView pricePairView;
    private TextView primaryTextView, availableTextView, unavailableTextView;
    private ImageView notifyMeBellImageView;
    /**
     * A runtime-generated id lets the container's START_OF rule refer to the bell, which is
     * created in code and has no id from XML.
     */
    private int notifyMeBellImageViewId = generateViewId();

    /**
     * Applied to the title, price and footnote lines as they are created. It is private and is set
     * only by this initializer.
     */
    private int contentHorizontalGravity = Gravity.START;

    public ConfigurableItemOptionView(Context context, String configurableItemId) {
        super(context);
        this.context = context;
        this.configurableItemId = configurableItemId;

        // Injection must come first: extensionManager is null until this call, and loadExtensions
        // below would fail without it.
        SolletixApplication.getComponent().inject(this);
        ThemingUtils.style(this).c(R.string.theme_identifier_class_configurable_item_option);

        setupView();
        setUpUnits();
        // Runs after setUpUnits, so any extension that looks up units through getContentManager
        // finds them already registered.
        extensionManager.loadExtensions(this);
        setId(R.id.configurable_item_option_view);
    }

    private void setupView() {
        float scale = context.getResources().getDisplayMetrics().density;
        container = new LinearLayout(context);
        addView(container);

        notifyMeBellImageView = new ImageView(context);
        addView(notifyMeBellImageView);

        RelativeLayout.LayoutParams imageViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewUtils.dpToPx(35), ViewUtils.dpToPx(35));
        imageViewLayoutParams.setMargins(ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(16), 0);
        imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        notifyMeBellImageView.setLayoutParams(imageViewLayoutParams);
        notifyMeBellImageView.setId(notifyMeBellImageViewId);

        // This cast works only because addView above gave the container RelativeLayout's default
        // layout params. Reading the params before that call would return null.
        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The container ends where the bell begins, so text never runs under the bell. The bell's
        // id must already be set above for this rule to resolve.
        containerLayoutParams.addRule(RelativeLayout.START_OF, notifyMeBellImageViewId);
        containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        containerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.setLayoutParams(containerLayoutParams);
        // The minimum height is 56dp, converted with the screen density: at density 2.0 it is
        // 112px.
        container.setMinimumHeight((int) (56 * scale));
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0);

        stackViewManager = new StackViewManager(container, LinearLayout.HORIZONTAL);
        // The managers for the nested stacks added later, such as the product info column, are
        // created automatically.
        stackViewManager.setCreatesManagersForChildStackViews(true);
    }

    @Override
    public UnitContentManipulation getContentManager() {
        return stackViewManager;
    }

    /**
     * Reads the ratio from the current storefront's category view parameters and throws
     * IllegalStateException if no storefront is selected.
     */
    @Override public float getImageAspectRatio() {
        Storefront currentStorefront = sfApiController.getCurrentStorefront();
        if (currentStorefront == null) {
            throw new IllegalStateException("No current storefront");
        }
        return currentStorefront.getConfiguration().getCategoryViewParameters().getImage_aspect_ratio().floatValue();
    }

    /**
     * Builds the horizontal stack as two units: column_selection holds the radio button, and
     * column_product_info is a nested vertical manager. That manager holds line_primary,
     * line_pricing, line_available and line_unavailable, in that order, and each line is addressed
     * later by its string key.
     */
    private void setUpUnits() {
        stackViewManager.addUnit("column_selection");
        ThemingUtils.style(stackViewManager.getView("column_selection"))
                .c(R.string.theme_identifier_class_list_item_column);
        radioButton = new AppCompatRadioButton(context);
        // Hidden from accessibility services because bindViewModel sets the row's own content
        // description to the title plus the availability state.
        radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ThemingUtils.style(radioButton).c(R.string.theme_identifier_class_list_item_radio);

        stackViewManager.addViewToUnit(radioButton, "column_selection");

        LinearLayout productInfoLayout = new LinearLayout(context);
        ThemingUtils.style(productInfoLayout)
                .c(R.string.theme_identifier_class_configurable_item_info_column);

        StackViewManager productInfoStackViewManager = new StackViewManager(productInfoLayout, LinearLayout.VERTICAL);
        productInfoStackViewManager.setCreatesManagersForChildStackViews(true);
        productInfoStackViewManager.setUnitGravity(Gravity.START);

        stackViewManager.addManager(productInfoStackViewManager, "column_product_info");

        productInfoStackViewManager.addUnit("line_primary");
        primaryTextView = new TextView(getContext());
        ThemingUtils.style(primaryTextView)
                .c(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_modifier_primary_label);
        primaryTextView.setGravity(contentHorizontalGravity);
        productInfoStackViewManager.addViewToUnit(primaryTextView, "line_primary");

        productInfoStackViewManager.addUnit("line_pricing");
        pricePairView = new PricePairView(context);
        pricePairView.setGravity(contentHorizontalGravity);
        productInfoStackViewManager.addViewToUnit(pricePairView, "line_pricing");

        productInfoStackViewManager.addUnit("line_available");
        availableTextView = new TextView(context);
        ThemingUtils.style(availableTextView)
                .c(R.string.theme_identifier_class_footnote);
        availableTextView.setGravity(contentHorizontalGravity);
        productInfoStackViewManager.addViewToUnit(availableTextView, "line_available");

        productInfoStackViewManager.addUnit("line_unavailable");
        unavailableTextView = new TextView(context);
        ThemingUtils.style(unavailableTextView)
                .c(R.string.theme_identifier_class_footnote);
        unavailableTextView.setGravity(contentHorizontalGravity);
        productInfoStackViewManager.addViewToUnit(unavailableTextView, "line_unavailable");
    }

    /**
     * The title is set once and is not observed. All other values follow the view model's streams
     * until the returned subscription is unsubscribed, so a recycled row must unsubscribe before
     * it is bound again.
     */
    public Subscription bindViewModel(ConfigurableItemOptionViewModel viewModel) {
        primaryTextView.setText(viewModel.getTitle());

        CompositeSubscription disposables = new CompositeSubscription();
        disposables.add(viewModel.getNotifyMeBellDrawable().subscribe((notifyMeBellDrawable) -> {
            notifyMeBellImageView.setImageDrawable(notifyMeBellDrawable);
        }));
        disposables.add(viewModel.isSelected().subscribe(radioButton::setChecked));
        disposables.add(viewModel.getAvailableText().subscribe(RxTextView.text(availableTextView)));
        disposables.add(viewModel.getUnavailableText().subscribe(RxTextView.text(unavailableTextView)));
        disposables.add(viewModel.showAvailableLine().subscribe(RxView.visibility(availableTextView)));
        disposables.add(viewModel.showUnavailableLine().subscribe(RxView.visibility(unavailableTextView)));
        // Builds the spoken description from the availability state. For a title "Blue" and
        // COMPLETELY_UNAVAILABLE it gives "Blue out of stock". Any other unlisted state gives the
        // title followed by a single space.
        disposables.add(viewModel.itemAvailability().subscribe((availabilityResult) -> {
            String availabilityString;
            switch (availabilityResult.getState()) {
            case AVAILABLE:
                availabilityString = "available";
                break;
            case COMPLETELY_UNAVAILABLE:
                availabilityString = "out of stock";
                break;
            case CONFIGURATION_UNAVAILABLE:
                availabilityString = "another configuration";
                break;
            default:
                availabilityString = "";
                break;
            }
            setContentDescription(viewModel.getTitle() + " " + availabilityString);
        }));

        disposables.add(viewModel.showNotifyMeButton().subscribe(RxView.visibility(notifyMeBellImageView)));
        disposables.add(viewModel.getListItemContextStyleClasses().subscribe(
                com.solletix.core.library.reactive.bindings.RxView.applyStyleClasses(this, themingEngine)));
        disposables.add(pricePairView.bindViewModel(viewModel.getPricePairViewModel()));
        disposables.add(viewModel.showPriceLine().subscribe(RxView.visibility(pricePairView)));

        // The extensions' bindings join the same composite, so unsubscribing the result also ends
        // them.
        disposables.add(extensionManager.callSubscription((ext) -> ext.bindViewModel(viewModel)));

        return disposables;
    }

    @Override
    public String getConfigurableItemId() {
        return configurableItemId;
    }

    @Override
    public ConfigurableItemOptionView asView() {
        return this;
    }

    public int getContentHorizontalGravity() {
        return contentHorizontalGravity;
    }

    /**
     * Returning true sends every touch to this row's own handling, so the radio button and text
     * lines never receive touches directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
