/*
 * Shows a product list in a RecyclerView driven by a view model, with an optional recommendations
 * strip laid over the top of the list. onCreate injects dependencies, obtains the view model and
 * settles the layout type; onViewCreated binds views, builds the grid and adapter, binds the view
 * model and publishes it through viewModelSubject. When recommendation details exist, the strip is
 * translated by scroll deltas so it moves with the content, and it is hidden when its list state
 * turns FAILED. The top padding (firstItemOffset) and bottom padding (bottomInsetPixels) may be
 * set before or after the view exists, and updateRecyclerPadding reapplies both whenever either
 * changes. onDestroyView tears down bindings and publishes null, and onDestroy completes the
 * subject.
 */
package com.solletix.core.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.ProductListAdapter;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.datasources.ProductSelectionDatasource;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.productselections.RecommendedProductDetails;
import com.solletix.core.library.reactive.helpers.WithPrevious;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.InspirationalLayoutPattern;
import com.solletix.core.ui.GridLayoutManager;
import com.solletix.core.util.OnScrollingItemTouchDownListener;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.ProductCardListViewModel;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.filters.LoadableProductListViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.CategoryRecommendationsListView;
import com.solletix.core.views.ProductItemView;
import com.solletix.core.views.ProductListView;
import com.solletix.core.views.ProductListViewable;
import com.solletix.core.views.util.BottomNavigationUtils;
import com.solletix.core.views.util.ViewUtils;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class ProductListFragment extends Fragment implements CatalogBrowsePageFragment, HasCatalogBrowsePageFragmentViewModel, ProductListViewable{

  /**
   * Layout type keys matched in getLayoutManager; any other value falls back to a single column.
   */
  public static final String ONE_COLUMN = "one";
  public static final String TWO_COLUMN = "two";
  public static final String INSPIRATIONAL = "inspirational";
  public static final int RECOMMENDATIONS_LIST_VIEW_ID = R.id.recommendations_list_view;
  /**
   * Set in onCreate and used as a dp value: every use passes it through ViewUtils.dpToPx to get
   * the strip height in pixels.
   */
  public float RECOMMENDATIONS_OFFSET;

  @Inject Provider<ProductListFragmentViewModel> viewModelProvider;
  @Inject StoreConfiguration storeConfiguration;

  private ProductListFragmentViewModel viewModel;
  /**
   * Replays the latest view model to late subscribers of getFragmentViewModel; it carries null
   * between onDestroyView and the next onViewCreated, and completes in onDestroy.
   */
  private BehaviorSubject<ProductListFragmentViewModel> viewModelSubject = BehaviorSubject.create();
  private CompositeSubscription viewSubscriptions;

  private Unbinder unbinder;

  /**
   * The arguments bundle built here is what the view model reads its forced layout, favorite flag
   * and recommendation details from.
   */
  public static ProductListFragment newInstance(ProductDatasourceFactory.Spec datasourceSpec, String forcedLayoutType, boolean showFavoriteButton, RecommendedProductDetails recommendedProductDetails){
    ProductListFragment answer = new ProductListFragment();

    answer.setArguments(ProductListFragmentViewModel.bundle(datasourceSpec, forcedLayoutType, showFavoriteButton, recommendedProductDetails));

    return answer;
  }

  /**
   * Wraps the selection in a ProductSelectionDatasource spec and reuses the spec-based factory.
   */
  public static ProductListFragment newInstance(ProductSelection selection, String forcedLayoutType, boolean showFavoriteButton, RecommendedProductDetails recommendedProductDetails){
    ProductSelectionDatasource.Spec datasourceSpec = new ProductSelectionDatasource.Spec(selection);

    return newInstance(datasourceSpec, forcedLayoutType, showFavoriteButton, recommendedProductDetails);
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    RECOMMENDATIONS_OFFSET = CategoryRecommendationsListView.Companion.recommendationsOffset(getContext());

    // Injection has to run before viewModelProvider and storeConfiguration are touched on the next
    // lines.
    SolletixApplication.getComponent().inject(this);
    viewModel = viewModelProvider.get();

    // A forced layout type wins; otherwise the store-wide product list layout is used.
    if (viewModel.getForcedLayoutType() != null) {
      this.layoutType = viewModel.getForcedLayoutType();
    } else {
      this.layoutType = storeConfiguration.getProductListLayoutType();
    }

    // Writes the resolved layout back under "forced_layout_type", so the arguments kept with this
    // fragment carry the layout actually chosen.
    Bundle arguments = getArguments();
    arguments.putString("forced_layout_type", layoutType);
    setArguments(arguments);

    viewModel.onCreate(this, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_list, container, false);
  }

  @BindView(R.id.product_recycler_view) RecyclerView productRecyclerView;
  @BindView(R.id.product_list_view) ProductListView frameLayout;

  /**
   * Span count is 2 for INSPIRATIONAL and TWO_COLUMN and 1 otherwise; for example "one" or an
   * unknown string gives a one-column grid.
   */
  private GridLayoutManager getLayoutManager(String layoutType) {
    int spanCount;

    switch (layoutType) {
      case INSPIRATIONAL:
      case TWO_COLUMN:
        spanCount = 2;
        break;
      case ONE_COLUMN:
      default:
        spanCount = 1;
    }

    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
    // Detached children go back to the recycled view pool instead of being kept by the layout
    // manager.
    layoutManager.setRecycleChildrenOnDetach(true);

    // Used to allow span sizes to differ for a single grid.
    if (layoutType.equals(INSPIRATIONAL)) {
      // Each position takes its span size from InspirationalLayoutPattern, so within the 2-span
      // grid an item can fill one column or the full width.
      layoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return InspirationalLayoutPattern.getLayoutModifierParams(position).getSpanSize();
        }
      });
    }

    return layoutManager;
  }

  @CallSuper
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);

    // A fresh CompositeSubscription is needed for each view, because one that was unsubscribed in
    // onDestroyView would immediately unsubscribe anything added to it later.
    this.viewSubscriptions = new CompositeSubscription();
    this.unbinder = ButterKnife.bind(this, view);

    // Applies any offset or inset that arrived before the view existed, when updateRecyclerPadding
    // returned early.
    updateRecyclerPadding();

    productRecyclerView.setHasFixedSize(true);
    GridLayoutManager layoutManager = getLayoutManager(layoutType);
    productRecyclerView.setLayoutManager(layoutManager);

    ProductListAdapter adapter = new ProductListAdapter(getActivity(), ProductItemView.CATEGORY, layoutType, viewModel.showFavoriteButton());

    // The adapter's subscription lives in viewSubscriptions, so it ends together with the view in
    // onDestroyView.
    Subscription localAdapterSubscription = adapter.bindViewModel(viewModel);
    productRecyclerView.setAdapter(adapter);
    this.viewSubscriptions.add(localAdapterSubscription);

    Subscription viewModelSubscription = viewModel.bind(productRecyclerView, adapter, layoutManager);
    // Published only after the view model is bound, so subscribers of getFragmentViewModel see a
    // view model with a live list.
    viewModelSubject.onNext(viewModel);
    this.viewSubscriptions.add(viewModelSubscription);

    productRecyclerView.addOnItemTouchListener(new OnScrollingItemTouchDownListener());

    if (viewModel.getRecommendedProductDetails() != null) {
      recommendationsListView = new CategoryRecommendationsListView(view.getContext());

      // The strip fills the width and is RECOMMENDATIONS_OFFSET dp tall.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(RECOMMENDATIONS_OFFSET));
      recommendationsListView.setLayoutParams(layoutParams);
      recommendationsListView.setId(RECOMMENDATIONS_LIST_VIEW_ID);

      frameLayout.addView(recommendationsListView);

      // Starts at the list's scroll position but never higher than one strip height above the top;
      // with getScrollY() at 0 the translation is max(0, -height) = 0, flush with the top.
      recommendationsYPos = Math.max(productRecyclerView.getScrollY(), -ViewUtils.dpToPx(RECOMMENDATIONS_OFFSET));
      recommendationsListView.setTranslationY(recommendationsYPos);

      onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          // Moves the strip opposite to the content scroll: scrolling down by dy = 30 pixels
          // shifts it up by 30, so it slides away with the first items.
          ProductListFragment.this.recommendationsYPos -= dy;
          ProductListFragment.this.recommendationsListView.setTranslationY(ProductListFragment.this.recommendationsYPos);
          super.onScrolled(recyclerView, dx, dy);
        }
      };

      this.productRecyclerView.addOnScrollListener(onScrollListener);

      Subscription recommendationsSubscription = recommendationsListView.bindViewModel(viewModel.getRecommendedListViewModel());
      viewSubscriptions.add(recommendationsSubscription);

      // lift(new WithPrevious) turns each state into a pair; a FAILED second element hides the
      // strip, animated when the first element is present and at once when it is null.
      Subscription viewStatesSubscription = viewModel.getRecommendedListViewModel().state()
              .lift(new WithPrevious<>())
              .subscribe(stateTuple -> {
                if (stateTuple.first != null && stateTuple.second == ProductCardListViewModel.State.FAILED) {
                  hideRecommendations(recommendationsYPos, true);
                } else if (stateTuple.first == null && stateTuple.second == ProductCardListViewModel.State.FAILED) {
                  hideRecommendations(recommendationsYPos, false);
                }
              });
      viewSubscriptions.add(viewStatesSubscription);

    }
  }

  private int recommendationsYPos;
  CategoryRecommendationsListView recommendationsListView;
  RecyclerView.OnScrollListener onScrollListener;

  @CallSuper
  @Override
  public void onDestroyView(){
    super.onDestroyView();

    if (recommendationsListView != null) {
      // Pushes the strip list's saved state into the view model before the views are released.
      viewModel.getRecommendedListViewModel().getRecyclerViewSavedState().onNext(recommendationsListView.getListViewSavedInstanceState());
    }
    // unbind sets the bound view fields to null, so later setFirstItemOffset or applyBottomInset
    // calls hit the early return in updateRecyclerPadding.
    this.unbinder.unbind();
    this.viewSubscriptions.unsubscribe();
    this.viewSubscriptions = null;
    // Null tells getFragmentViewModel subscribers that no view is bound right now.
    viewModelSubject.onNext(null);
  }

  @CallSuper
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (recommendationsListView != null) {
      viewModel.getRecommendedListViewModel().onNextRecyclerViewSavedState(recommendationsListView.getListViewSavedInstanceState());
    }
  }

  @CallSuper
  @Override
  public void onDestroy(){
    super.onDestroy();

    // Completing ends every subscription to getFragmentViewModel, since the fragment will never
    // publish again.
    viewModelSubject.onCompleted();
  }

  @Override
  public Fragment asFragment(){
    return this;
  }

  @Override
  public Observable<ProductListFragmentViewModel> getFragmentViewModel(){
    return viewModelSubject;
  }

  @Override
  public void applyBottomNavigationTranslationY(float amountTranslated){
    // NOOP
  }

  @Override
  public Observable<Boolean> handleReset(){
    // Relies on productRecyclerView, so it is only meaningful while the view is bound.
    return BottomNavigationUtils.Companion.handleReset(productRecyclerView);
  }

  @Override
  public void onAppearTransitionStart(){
    // NOOP
  }

  private int firstItemOffset;
  /**
   * The offset becomes the list's top padding; hideRecommendations drives it to shrink the gap
   * left by the strip.
   */
  public void setFirstItemOffset(int offset) {
    firstItemOffset = offset;
    updateRecyclerPadding();
  }

  private void updateRecyclerPadding() {
    if(productRecyclerView == null) return; // called too early (before view created), will call this later anyway
    productRecyclerView.setPadding(productRecyclerView.getPaddingLeft(),
            firstItemOffset,
            productRecyclerView.getPaddingRight(),
            bottomInsetPixels);
    // With clipping off, items scroll through the padding areas instead of being cut at the
    // padding edge.
    productRecyclerView.setClipToPadding(false);
  }

  private String layoutType;
  private int bottomInsetPixels;
  @Override
  public void applyBottomInset(int pixelsToOffsetBottom) {
    bottomInsetPixels = pixelsToOffsetBottom;
    updateRecyclerPadding();
  }

  @Override
  public void onAppearTransitionEnd(){
    // NOOP
  }

  @Override
  public void onDisappearTransitionStart(){
    // NOOP
  }

  @Override
  public void onDisappearTransitionEnd(boolean destroyed){
    // NOOP
  }

  @Override
  public boolean onInterceptBackPressed(){
    return false;
  }

  @Override
  public Observable<Boolean> shouldDisplayBottomNavigation(){
    return Observable.just(true);
  }

  @Override
  public Observable<Optional<Integer>> bottomAccessoryViewHeight(){
    return Observable.just(Optional.empty());
  }

  @Override
  public Observable<NavigationRequest> navigationRequests() {
    // viewModel is only set in onCreate, so earlier callers get an empty stream.
    return viewModel != null ? viewModel.navigationRequests() : Observable.empty();
  }


  @Override
  public Observable<LoadableProductListViewModel.Event> doneLoading() {
    return viewModel != null ?
            viewModel.collectionChanges()
                    .startWith((CollectionChangeEvent) null) // Make sure we're emitting when the update was loaded
                    .map(event -> viewModel.getObjectCount()) // But actually emit the current total object count
                    .filter(count -> count >= 0)
                    .map(count -> new LoadableProductListViewModel.Event.DoneLoading(count, null)) :
            Observable.just(new LoadableProductListViewModel.Event.DoneLoading(-1, null));
  }

  /**
   * listOriginalY is the strip's current translation, between 0 and minus its height; when
   * animated, the strip slides up over its still-visible part while the list's top padding shrinks
   * to 12 dp.
   */
  public void hideRecommendations(int listOriginalY, boolean animated) {
    if (animated) {
      // Visible part of the strip in pixels; for example a 100 px strip at -40 gives yOffset = 60.
      int yOffset = Math.max(0, ViewUtils.dpToPx(RECOMMENDATIONS_OFFSET) + listOriginalY);

      // Duration scales with the visible part: 500 * 60 / 100 = 300 ms, and a fully visible strip
      // takes 500 ms.
      int animDuration = 500 * yOffset / ViewUtils.dpToPx(RECOMMENDATIONS_OFFSET);

      // The scroll listener is removed first so scroll deltas stop moving the strip during and
      // after the slide-out.
      productRecyclerView.removeOnScrollListener(onScrollListener);

      recommendationsListView.animate().yBy(-yOffset).setDuration(animDuration).alpha(0f).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // GONE after fading out so the transparent strip takes no layout space.
            recommendationsListView.setVisibility(View.GONE);
          }
        });

      // Animates the top padding from the visible strip height down to 12 dp over the same
      // duration, so the first items follow the strip upward.
      ValueAnimator anim = ValueAnimator.ofInt(yOffset, ViewUtils.dpToPx(12f));
      anim.addUpdateListener(valueAnimator -> 
              setFirstItemOffset((Integer) valueAnimator.getAnimatedValue()));
      anim.setDuration(animDuration);
      anim.start();
    } else {
      // Without animation the strip disappears and the padding jumps straight to 12 dp.
      recommendationsListView.setVisibility(View.GONE);
      setFirstItemOffset(ViewUtils.dpToPx(12f));
    }
  }
}
