/*
 * Runs a paged product detail screen in which each page index maps to an item view model built
 * from a datasource described by a parcelable spec in the fragment arguments. initializeIfNeeded
 * (reached through onCreate) must run before bind, because bind asks the fetch controller for
 * objects and newViewModel reads the purchase context it sets. bind turns the fragment's streams
 * (visible range, back presses, page indexes, scroll and offset positions) into the
 * currentItemViewModel subject. Navigation, notify-me, top-bar info and configuration-sheet
 * streams all switch over to that subject. getTopBarVisibility reads fields that bind sets and
 * that unsubscribing bind's result clears, so it only works between those two points.
 */
package com.solletix.core.viewmodels;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.ProductDetailFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.BonusDetailedProductsDatasource;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.base.ProductDatasourceViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.CartButton;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

public class ProductDetailViewModel extends CollectionFetchControllerViewModel<ProductPair, ProductDetailItemViewModel>
        implements FragmentViewModel, ProductDatasourceViewModel {

    private final Resources resources;
    private final ProductDetailItemViewModel.Factory productDetailItemViewModelFactory;
    private final DetailedProductDatasourceFactory datasourceFactory;
    private final AnalyticsTracker analyticsTracker;
    private final UserProductListRepository userProductListRepository;

    /**
     * Requests raised by this screen itself: back, cart button and the notify-me error dialog.
     * navigationRequests() merges them with the current item's requests.
     */
    private final PublishSubject<NavigationRequest> navigationRequests;
    /**
     * A BehaviorSubject, so late subscribers and onInterceptBackPressed see the latest page's
     * item. It can hold null when getObject returns null for an index, which is why every consumer
     * branches on null.
     */
    private final BehaviorSubject<ProductDetailItemViewModel> currentItemViewModel;
    /**
     * Source for the top-bar info model. Each emission swaps both of its streams together, and
     * NULL_INSTANCE is pushed when the page has no item.
     */
    private final BehaviorSubject<ProductInfoViewModel.ProductInfoViewModelInput> infoViewInputSubject;
    /**
     * Created once in the constructor and never rebuilt. It follows page changes only through
     * infoViewInputSubject.
     */
    public final ProductInfoViewModel topBarProductInfoViewModel;
    /**
     * Set by bind and reset to null when bind's subscription is unsubscribed.
     */
    private Observable<Integer> topBarBottomScreenY;
    private Observable<Boolean> infoViewScrollCondition;
    /**
     * Connectable with replay(1), so late subscribers get the latest idle flag. It emits nothing
     * until bind connects it.
     */
    private ConnectableObservable<Boolean> scrollIdleCondition;
    private ProductPurchaseContext productPurchaseContext;

    private int initialIndex;
    private boolean openedFromRecentlyViewed;
    /**
     * Guards initializeIfNeeded so a second onCreate on the same view model keeps the existing
     * datasource and arguments.
     */
    private boolean initialized = false;

    private static final String INITIAL_INDEX = "initial_index";
    private static final String OPENED_FROM_RECENTLY_VIEWED = "opened_from_recently_viewed";

    private static final String NOTIFY_ME_ERROR_DIALOG = "notify_me_error_dialog";

    /**
     * Packs the arguments that initializeIfNeeded reads back. The spec key literal here must match
     * the one read there.
     */
    public static Bundle bundle(DetailedProductDatasourceFactory.Spec spec, int initialIndex, boolean openedFromRecentlyViewed) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_datasource_spec_identifier", spec);
        bundle.putInt(INITIAL_INDEX, initialIndex);
        bundle.putBoolean(OPENED_FROM_RECENTLY_VIEWED, openedFromRecentlyViewed);
        return bundle;
    }

    @Inject
    public ProductDetailViewModel(
            Resources resources,
            ProductDetailItemViewModel.Factory productDetailItemViewModelFactory,
            ProductInfoViewModel.Factory productInfoViewModelFactory,
            DetailedProductDatasourceFactory datasourceFactory,
            AnalyticsTracker analyticsTracker,
            UserProductListRepository userProductListRepository) {
        this.resources = resources;
        this.productDetailItemViewModelFactory = productDetailItemViewModelFactory;
        this.datasourceFactory = datasourceFactory;
        this.analyticsTracker = analyticsTracker;
        this.userProductListRepository = userProductListRepository;

        // Sets the inherited initial fetch range before any datasource is attached in
        // initializeIfNeeded.
        initialFetchRange = new Range(0, 1);
        navigationRequests = PublishSubject.create();
        currentItemViewModel = BehaviorSubject.create();
        infoViewInputSubject = BehaviorSubject.create();

        // switchMap drops the previous input's streams whenever a new input arrives, so the top
        // bar shows only the current page. The top-bar model is given no purchase context.
        topBarProductInfoViewModel = productInfoViewModelFactory.create(
                infoViewInputSubject.switchMap(input -> input.productInfoObservable),
                infoViewInputSubject.switchMap(input -> input.availabilityObservable),
                null
        );
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Expects the arguments to carry the spec, index and flag written by bundle().
     * productPurchaseContext is set only for a bonus spec and otherwise stays null, and that null
     * is passed to every item view model.
     */
    public void initializeIfNeeded(Bundle arguments) {
        if (initialized) {
            return;
        }

        DetailedProductDatasourceFactory.Spec datasourceSpec = arguments.getParcelable("product_datasource_spec_identifier");

        if (datasourceSpec instanceof BonusDetailedProductsDatasource.Spec) {
            productPurchaseContext = ((BonusDetailedProductsDatasource.Spec) datasourceSpec).getPromotionContext();
        }

        initialIndex = arguments.getInt(INITIAL_INDEX);
        openedFromRecentlyViewed = arguments.getBoolean(OPENED_FROM_RECENTLY_VIEWED);
        // Attaches a fetch controller over the datasource built from the spec. bind and
        // newViewModel depend on this step.
        setFetchControllerWithDatasource(datasourceFactory.create(datasourceSpec));
        initialized = true;
    }

    @Override
    public void onCreate(Fragment hostFragment, Bundle savedInstanceState) {
        initializeIfNeeded(hostFragment.getArguments());
    }

    /**
     * Called by the base class for each item stream. It passes the purchase context captured in
     * initializeIfNeeded, which is still null if items are created before that call.
     */
    @Override
    protected ProductDetailItemViewModel newViewModel(Observable<ProductPair> itemObservable) {
        return productDetailItemViewModelFactory.create(itemObservable, productPurchaseContext);
    }

    @Override
    public Observable<CollectionChangeEvent> collectionChanges() {
        return super.collectionChanges();
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Because of switchMap, requests from the previous page's item stop once the page changes.
        // Local requests flow the whole time.
        return Observable.merge(
                navigationRequests,
                currentItemViewModel.switchMap(itemViewModel -> {
                    if (itemViewModel != null) {
                        return itemViewModel.navigationRequests();
                    } else {
                        return Observable.empty();
                    }
                })
        );
    }

    public Observable<ActionableProduct> notifyMePopup() {
        // Emits only the current page's notify-me popups, and nothing while the page has no item.
        return currentItemViewModel.switchMap(itemViewModel -> {
            if (itemViewModel != null) {
                return itemViewModel.notifyMePopup();
            } else {
                return Observable.empty();
            }
        });
    }

    public void showNotifyMeErrorDialog() {
        // Shows a one-button confirmation dialog: no negative text, and the string resource for an
        // OK button.
        navigationRequests.onNext(new ConfirmationDialogRequest(
                new ConfirmationDialogViewModel.Settings(
                        NOTIFY_ME_ERROR_DIALOG,
                        R.string.notify_me_popover_error_title,
                        R.string.notify_me_popover_error_description,
                        ConfirmationDialogViewModel.Settings.NO_TEXT,
                        R.string.confirmation_dialog_ok,
                        false,
                        false)));
    }

    public Observable<Integer> getTopBarBottomScreenY() {
        return topBarBottomScreenY;
    }

    /**
     * Must follow initializeIfNeeded. Unsubscribing the returned composite tears down every stream
     * wired here, disconnects scrollIdleCondition and nulls the top-bar fields.
     */
    public Subscription bind(ProductDetailFragment fragment, CartButton cartButton, Observable<Range> visibleRange, Observable<Object> backPressedEvent, Observable<Integer> pageIndexes, Observable<Integer> scrollY, Observable<Integer> offsetY, Observable<Integer> topBarBottomScreenY) {
        this.topBarBottomScreenY = topBarBottomScreenY;

        CompositeSubscription resultSubscription = new CompositeSubscription();
        resultSubscription.add(bind(visibleRange));

        // back pressed
        resultSubscription.add(backPressedEvent
                .filter(o -> !onInterceptBackPressed())
                .doOnNext(o -> analyticsTracker.eventNavigationBarBackButtonTapped())
                .map(o -> BackRequest.INSTANCE)
                .subscribe(navigationRequests));

        // Threshold added to offsetY when deciding whether the info view has scrolled up to the
        // top bar.
        float viewYThreshold = resources.getDimension(R.dimen.twentyfive);
        // replay() keeps every index for later subscribers and refCount shares one upstream
        // subscription. The analytics chain below therefore still gets indices that were already
        // sent to the item subscription.
        Observable<Integer> sharedPageIndexes = pageIndexes.replay().refCount();

        // current item view model
        resultSubscription.add(sharedPageIndexes.map(this::getObject)
                .subscribe(currentItemViewModel));

        //analytics for item
        resultSubscription.add(sharedPageIndexes.switchMap(index -> getFetchController().getObject(index))
                .switchMap(object -> object.product.take(1))
                .debounce(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(productModel -> {
                    analyticsTracker.viewProduct(productModel);
                    // Screens opened from the recently viewed list do not add to that list again.
                    if (!openedFromRecentlyViewed) {
                        userProductListRepository.recentlyViewed(productModel.getId());
                    }
                }));

        //combinator for topbar visibility
        infoViewScrollCondition = currentItemViewModel.switchMap(itemViewModel -> {
            if (itemViewModel != null) {
                return itemViewModel.productInfoViewScreenY();
            } else {
                return Observable.never();
            }

        }).withLatestFrom(offsetY.startWith(0), (infoViewY, offsetYValue) -> infoViewY <= (offsetYValue + viewYThreshold));
        // True only when scrollY is exactly 0. It stays cold until the connect call near the end
        // of bind.
        scrollIdleCondition = scrollY.map(sy -> sy == 0).replay(1);

        // Drives the top-bar info model from the current page, and falls back to NULL_INSTANCE
        // when the page has no item.
        resultSubscription.add(currentItemViewModel.map(itemViewModel -> {
            if (itemViewModel != null) {
                return itemViewModel.getProductInfoViewModelInput();
            } else {
                return ProductInfoViewModel.ProductInfoViewModelInput.NULL_INSTANCE;
            }
        }).subscribe(infoViewInputSubject));


        // Forwards only the current item's configuration requests to the fragment's sheet.
        resultSubscription.add(currentItemViewModel.switchMap(itemViewModel -> {
            if (itemViewModel != null) {
                return itemViewModel.configure();
            } else {
                return Observable.empty();
            }
        }).subscribe(fragment::showConfigurationSheet));

        // cart button
        resultSubscription.add(cartButton.navigationRequests()
                .doOnNext(request -> analyticsTracker.eventNavigationBarCartButtonTapped())
                .subscribe(navigationRequests));

        // observable lifecycle
        resultSubscription.add(scrollIdleCondition.connect());

        // Runs on unsubscribe. After it runs, getTopBarVisibility would combine null sources.
        resultSubscription.add(BooleanSubscription.create(() -> {
            this.topBarBottomScreenY = null;
            infoViewScrollCondition = null;
            scrollIdleCondition = null;
        }));

        return resultSubscription;
    }

    public ProductPurchaseContext getProductPurchaseContext() {
        return productPurchaseContext;
    }

    public Observable<Change<Boolean>> getTopBarVisibility() {
        // combineLatest emits only after both conditions have a value. WithIndex pairs each result
        // with its index, so the Change flag is false only for the first result.
        // distinctUntilChanged on value drops repeats, so true, true, false yields Change(true,
        // false) then Change(false, true).
        return Observable.combineLatest(infoViewScrollCondition, scrollIdleCondition,
                (a, b) -> a && b)
                .lift(new WithIndex<>())
                .map(finalValue -> new Change<>(finalValue.second, finalValue.first != 0))
                .distinctUntilChanged(change -> change.value);
    }

    public Resources getResources() {
        return resources;
    }

    public int getInitialIndex() {
        return initialIndex;
    }

    /**
     * False while the current page has no non-null item view model.
     */
    public boolean onInterceptBackPressed() {
        // A true result makes bind's back stream drop the press, so no BackRequest is sent.
        return currentItemViewModel.getValue() != null && currentItemViewModel.getValue().onInterceptBackPressed();
    }
}
