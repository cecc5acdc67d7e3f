/*
 * Adapts one CatalogBrowsePage into a tab view model: it picks the fragment that renders the page,
 * exposes the page's id and title, and tracks the page's child menu items. Callers push sources
 * through bind(), which feeds BehaviorSubjects, so hasChildren() and getChildren() follow
 * whichever child list observable was bound most recently. getPageFragment() chooses by the
 * runtime type of the page and, for menu item pages, by the type of its menu item.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.fragments.CatalogBrowsePageFragment;
import com.solletix.core.fragments.FilterableProductListFragment;
import com.solletix.core.fragments.HomeWallFragment;
import com.solletix.core.fragments.ProductListFragment;
import com.solletix.core.fragments.lookbooks.LookbookFragment;
import com.solletix.core.fragments.lookbooks.LookbooksFragment;
import com.solletix.core.library.catalog.CatalogBrowsePage;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.productselections.RecommendedProductDetails;
import com.solletix.core.library.util.F;
import com.solletix.core.models.navigation.CategoryMenuItemInterface;
import com.solletix.core.models.navigation.HomeMenuItem;
import com.solletix.core.models.navigation.LookbookMenuItem;
import com.solletix.core.models.navigation.MenuItem;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class CatalogBrowsePageViewModel implements MenuItemTabViewModel {

	protected final CatalogBrowsePage page;
	private BehaviorSubject<Observable<Float>> pageVisibility;
	/**
	 * Holds the bound source observable rather than its values; switchOnNext drops the previous
	 * source when bind() pushes a new one, and the BehaviorSubject replays the last source to
	 * subscribers that arrive after bind().
	 */
	private BehaviorSubject<Observable<List<MenuItem>>> children;
	private float latestVisibility;

	public CatalogBrowsePageViewModel(CatalogBrowsePage page) {
		this.page = page;
		this.pageVisibility = BehaviorSubject.create();
		this.children = BehaviorSubject.create();

		Observable.switchOnNext(this.pageVisibility).subscribe(f -> latestVisibility = f);
	}

	public String getTitle() {
		return page.getTitle();
	}

	public CatalogBrowsePageFragment getPageFragment() {
		// A menu item of none of the three types below falls through to the page checks that
		// follow, and if the page matches none of them the method returns null.
		if(this.page instanceof CatalogBrowsePage.MenuItemPage){
			MenuItem menuItem = page.getMenuItem();

			if(menuItem instanceof CategoryMenuItemInterface){
				CategoryMenuItemInterface cmii = (CategoryMenuItemInterface) menuItem;
				return FilterableProductListFragment.newInstance(
						new CategoryProductSelection(cmii.getCategory()), getRecommendedProductDetails(cmii));
			}
			if(menuItem instanceof HomeMenuItem){
				return HomeWallFragment.newInstance();
			}
			if(menuItem instanceof LookbookMenuItem){
				Integer lookbookId = ((LookbookMenuItem) menuItem).getLookbookId();
				// A null lookbook id opens the list of lookbooks instead of a single lookbook.
				if(lookbookId != null) {
					return LookbookFragment.Companion.newInstance(lookbookId, false);
				}
				return LookbooksFragment.Companion.newInstance(false);
			}
		}


		if(this.page instanceof CatalogBrowsePage.ProductSelectionPage) {
			// A plain product selection gets no recommendation details.
			return FilterableProductListFragment.newInstance(((CatalogBrowsePage.ProductSelectionPage) this.page).getProductSelection(), null);
		}

		if(this.page instanceof CatalogBrowsePage.HomeWallPreviewMenuItemPage) {
			CatalogBrowsePage.HomeWallPreviewMenuItemPage homeWallPreviewMenuItemPage = (CatalogBrowsePage.HomeWallPreviewMenuItemPage) this.page;
			return HomeWallFragment.newInstanceForPreview(homeWallPreviewMenuItemPage.getHomewallId());
		}

		if(this.page instanceof CatalogBrowsePage.DatasourceSpecPage) {
			CatalogBrowsePage.DatasourceSpecPage datasourceSpecPage = (CatalogBrowsePage.DatasourceSpecPage) this.page;
			return ProductListFragment.newInstance(
					datasourceSpecPage.getDatasourceSpec(),
					null,
					true,
					null
			);
		}

		return null;
	}

	@Override
	public Observable<Boolean> hasChildren() {
		// ORs shouldAlwaysBeShown() across each emitted list: [a false, b true] gives true, and an
		// empty list gives false.
		return Observable.switchOnNext(children).map(l -> F.reduce(l, false, (b, mi) -> b || mi.shouldAlwaysBeShown()));
	}

	public Observable<Observable<List<MenuItem>>> getChildren() {
		return this.children;
	}

	@Override
	public String getId() {
		return page.getId();
	}

	private RecommendedProductDetails getRecommendedProductDetails(CategoryMenuItemInterface categoryMenuItem) {
		// Returns null unless category recommendations are switched on; otherwise builds details
		// from the recommendations, the visitor id and the item's category id.
		return categoryMenuItem.getPersonalRecommendations().getShowCategoryRecommendations() ? RecommendedProductDetails.Companion.instance(
				categoryMenuItem.getPersonalRecommendations().getRecommendations(),
				categoryMenuItem.getPersonalRecommendations().getVisitorId(),
				categoryMenuItem.getCategory().getCategoryId()
		) : null;
	}

	/**
	 * Replaces both bound sources, visibility first and then children.
	 */
	public void bind(Observable<List<MenuItem>> children, Observable<Float> visibility) {
		pageVisibility.onNext(visibility);
		this.children.onNext(children);
	}

	/**
	 * Swaps only the children source and leaves any earlier visibility binding in place.
	 */
	public void bind(Observable<List<MenuItem>> children) {
		this.children.onNext(children);
	}

	public CatalogBrowsePage getPage() {
		return page;
	}

	public MenuItemTabViewModel getTabViewModel() {
		return this;
	}

}
