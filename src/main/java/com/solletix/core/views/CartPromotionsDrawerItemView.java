package com.solletix.core.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.jakewharton.rxbinding4.view.RxView;
import com.solletix.core.R;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * One promotion card: its visual behind the title and description, and an add button. Pressing
 * the card springs it smaller and back; the view model hears of touches and taps and decides what
 * a tap does. The layout supplies text_primary, text_secondary and add_button_container; the
 * visual and the add button are made here.
 */
public class CartPromotionsDrawerItemView extends FrameLayout {

    private static final double PRESSED_SCALE = 0.975;

    private final ImageView imageView;
    private final IconButton addButton;
    private final Spring spring;
    private final PublishSubject<Object> springAtRest = PublishSubject.create();
    private TextView primaryText;
    private TextView secondaryText;
    private boolean suppressAnimations;

    public CartPromotionsDrawerItemView(Context context) {
        this(context, null);
    }

    public CartPromotionsDrawerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartPromotionsDrawerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addButton = new IconButton(context);
        ThemingUtils.style(this).c(R.string.theme_identifier_class_promotion_card_view);
        ThemingUtils.style(addButton).c(R.string.theme_identifier_class_loyalty_voucher_button);

        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(300, 20));
        spring.setCurrentValue(1.0, true);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float scale = (float) spring.getCurrentValue();
                setScaleX(scale);
                setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                springAtRest.onNext(new Object());
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Behind the text, filling the card.
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        primaryText = findViewById(R.id.text_primary);
        secondaryText = findViewById(R.id.text_secondary);
        ViewGroup addButtonContainer = findViewById(R.id.add_button_container);
        addButtonContainer.addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Disposable bindViewModel(CartPromotionsDrawerItemViewModel viewModel) {
        CompositeDisposable disposables = new CompositeDisposable();
        primaryText.setText(viewModel.getTitle());
        secondaryText.setText(viewModel.getSubtitle());
        addButton.setContentDescription(viewModel.getContentDescriptionForAddButton());

        disposables.add(viewModel.getImage(getContext()).subscribe(this::setImageDrawable, error -> setImageDrawable(null)));
        disposables.add(viewModel.getAddButtonIcon().subscribe(addButton::setIcon));
        disposables.add(viewModel.getAddButtonEnabled().subscribe(addButton::setEnabled));

        // One listener per view, shared by the view model's two subscriptions. A tap on the add
        // button counts as a click of its own.
        Observable<Tuple<MotionEvent, Boolean>> touches = Observable.merge(
                RxView.touches(this).map(event -> Tuple.create(event, false)),
                RxView.clicks(addButton).map(click -> Tuple.<MotionEvent, Boolean>create(null, true)))
                .share();
        // A card whose animations are suppressed keeps its size while pressed.
        disposables.add(viewModel.bindView(touches, springAtRest, suppressAnimations));
        disposables.add(viewModel.springEndValue().subscribe(this::setSpringEndValue));
        // An added voucher springs back from a small press before it leaves the drawer.
        disposables.add(viewModel.getCardPresses().subscribe(press -> {
            if (!suppressAnimations) {
                spring.setCurrentValue(PRESSED_SCALE);
            }
            setSpringEndValue(1.0f);
        }));
        return disposables;
    }

    private void setSpringEndValue(float endValue) {
        if (suppressAnimations) {
            spring.setCurrentValue(endValue, true);
            springAtRest.onNext(new Object());
        } else if (spring.isAtRest() && spring.getCurrentValue() == endValue) {
            // Nothing moves, so the spring would not report rest by itself.
            springAtRest.onNext(new Object());
        } else {
            spring.setEndValue(endValue);
        }
    }

    /** Puts a recycled card back to its initial look. */
    public void resetState() {
        spring.setCurrentValue(1.0, true);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(VISIBLE);
        imageView.setImageDrawable(null);
        addButton.setIcon(null);
        addButton.setEnabled(true);
    }

    /** With animations suppressed, the card never changes size and state changes apply at once. */
    public void shouldSuppressAnimations(boolean suppressAnimations) {
        this.suppressAnimations = suppressAnimations;
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public Drawable getImageDrawable() {
        return imageView.getDrawable();
    }
}
