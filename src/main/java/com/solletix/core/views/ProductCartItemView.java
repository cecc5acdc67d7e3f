/*
 * Renders one product row of a cart and wires it to a ProductCartItemViewModel. The constructor
 * injects the theming engine and resources, and onFinishInflate looks up the inflated children, so
 * both must happen before bindViewModel is called. bindViewModel subscribes the view-model's
 * streams to the subviews and returns one CompositeDisposable that the caller disposes to unbind.
 * Configuration data passes through two subjects: (item, value text) pairs become one new row view
 * per item, and the rows replace the contents of the configuration container with the quantity row
 * kept last. Clicks on the latest rows, the quantity row and the trash icon are handed back to the
 * view-model's bind.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.reactive3.bindings.RxView;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.DrawableChange;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.ViewUtils;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ProductCartItemView extends RelativeLayout implements CartItemView<ProductCartItemViewModel> {

    @Inject
    public ThemingEngine themingEngine;
    @Inject
    public Resources resources;

    private ProductInfoView productInfoView;
    private ImageView productImage;
    private LinearLayout productConfiguration;
    private TextView soldOutTextView;
    private IconButton trashIcon;
    private CartItemConfigurationAttributeView quantityLine;

    /**
     * Holds the running price-pair fade so that a newer visibility change can cancel it before
     * starting its own.
     */
    private Animator animator;

    /**
     * Set from canEdit in bindViewModel and read by handleSoldOutState, so that clearing the
     * sold-out state does not show configuration rows for an item that cannot be edited.
     */
    private boolean itemEditable;

    private final Context context;

    /**
     * A BehaviorSubject replays its latest list to late subscribers, so the click stream built
     * near the end of bindViewModel still sees rows that were created earlier. Both subjects live
     * as long as the view, not one binding, so a later bind first receives the previous binding's
     * last list.
     */
    private BehaviorSubject<List<Tuple<ConfigurableItem, CartItemConfigurationAttributeView>>> configurationItemViewsListSubject = BehaviorSubject.create();
    private BehaviorSubject<List<Tuple<ConfigurableItem, String>>> configurableItemsSubject = BehaviorSubject.create();

    public ProductCartItemView(Context context) {
        this(context, null);
    }

    public ProductCartItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Injection runs here, before inflation finishes, because bindSubviews reads the injected
     * resources.
     */
    public ProductCartItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        SolletixApplication.getComponent().inject(this);
        setId(R.id.product_cart_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist once inflation is done, so the lookups cannot happen in the
        // constructor.
        bindSubviews();
    }

    private void bindSubviews() {
        productInfoView = findViewById(R.id.product_info_view);
        productImage = findViewById(R.id.product_image);
        productConfiguration = findViewById(R.id.product_configuration);
        soldOutTextView = findViewById(R.id.sold_out_message);
        trashIcon = findViewById(R.id.cart_item_trash);
        trashIcon.setIcon(resources.getDrawable(R.string.asset_cart_trash_icon));
        trashIcon.setContentDescription(resources.getString(R.string.content_description_remove_item));
        // The quantity row is built in code rather than inflated, and one instance is reused every
        // time addConfigurationOptions rebuilds the container.
        quantityLine = new CartItemConfigurationAttributeView(getContext());
        quantityLine.titleTextView.setText(resources.getString(R.string.cart_quantity));
        soldOutTextView.setText(R.string.cart_error_sold_out_label);
    }

    /**
     * Each subscription is added to the returned CompositeDisposable, so disposing it stops every
     * stream, including the nested product-info binding and the click streams passed to
     * viewModel.bind.
     */
    @Override
    public Disposable bindViewModel(ProductCartItemViewModel viewModel) {
        CompositeDisposable disposable = new CompositeDisposable();
        // The product-info binding returns an RxJava 2 disposable, which is converted here so it
        // can join the RxJava 3 composite.
        disposable.add(RxJavaInterop.toV3Disposable(productInfoView.bindViewModel(viewModel.productInfoViewModel)));

        disposable.add(viewModel.getPricePairVisibility().subscribe(this::handlePricePairVisibility));

        // switchMap drops the value subscriptions of the previous configuration list whenever a
        // new list arrives.
        disposable.add(viewModel.getConfiguration()
                .switchMap(optionalConfigurations -> {
                    List<Observable<Tuple<ConfigurableItem, String>>> observables = F
                            .map(optionalConfigurations, conf -> O
                                    .nullableToOptional(conf.getValueString())
                                    .map(valueString -> Tuple.create(conf, valueString.getValueOrNull())));

                    // combineLatest over an empty list completes without emitting, so an explicit
                    // empty list is emitted to clear the rows. With two items it emits only after
                    // both have a value: for example, "Red" and then "M" give
                    // [(c1,"Red"),(c2,"M")].
                    return observables.size() == 0
                            ? Observable.<List<Tuple<ConfigurableItem, String>>>just(new ArrayList<>())
                            : Observable.combineLatest(observables, objects -> F.map(Arrays.asList(objects),
                                    objs -> Tuple.create((ConfigurableItem) ((Tuple) objs).first,
                                            (String) ((Tuple) objs).second)));
                })
                .subscribe(configurableItemsSubject::onNext));

        // Every emitted list creates fresh row views, so rows from the previous list are not
        // reused.
        disposable.add(configurableItemsSubject
                .map(list -> {
                    List<Tuple<ConfigurableItem, CartItemConfigurationAttributeView>> result = new ArrayList<>();

                    for (Tuple<ConfigurableItem, String> item : list) {
                        CartItemConfigurationAttributeView view = new CartItemConfigurationAttributeView(getContext());
                        view.titleTextView.setText(item.first.getTitle());
                        view.valueButton.setText(item.second);
                        result.add(Tuple.create(item.first, view));
                    }

                    return result;
                })
                .subscribe(configurationItemViewsListSubject::onNext));

        disposable.add(configurationItemViewsListSubject
                .map(list -> {
                    List<CartItemConfigurationAttributeView> result = new ArrayList<>();

                    for (Tuple<ConfigurableItem, CartItemConfigurationAttributeView> item : list) {
                        result.add(item.second);
                    }

                    return result;
                })
                .subscribe(configurationViews -> {
                    addConfigurationOptions(configurationViews);
                }));


        // This runs on every emission, so the quantity shown always follows the view-model.
        // Promotional visibility below is decided only once per bind.
        disposable.add(viewModel.getQuantity()
                .map(Object::toString)
                .subscribe(quantityLine.valueButton::setText));

        if (viewModel.isPromotionalItem()) {
            quantityLine.setVisibility(View.GONE);
        } else {
            quantityLine.setVisibility(View.VISIBLE);
        }

        // getDimension returns pixels as a float, and the cast truncates it, so a size of 96.7px
        // requests 96.
        disposable.add(viewModel.getImage(Observable.just(
                new int[] {
                        (int) this.getResources().getDimension(R.dimen.cart_item_image_width),
                        (int) this.getResources().getDimension(R.dimen.cart_item_image_height)
                })
            ).subscribe(this::handleProductImageChange));

        // The receiver expression of a method reference is evaluated once, so one style-class
        // applier is created per bind and every emission is forwarded to it.
        Disposable styleClassesDisposable = viewModel.getItemStateStyleClasses()
                .subscribe(RxView.Companion.applyStyleClasses(this, themingEngine)::onNext);

        // This must be set before the sold-out subscription, because that handler reads it and may
        // run straight away if the stream emits on subscribe.
        itemEditable = viewModel.canEdit();
        disposable.add(viewModel.showSoldOutState().subscribe(this::handleSoldOutState));

        // This sets the initial configuration visibility from canEdit alone. Later sold-out
        // emissions recompute it.
        int configurationVisibility = viewModel.canEdit() ? View.VISIBLE : View.GONE;
        productConfiguration.setVisibility(configurationVisibility);

        disposable.add(styleClassesDisposable);

        // Screen bounds of the quantity arrow icon, used to anchor the quantity picker
        final var quantityViewObservable = com.jakewharton.rxbinding4.view.RxView.clicks(quantityLine)
                .map(x -> {
                    // Builds the bounds from the icon's screen origin and size: an icon at (300,
                    // 800) that is 24×24 gives Rect(300, 800, 324, 824).
                    int[] positions = new int[2];
                    View iconView = quantityLine.valueButton.getIconView();

                    iconView.getLocationOnScreen(positions);

                    return new Rect(positions[0], positions[1], positions[0] + iconView.getWidth(), positions[1] + iconView.getHeight());
                });

        // Re-subscribes to clicks on the newest rows only. Each click is mapped to the row's
        // ConfigurableItem, and an empty list merges to a stream that emits nothing.
        final var configurationsViewObservable = configurationItemViewsListSubject.switchMap(list -> {
            List<Observable<ConfigurableItem>> observables = new ArrayList<>();
            for (Tuple<ConfigurableItem, CartItemConfigurationAttributeView> item : list) {
                observables.add(com.jakewharton.rxbinding4.view.RxView.clicks(item.second).map(unit -> item.first));
            }

            return Observable.merge(observables);
        });

        disposable.add(
            viewModel.bind(quantityViewObservable, com.jakewharton.rxbinding4.view.RxView.clicks(trashIcon), configurationsViewObservable)
        );

        return disposable;
    }

    /**
     * removeAllViews detaches the reused quantity row. Android's addView throws if a child still
     * has a parent, so the row can then be added again as the last child.
     */
    private void addConfigurationOptions(List<CartItemConfigurationAttributeView> configurationViews) {
        this.productConfiguration.removeAllViews();
        for (CartItemConfigurationAttributeView cartItemConfigurationAttributeView: configurationViews){
            this.productConfiguration.addView(cartItemConfigurationAttributeView);
        }
        this.productConfiguration.addView(this.quantityLine);
    }

    @Override
    public View asView() {
        return this;
    }

    private void handleProductImageChange(DrawableChange image) {
        AnimationUtil.updateImage(productImage, image);
    }

    /**
     * The sold-out flag is inverted for visibility: when the item is sold out, the image and info
     * are hidden with the same animation flag, configuration is hidden, and the sold-out label is
     * shown.
     */
    private void handleSoldOutState(Change<Boolean> soldOut) {
        Change<Boolean> change = new Change<>(!soldOut.value, soldOut.animated);

        AnimationUtil.changeVisible(productImage, change, 0.5f, AnimationUtil.DEFAULT_ANIMATION_DURATION);
        AnimationUtil.changeVisible(productInfoView, change, 0.5f, AnimationUtil.DEFAULT_ANIMATION_DURATION);

        productConfiguration.setVisibility(soldOut.value || !itemEditable ? View.GONE : View.VISIBLE);
        soldOutTextView.setVisibility(soldOut.value ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancelling first stops an older fade from continuing to change the alpha. Without animation
     * the alpha is set to 0 or 1 at once. With animation it decelerates to 0.1 or 1 over 1000 ms.
     */
    private void handlePricePairVisibility(Change<Boolean> pricePairVisibility) {
        if(animator != null) {
            animator.cancel();
            animator = null;
        }

        if (!pricePairVisibility.animated) {
            productInfoView.getPricePairView().setAlpha(!pricePairVisibility.value ? 0 : 1);
        } else {
            float targetDimmed = !pricePairVisibility.value ? .1f : 1;
            animator = ObjectAnimator.ofFloat(productInfoView.getPricePairView(), "alpha", targetDimmed);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(1000);
            animator.start();
        }
    }

    /**
     * This is an inner class, so it can reach the outer view's injected resources for its arrow
     * icon. Each row has a top divider, a one-line title at the start and a value button that
     * fills the rest.
     */
    class CartItemConfigurationAttributeView extends RelativeLayout {
        TextView titleTextView;
        IconButton valueButton;

        public CartItemConfigurationAttributeView(Context context) {
            super(context);

            DividerView divider = new DividerView(getContext());
            divider.setSize(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
            addView(divider);

            // After addView, the parent has already converted the divider's params to
            // RelativeLayout.LayoutParams, so this cast holds.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
            layoutParams.addRule(ALIGN_TOP);
            divider.setLayoutParams(layoutParams);

            ThemingUtils.style(divider).id(R.string.theme_identifier_class_divider);

            titleTextView = new TextView(getContext());
            // The id lets the value button be positioned with RIGHT_OF this title.
            titleTextView.setId(R.id.cart_item_configuration_attribute_view);
            titleTextView.setPadding(0, 0, ViewUtils.dpToPx(14), 0);
            titleTextView.setLines(1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_START);
            titleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ThemingUtils.style(titleTextView).c(R.string.theme_identifier_class_list_item_label);

            addView(titleTextView, params);

            valueButton = new IconButton(getContext());
            valueButton.setIcon(resources.getDrawable(R.string.asset_cart_amount_arrow, R.string.asset_popup_arrow));

            valueButton.getTitleTextView().setLines(1);
            valueButton.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams valueButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            valueButtonParams.addRule(ALIGN_PARENT_END);
            // Anchored between the title and the parent's end, the button takes only the remaining
            // width, and its one-line title ellipsizes at the end.
            valueButtonParams.addRule(RIGHT_OF, titleTextView.getId());
            addView(valueButton, valueButtonParams);

            valueButton.getIconView().setPadding(ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(14), 0);
            valueButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            ThemingUtils.style(valueButton).c(R.string.theme_identifier_class_button2_3);

            // These are LinearLayout params because rows are added to the LinearLayout
            // configuration container, at a fixed height of 48dp.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(48));
            setLayoutParams(containerParams);
        }

    }

}
