/*
 * Backs one promotion row in the cart promotions drawer. It exposes the promotion's text and
 * images, turns a bound view's touch stream into clicks and spring end values, and derives the
 * add-button icon, enablement and press events from those clicks. The click-based streams read the
 * shared clicked subject together with the latest isPromotionConsumable value. The spring state
 * belongs to one binding: bindView swaps in the view's at-rest stream, and the Disposable it
 * returns swaps that stream back out.
 */
package com.solletix.core.viewmodels.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.solletix.core.R;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.cart.BonusProduct;
import com.solletix.core.models.cart.Promotion;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Named;

public class CartPromotionsDrawerItemViewModel {

    /**
     * Injected holder of the shared services; create() adds the per-row promotion and its
     * consumability stream.
     */
    public static class Factory {

        private final Resources resources;
        private final Scheduler mainThread;
        private final ImageService imageService;

        @Inject
        public Factory(Resources resources, @Named("mainThread") Scheduler mainThread, ImageService imageService) {
            this.resources = resources;
            this.mainThread = mainThread;
            this.imageService = imageService;
        }

        public CartPromotionsDrawerItemViewModel create(Promotion promotion, Observable<Boolean> isPromotionConsumable) {
            return new CartPromotionsDrawerItemViewModel(promotion, isPromotionConsumable, resources, mainThread, imageService);
        }
    }

    private final Scheduler mainThread;
    private final ImageService imageService;

    private final Promotion promotion;
    private final Resources resources;
    private final Observable<Boolean> isPromotionConsumable;
    private final PublishSubject<Object> clicked;

    /**
     * Holds the at-rest stream of the currently bound view, and springAtRest follows whichever
     * stream was pushed last.
     */
    private final BehaviorSubject<Observable<Object>> springAtRestObservables;
    private Observable<Object> springAtRest;

    private final BehaviorSubject<Observable<Float>> springEndValue;

    public CartPromotionsDrawerItemViewModel(Promotion promotion, Observable<Boolean> isPromotionConsumable, Resources resources, Scheduler mainThread, ImageService imageService) {
        this.promotion = promotion;
        this.isPromotionConsumable = isPromotionConsumable;
        this.resources = resources;
        this.mainThread = mainThread;
        this.imageService = imageService;
        this.clicked = PublishSubject.create();
        this.springAtRestObservables = BehaviorSubject.create();
        this.springAtRest = Observable.switchOnNext(this.springAtRestObservables);
        this.springEndValue = BehaviorSubject.create();
    }

    public Disposable bindView(Observable<Tuple<MotionEvent, Boolean>> touchEvents, Observable<Object> atRest, boolean isEnabled) {
        springAtRestObservables.onNext(atRest);
        CompositeDisposable disposables = new CompositeDisposable();
        // emit click events
        disposables.add(touchEvents.filter(touchEvent -> touchEvent.second).subscribe(ignored -> clicked.onNext(new Object())));
        // map touch events to spring end values
        springEndValue.onNext(touchEvents.filter(touchEvent -> !touchEvent.second).map((touchEvent) -> {
            // Only touches flagged false reach this point. Presses return 1.0 when the row is
            // enabled and 0.975 otherwise, which shrinks a disabled row slightly. Releases emit a
            // click and return 1.0. This mapping runs once per subscriber of springEndValue(), so
            // release clicks are emitted only while that stream is subscribed.
            switch (touchEvent.first.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_BUTTON_PRESS:
                    return isEnabled ? 1.0f : 0.975f;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_BUTTON_RELEASE:
                    clicked.onNext(new Object());
                    return 1.0f;
                default:
                    return 1.0f;
            }
        }));
        // On disposal the switch moves to an empty stream, so getClickEnded stops waiting on the
        // unbound view's spring.
        disposables.add(Disposable.fromAction(() -> springAtRestObservables.onNext(Observable.empty())));
        return disposables;
    }

    public String getTitle() {
        return promotion.getTitle();
    }

    public String getSubtitle() {
        return promotion.getDescription();
    }

    public Drawable getIcon() {
        return resources.getDrawable(R.string.asset_loyalty_voucher_loyalty_icon);
    }

    /**
     * Starts with the add icon and switches to the checkmark on the first click made while the
     * promotion is consumable.
     */
    public Observable<Drawable> getAddButtonIcon() {
        return addButtonClicks()
                .filter((isAdded) -> isAdded)
                .map(ignored -> resources.getDrawable(R.string.asset_loyalty_voucher_checkmark))
                .startWithItem(resources.getDrawable(R.string.asset_loyalty_voucher_add));
    }

    /**
     * Emits once, on that same first consumable click.
     */
    public Observable<Object> getCardPresses() {
        return addButtonClicks()
                .filter((isAdded) -> isAdded).cast(Object.class);
    }

    public Observable<Object> getClickEnded() {
        return addButtonClicks()
                .concatMap((isAdded) -> {
                    if (isAdded) {
                        return springAtRest;
                    }
                    return Observable.just(false);
                }).cast(Object.class);
    }

    public Observable<Boolean> getAddButtonEnabled() {
        // Bonus products stay enabled. Other promotions follow isPromotionConsumable but become
        // disabled after every click, until that stream emits again.
        if (promotion instanceof BonusProduct) {
            return Observable.just(true);
        }

        Observable<Boolean> disableAfterClick = clicked.map(ignored -> false);
        return Observable.merge(isPromotionConsumable, disableAfterClick)
                .observeOn(mainThread);
    }

    public Observable<Drawable> getImage(Context context) {
        String imageUrl = promotion.getImageUrl();

        // Bonus products always show the fixed banner drawable, even when they carry an image URL.
        if (promotion instanceof BonusProduct) {
            return Observable.just(resources.getDrawable(R.string.asset_account_main_loyalty_promo_banner));
        }
        if (imageUrl == null) {
            return Observable.empty();
        }

        // Loads the voucher image through ImageService and converts the result to an RxJava 3
        // Observable.
        return RxJavaInterop.toV3Observable(imageService
                .voucherImage(context, imageUrl)
                .cast(Drawable.class)
        );
    }

    public Observable<Float> springEndValue() {
        // Returns null until bindView has run at least once.
        return springEndValue.getValue();
    }

    /**
     * Pairs each click with the latest consumability value and completes after the first true
     * value. Clicks made before isPromotionConsumable has emitted are dropped. For example, a
     * click while consumable is false gives false; once consumable turns true, the next click
     * gives true and the stream completes.
     */
    private Observable<Boolean> addButtonClicks() {
        return clicked.withLatestFrom(
                isPromotionConsumable,
                (ignored, isEnabled) -> isEnabled
        ).takeUntil(isEnabled -> isEnabled);
    }

    public CharSequence getContentDescriptionForAddButton() {
        return resources.getString(R.string.buy_button_text_enabled);
    }

    @Override
    public String toString() {
        return promotion.getTitle();
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
