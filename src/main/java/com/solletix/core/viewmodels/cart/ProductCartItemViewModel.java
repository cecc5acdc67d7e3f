/*
 * Presents a single product line of the cart to its view. It exposes the item's image,
 * configuration summary, quantity, sold-out state and price state as observables derived from the
 * wrapped ProductCartItem. It also turns user actions into Event objects: the view passes its
 * delete-button rectangle, delete taps and configuration picks to bind, which forwards them into
 * one PublishSubject that the owner reads through getEvents. The Disposable that bind returns must
 * be disposed to stop that forwarding. The nested Factory creates instances that share the
 * injected resources and services.
 */
package com.solletix.core.viewmodels.cart;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import com.solletix.core.R;
import com.solletix.core.adapters.CartItemAdapter;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.reactive.helpers.TupleMap;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.cart.CartItemState;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ProductInfoViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.DrawableChange;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

public class ProductCartItemViewModel implements CartItemViewModel {

    private final ImageService imageService;
    private final ProductCartItem item;
    public final ProductInfoViewModel productInfoViewModel;
    private final Resources resources;
    /**
     * The shared sink for every event built in bind; subscribers see only events emitted after
     * they subscribe.
     */
    private final PublishSubject<Event> eventSubject;

    public ProductCartItemViewModel(Resources _resources,
            ProductInfoViewModel.Factory productInfoViewModelFactory,
            ImageService _imageService, final ProductCartItem _item) {
        resources = _resources;
        imageService = _imageService;
        // The optional product-info and availability streams are converted to nullable and RxJava
        // 1 forms before the factory receives them; the third argument is null.
        productInfoViewModel = productInfoViewModelFactory.create(
                F.optionalMap(_item.getProductInfo(), O::optionalToNullable), F.optionalMap(_item.getAvailability(), availability -> RxJavaInterop.toV1Observable(availability, BackpressureStrategy.DROP)), null);
        item = _item;
        eventSubject = PublishSubject.create();
    }

    public CartItemState.Identifier getItemIdentifier() {
        return item.getIdentifier();
    }

    /**
     * The dimensions stream is bridged to RxJava 1 with DROP backpressure, so sizes that arrive
     * faster than the image service consumes them are discarded.
     */
    public Observable<DrawableChange> getImage(final Observable<int[]> dimensionsObservable) {
        return RxJavaInterop.toV3Observable(imageService
                .productImage(resources, F.optionalMap(item.getImagePath(), O::optionalToNullable), RxJavaInterop.toV1Observable(dimensionsObservable, BackpressureStrategy.DROP),
                        true, ImageService.LOGO)
                .lift(new TupleMap<>((last, newTuple) -> {
                    // The first result is wrapped with its flag false, and a null result after
                    // that becomes an empty FIT_CENTER change; later results set the flag only
                    // when their reference differs from the previous one.
                    if (last == null) {
                        return DrawableChange.create(newTuple, false);
                    } else if (newTuple == null) {
                        return new DrawableChange(null, ImageView.ScaleType.FIT_CENTER, false);
                    } else {
                        return DrawableChange.create(newTuple, !Objects.equals(last.reference, newTuple.reference));
                    }
                }))
                .distinctUntilChanged(drawableChange -> drawableChange.value));
    }

    public Observable<Optional<String>> getImagePath() {
        return item.getImagePath();
    }

    public Boolean isPromotionalItem() {
        // True when either the server state or the local state carries a non-empty promotional
        // product id; a missing state counts as having no id.
        return (item.getServerState() != null
                && item.getServerState().getPromotionalProductId() != null
                && !item.getServerState().getPromotionalProductId().isEmpty())
                ||
                (item.getLocalState() != null
                        && item.getLocalState().getPromotionalProductId() != null
                        && !item.getLocalState().getPromotionalProductId().isEmpty());
    }

    public Observable<List<ConfigurableItem>> getConfiguration() {
        // Absent configurations are skipped, and a list equal to the previous one is suppressed.
        return O.filterPresent(item.getConfigurableItems()).distinctUntilChanged();
    }

    public Observable<Optional<String>> getConfigurationSummary(final boolean singleLine) {
        return item.getConfigurationDisplayValues()
                .<Optional<String>>map(configurationMap -> {
                    // An absent or empty map yields an empty Optional, which also keeps the
                    // substring below from running on an empty string.
                    if (!configurationMap.isPresent() || configurationMap.get().size() <= 0) {
                        return Optional.empty();
                    }

                    // Each entry adds a separator followed by "key: value", and the leading
                    // separator is cut off afterwards. With entries Size=L then Color=Red,
                    // single-line mode builds ", Size: L, Color: Red" and returns "Size: L, Color:
                    // Red", while multi-line mode returns "Size: L\nColor: Red".
                    return Optional.of(F.reduce(configurationMap.get().entrySet(), "",
                            (summary, entry) -> summary + String
                                    .format((singleLine ? ", " : "\n") + "%s: %s", entry.getKey(),
                                            entry.getValue())).substring(singleLine ? 2 : 1));
                }).distinctUntilChanged();
    }

    public Observable<Integer> getQuantity() {
        return item.getQuantity();
    }

    public Observable<Change<Boolean>> showSoldOutState() {
        // Sold out means a present restricted quantity of exactly 0, and the Change flag is set
        // only for elements whose paired first value from WithIndex is nonzero.
        return item.getRestrictedQuantity()
                .map(quantity -> quantity.isPresent() && quantity.get() == 0)
                .lift(new WithIndex<>())
                .map(change -> new Change<>(change.second, change.first != 0));
    }

    public boolean canEdit() {
        return item.isAddedByUser();
    }

    public Observable<Set<String>> getItemStateStyleClasses() {
        return item.getRestrictedQuantity()
                .map(quantity -> {
                    // No restriction gives no style class, a restricted quantity of 0 gives the
                    // sold-out class, and any other restricted quantity gives the adapted-quantity
                    // class; the strings are read from resources on every emission.
                    if (quantity.isNotPresent()) {
                        return Collections.emptySet();
                    } else if (quantity.get() == 0) {
                        return Collections.singleton(resources.getString(
                                R.string.theme_identifier_state_cart_cell_sold_out_completely));
                    } else {
                        return Collections.singleton(resources.getString(
                                R.string.theme_identifier_state_cart_cell_adapted_quantity));
                    }
                });
    }

    public Disposable bind(final Observable<Rect> deleteButtonWindowRectChange,
            final Observable<Unit> deleteAction,
            final Observable<ConfigurableItem> configurableItemChange) {
        CompositeDisposable disposeBag = new CompositeDisposable();
        // withLatestFrom ignores rectangle emissions until the restricted quantity has emitted
        // once; the stock passed on is null when no restriction is present.
        disposeBag.add(deleteButtonWindowRectChange.withLatestFrom(item.getRestrictedQuantity(),
                Tuple::create)
                .map(tuple -> new ChangeQuantityEvent(item, tuple.first, tuple.second.getValueOrNull()))
                .subscribe(eventSubject::onNext));

        disposeBag.add(
                deleteAction
                        .map(nothing -> new RemoveEvent(item))
                        .subscribe(eventSubject::onNext));

        disposeBag.add(
                configurableItemChange
                        .filter(item -> !(item instanceof ProductCartItem.DummyConfigurableItem))
                        .map(configurableItem -> new ChangeConfigurationEvent(item, configurableItem))
                        .subscribe(eventSubject::onNext)
        );
        return disposeBag;
    }

    public boolean shouldBlockPdvNavigation() {
        // True for items that originated on the server or are promotional products.
        return item.isServerOriginatedItem() || item.isPromotionalProduct();
    }

    protected Observable<Event> getEvents() {
        return eventSubject;
    }

    ProductCartItem getCartItem() {
        return item;
    }

    public ProductCartItemLocalState getItemLocalState() {
        return item.getLocalState();
    }

    @Override
    public int getViewType() {
        return CartItemAdapter.PRODUCT;
    }

    public Observable<Change<Boolean>> getPricePairVisibility() {
        // Repeated validity values are dropped before WithIndex, so only actual changes reach it;
        // the Change flag then follows the same nonzero rule as showSoldOutState.
        return item.hasValidServerState()
                .distinctUntilChanged()
                .lift(new WithIndex<>())
                .map(change -> new Change<>(change.second, change.first != 0));
    }

    /**
     * The base of every event sent through getEvents; receivers tell the kinds apart by subclass.
     */
    public static class Event {
        public final ProductCartItem item;

        public Event(final ProductCartItem _item) {
            item = _item;
        }
    }

    public static class ChangeQuantityEvent extends Event {
        /**
         * Null when the item had no restricted quantity at the time of the tap.
         */
        public final Integer restrictedStock;
        public final Rect positionOnScreen;

        public ChangeQuantityEvent(final ProductCartItem _item, final Rect _positionOnScreen, final Integer _restrictedStock) {
            super(_item);
            restrictedStock = _restrictedStock;
            positionOnScreen = _positionOnScreen;
        }
    }

    public static class RemoveEvent extends Event {
        public RemoveEvent(ProductCartItem _item) {
            super(_item);
        }
    }

    public static class ChangeConfigurationEvent extends Event {
        public final ConfigurableItem configurableItem;

        public ChangeConfigurationEvent(ProductCartItem _item, ConfigurableItem _configurableItem) {
            super(_item);
            configurableItem = _configurableItem;
        }
    }

    public static class Factory {
        private final Context context;
        private final Resources resources;
        private final ProductInfoViewModel.Factory productInfoViewModelFactory;
        private final ImageService imageService;

        @Inject
        public Factory(final Context _context, Resources _resources,
                       ProductInfoViewModel.Factory _productInfoViewModelFactory, final ImageService _imageService) {
            context = _context;
            resources = _resources;
            productInfoViewModelFactory = _productInfoViewModelFactory;
            imageService = _imageService;
        }

        /**
         * Every call builds a new view model with its own event subject, sharing only the injected
         * resources, product-info factory and image service.
         */
        public ProductCartItemViewModel create(final ProductCartItem item) {
            return new ProductCartItemViewModel(resources, productInfoViewModelFactory, imageService, item);
        }
    }
}
