/*
 * Serves product lists, filter lists and sorting options for a product selection by splitting each
 * request into fixed-length pages, fetching the pages missing from the shared DataCore, and
 * answering callbacks once every needed page is cached. A request first maps its range to page
 * identifiers. startPendingRequest answers at once if all pages exist; otherwise it parks the
 * request in pendingRequests and calls fetchPage for each missing page. fetchPage parses each
 * response into DataCore on the main-thread scheduler. Then onPageReceived or
 * onPageReceivedWithError walks the parked requests to fulfil or fail the ones that include that
 * page.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.jsonmodels.Product_list;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.ProductParser;
import com.solletix.core.library.datasources.ProductCallbacks;
import com.solletix.core.library.datasources.ProductFiltersCallbacks;
import com.solletix.core.library.datasources.ProductRangeCallbacks;
import com.solletix.core.library.datasources.ProductSortingOptionsCallbacks;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.productselections.ProductSelectionCount;
import com.solletix.core.library.productselections.ProductSelectionPage;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.catalog.products.OutlinedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.sorting.SortingOptionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.Subscriber;

@Singleton
public class ProductSelectionRepository {
    private final ApiService apiService;

    private final DataCore dataCore;
    private final ProductParser parser;

    private Scheduler mainThreadScheduler;

    private final FirebasePerformance firebasePerformance;

    /**
     * Requests waiting for at least one page. An entry leaves only when it is fulfilled in
     * onPageReceived or failed in onPageReceivedWithError. None of the PendingRequest classes here
     * override equals, so membership is by object identity.
     */
    private final Set<PendingRequest> pendingRequests;
    /**
     * Identifiers of pages with a fetch in flight, so fetchPage skips a page that is already
     * loading. Membership depends on the Identifier's equals and hashCode.
     */
    private final Set<ProductSelectionPage.Identifier> pendingPages;

    @Inject
    public ProductSelectionRepository(
            ApiService apiService,
            DataCore dataCore,
            ProductParser parser,
            @Named("mainThread") Scheduler mainThreadScheduler,
            FirebasePerformance firebasePerformance
    ) {
        this.apiService = apiService;
        this.dataCore = dataCore;
        this.parser = parser;
        this.mainThreadScheduler = mainThreadScheduler;
        this.firebasePerformance = firebasePerformance;
        this.pendingRequests = new HashSet<>();
        this.pendingPages = new HashSet<>();
    }

    /**
     * Maps the range to page identifiers and hands them to startPendingRequest. The callbacks get
     * only the products inside the range, cut from those pages by getCachedProductsForRange.
     */
    public void getProducts(ProductSelection productSelection, Range range, ProductRangeCallbacks callbacks) {
        PendingProductsRequest request = new PendingProductsRequest(productSelection, range, callbacks);
        List<ProductSelectionPage.Identifier> pages = getPages(range, productSelection);

        startPendingRequest(pages, request);
    }

    /**
     * Looks each page up in DataCore and fetches only the absent ones. The request is added to
     * pendingRequests at most once: on the first missing page, before that fetch starts, so
     * onPageReceived can find it when a page completes. If every page is already cached, or the
     * list is empty, the request is fulfilled synchronously and never parked.
     */
    private void startPendingRequest(List<ProductSelectionPage.Identifier> pages, PendingRequest request) {
        boolean allPagesAreLoaded = true;
        for (ProductSelectionPage.Identifier page : pages) {
            ProductSelectionPage existingPage = dataCore.getEntity(page);
            if (existingPage == null) {
                // register the request before the first fetch is started
                if (allPagesAreLoaded) {
                    pendingRequests.add(request);
                    allPagesAreLoaded = false;
                }
                // fetchPage returns early for a page already in flight, so two requests that
                // overlap on a page share one network call.
                fetchPage(new ProductSelectionPage(page.getPageNumber(), page.getProductSelection()));
            }
        }

        if (allPagesAreLoaded) {
            request.fulfill(pages, dataCore);
        }
    }

    /**
     * The filters arrive with the selection's first page, so only one page is needed. Later,
     * onPageReceived matches this request through its fixed range (0, page length), which maps to
     * page 0.
     */
    public void getFilters(ProductSelection productSelection, ProductFiltersCallbacks callbacks) {
        PendingFiltersRequest request = new PendingFiltersRequest(productSelection, callbacks);
        ProductSelectionPage page = new ProductSelectionPage(productSelection);
        List<ProductSelectionPage.Identifier> pages = Collections.singletonList(page.getIdentifier());

        startPendingRequest(pages, request);
    }

    /**
     * Same single-page flow as getFilters, answered from the sorting options stored with page 0.
     */
    public void getSortingOptions(ProductSelection productSelection, ProductSortingOptionsCallbacks callbacks) {
        PendingSortingOptionsRequest request = new PendingSortingOptionsRequest(productSelection, callbacks);
        ProductSelectionPage page = new ProductSelectionPage(productSelection);
        List<ProductSelectionPage.Identifier> pages = Collections.singletonList(page.getIdentifier());

        startPendingRequest(pages, request);
    }

    /**
     * Starts one network fetch for a page unless one is already running for its identifier.
     * Results are observed on the main-thread scheduler, so parsing, DataCore writes and the
     * request callbacks all run there.
     */
    public void fetchPage(ProductSelectionPage page) {
        if(this.pendingPages.contains(page.getIdentifier())) {
            return;
        }

        // This trace times the network call for this page index and is stopped when the response
        // arrives.
        Trace trace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.CATEGORY_PRODUCTS_FETCH.getKey());
        trace.putAttribute("index", String.valueOf(page.getIdentifier().getPageNumber()));
        trace.start();

        apiService.session.getProducts(page.getProductSelection(), page.getRange())
                .observeOn(mainThreadScheduler)
                .doOnNext(product_list -> {
                    trace.stop();
                })
                .map((Product_list productList) -> {
                    Trace parsingTrace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.CATEGORY_PRODUCTS_PARSE.getKey());
                    parsingTrace.putAttribute("index", String.valueOf(page.getIdentifier().getPageNumber()));
                    parsingTrace.start();
                    // Each product in the response is parsed into a scratch DataCore. Everything
                    // collected there is then merged into the shared store with one addAll call.
                    DataCore tmpDataCore = new DataCore();

                    List<OutlinedProduct> products = F.map(productList.getResults(), outlinedProduct -> parser.parse(tmpDataCore, outlinedProduct));
                    dataCore.addAll(tmpDataCore);

                    // Filters and sorting options are read only from the first page's response.
                    // Each is stored under that page's identifier, which is how
                    // PendingFiltersRequest and PendingSortingOptionsRequest find them through
                    // pages.get(0). If the response omits one, nothing is stored for it.
                    if (page.getIdentifier().getPageNumber() == 0 && productList.getFilters() != null) {
                        // parse initial filters
                        FilterList filterList = FilterList.Companion.createFromJsonFilterList(productList.getFilters(), page.getIdentifier());
                        dataCore.putEntity(filterList);
                    }
                    if (page.getIdentifier().getPageNumber() == 0 && productList.getSorting_options() != null) {
                        // parse sorting options
                        SortingOptionList sortingOptionList = SortingOptionList.create(productList.getSorting_options(), page.getIdentifier());
                        dataCore.putEntity(sortingOptionList);
                    }

                    parsingTrace.stop();
                    // Passes both the parsed products and the total product count reported by the
                    // response on to onNext.
                    return new Tuple<>(products, productList.getProduct_count());
                })
                .subscribe(new Subscriber<Tuple<List<OutlinedProduct>, Integer>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // RxJava also routes exceptions thrown by the parsing in map here. Clearing
                    // the in-flight mark first lets a later request fetch the page again.
                    @Override
                    public void onError(Throwable e) {
                        pendingPages.remove(page.getIdentifier());
                        onPageReceivedWithError(page, e);
                    }

                    @Override
                    public void onNext(Tuple<List<OutlinedProduct>, Integer> value) {

                        // The page records its product identifiers and is stored, together with
                        // the selection's total count, before onPageReceived runs, so that
                        // method's hasEntityForIdentifier check sees this page. The count is
                        // rewritten on every page response.
                        page.setIdentifiersFromProducts(value.first);

                        dataCore.putEntity(page);
                        dataCore.putEntity(new ProductSelectionCount(page.getProductSelection(), value.second));

                        pendingPages.remove(page.getIdentifier());
                        onPageReceived(page);
                    }
                });

        // The page is marked in flight after subscribing. Further fetchPage calls for it return
        // early until the subscriber removes the mark.
        pendingPages.add(page.getIdentifier());
    }

    /**
     * Wraps each page number from getPagesForRange in an identifier bound to the selection,
     * keeping ascending page order.
     */
    public ArrayList<ProductSelectionPage.Identifier> getPages(Range range, ProductSelection productSelection) {
        List<Integer> pageNumbers = getPagesForRange(range);
        ArrayList<ProductSelectionPage.Identifier> identifiers = new ArrayList<>();
        for (int pageNumber : pageNumbers) {
            identifiers.add(new ProductSelectionPage.Identifier(pageNumber, productSelection));
        }
        return identifiers;
    }

    /**
     * Converts a range into the inclusive span of page numbers it touches, using
     * ProductSelection's page length L. With L = 20: range (5, 30) ends at 35, giving pages 0 and
     * 1. Range (0, 20) ends at 20, an exact multiple, so the end page is 20/20 - 1 = 0. Range (20,
     * 20) starts on a multiple above zero, so the start page is 20/20 - 1 = 0, giving pages 0 and
     * 1. A zero-length range at offset 0 gives end page -1 and an empty list.
     */
    private List<Integer> getPagesForRange(Range range) {
        List<Integer> pages = new ArrayList<>();

        int offset = range.getLocation();
        int end = offset + range.getLength();

        // Make sure we start at the page *below* where it would put us outside the boundary
        int startPage;
        if(offset % ProductSelection.Companion.getPageLength() == 0
                && offset > 0) {
            startPage = offset / ProductSelection.Companion.getPageLength() - 1;
        } else {
            startPage = offset / ProductSelection.Companion.getPageLength();
        }

        // Make sure we stop at the page *below* where it would put us outside the boundary
        int endPage;
        if(end % ProductSelection.Companion.getPageLength() == 0) {
            endPage = end / ProductSelection.Companion.getPageLength() - 1;
        } else {
            endPage = end / ProductSelection.Companion.getPageLength();
        }

        // Produces an empty list whenever endPage is below startPage.
        for (int page = startPage; page <= endPage; page++) {
            pages.add(page);
        }

        return pages;
    }

    /**
     * Runs after a page has been stored. A parked request is checked only if it has the same
     * selection and its page list contains the received page. It is fulfilled once DataCore holds
     * all of its pages, and the iterator removes it from the set before its callbacks run.
     */
    private void onPageReceived(ProductSelectionPage page) {
        // loop through any pending requests and see if we can fulfill them
        Iterator<PendingRequest> iterator = this.pendingRequests.iterator();

        while (iterator.hasNext()) {

            PendingRequest request = iterator.next();

            if (!page.getProductSelection().equals(request.getSelection())) {
                continue;
            }

            // Page lists are recomputed from the request's range on each call; they are not stored
            // with the request.
            List<ProductSelectionPage.Identifier> requestedPages = getPages(request.getRange(), page.getProductSelection());
            if (requestedPages.contains(page.getIdentifier())) {
                boolean allPagesLoaded = true;
                for (ProductSelectionPage.Identifier pageIdentifier : requestedPages) {
                    if (!dataCore.hasEntityForIdentifier(pageIdentifier)) {
                        allPagesLoaded = false;
                    }
                }

                if (allPagesLoaded) {
                    iterator.remove();
                    request.fulfill(requestedPages, dataCore);
                }
            }
        }
    }

    /**
     * A failed page fails every parked request of the same selection whose page span includes it,
     * even if its other pages have loaded or are still loading. Those other pages are still stored
     * by onNext when they arrive.
     */
    private void onPageReceivedWithError(ProductSelectionPage page, Throwable e) {
        // fail any pending requests that include the failed page
        Iterator<PendingRequest> iterator = this.pendingRequests.iterator();

        while (iterator.hasNext()) {

            PendingRequest request = iterator.next();

            if (!page.getProductSelection().equals(request.getSelection())) {
                continue;
            }

            List<ProductSelectionPage.Identifier> requestedPages = getPages(request.getRange(), page.getProductSelection());
            if (requestedPages.contains(page.getIdentifier())) {
                // just fail the entire request if any page has encountered a failure
                request.getCallbacks().onFailure(e);
                iterator.remove();
            }
        }
    }

    /**
     * Collects cached products page by page, taking from each page only the product identifiers
     * inside the range. Every page identifier passed in must already be in DataCore; the callers
     * here invoke it only once all pages are present.
     */
    public static List<Product> getCachedProductsForRange(Range range, List<ProductSelectionPage.Identifier> pages, DataCore dataCore) {
        List<Product> products = new ArrayList<>();
        for (ProductSelectionPage.Identifier pageIdentifier : pages) {
            ProductSelectionPage page = dataCore.getEntity(pageIdentifier);

            for (OutlinedProduct.Identifier productIdentifier : page.getProductIdentifiersForRange(range)) {
                products.add(dataCore.getEntity(productIdentifier));
            }
        }

        return products;
    }


    // internal

    interface PendingRequest {
        /**
         * Decides which pages the request waits for; onPageReceived derives them again from this
         * range.
         */
        Range getRange();

        ProductSelection getSelection();

        ProductCallbacks getCallbacks();

        /**
         * Called once all of the request's pages are in DataCore, with the identifiers derived
         * from its range; pages.get(0) is the lowest of them.
         */
        void fulfill(List<ProductSelectionPage.Identifier> pages, DataCore dataCore);

    }

    /**
     * Request for a selection's filter list and total count, with its range fixed to (0, page
     * length) so that it depends on page 0 alone.
     */
    static class PendingFiltersRequest implements ProductSelectionRepository.PendingRequest {
        private final ProductSelection selection;
        private final Range range;
        private final ProductFiltersCallbacks callbacks;

        public PendingFiltersRequest(ProductSelection selection, ProductFiltersCallbacks callbacks) {
            this.selection = selection;
            this.range = new Range(0, ProductSelection.Companion.getPageLength());
            this.callbacks = callbacks;
        }

        @Override
        public Range getRange() {
            return range;
        }

        @Override
        public ProductSelection getSelection() {
            return selection;
        }

        @Override
        public ProductFiltersCallbacks getCallbacks() {
            return callbacks;
        }

        @Override
        public void fulfill(List<ProductSelectionPage.Identifier> pages, DataCore dataCore) {
            // The count and filter list are read as fetchPage stored them for page 0. If page 0's
            // response had no filters, none was stored, and this lookup gets whatever DataCore
            // returns for a missing entity.
            ProductSelectionCount productCount = dataCore.getEntity(new ProductSelectionCount.Identifier(selection));

            FilterList filters = dataCore.getEntity(new FilterList.Identifier(pages.get(0)));
            callbacks.onSuccess(
                    productCount.count,
                    filters
            );
        }
    }

    /**
     * Same shape as PendingFiltersRequest, but answers with the SortingOptionList stored with page
     * 0.
     */
    static class PendingSortingOptionsRequest implements ProductSelectionRepository.PendingRequest {
        private final ProductSelection selection;
        private final Range range;
        private final ProductSortingOptionsCallbacks callbacks;

        public PendingSortingOptionsRequest(ProductSelection selection, ProductSortingOptionsCallbacks callbacks) {
            this.selection = selection;
            this.range = new Range(0, ProductSelection.Companion.getPageLength());
            this.callbacks = callbacks;
        }

        @Override
        public Range getRange() {
            return range;
        }

        @Override
        public ProductSelection getSelection() {
            return selection;
        }

        @Override
        public ProductSortingOptionsCallbacks getCallbacks() {
            return callbacks;
        }

        @Override
        public void fulfill(List<ProductSelectionPage.Identifier> pages, DataCore dataCore) {
            ProductSelectionCount productCount = dataCore.getEntity(new ProductSelectionCount.Identifier(selection));

            SortingOptionList sortingOptions = dataCore.getEntity(new SortingOptionList.Identifier(pages.get(0)));

            callbacks.onSuccess(
                    productCount.count,
                    sortingOptions
            );
        }
    }

    /**
     * Request for the products within an arbitrary range, plus the total count.
     */
    static class PendingProductsRequest implements ProductSelectionRepository.PendingRequest {
        private final ProductSelection selection;
        private final Range range;
        private final ProductRangeCallbacks callbacks;

        public PendingProductsRequest(ProductSelection selection, Range range, ProductRangeCallbacks callbacks) {
            this.selection = selection;
            this.range = range;
            this.callbacks = callbacks;
        }

        /**
         * Without a range, covers only the first page, (0, page length).
         */
        public PendingProductsRequest(ProductSelection selection, ProductRangeCallbacks callbacks) {
            this.selection = selection;
            this.range = new Range(0, ProductSelection.Companion.getPageLength());
            this.callbacks = callbacks;
        }

        @Override
        public Range getRange() {
            return range;
        }

        @Override
        public ProductSelection getSelection() {
            return selection;
        }

        @Override
        public ProductCallbacks getCallbacks() {
            return callbacks;
        }

        @Override
        public void fulfill(List<ProductSelectionPage.Identifier> pages, DataCore dataCore) {
            ProductSelectionCount productCount = dataCore.getEntity(new ProductSelectionCount.Identifier(selection));

            List<Product> products = ProductSelectionRepository.getCachedProductsForRange(range, pages, dataCore);
            // A missing count entity is reported as 0 rather than causing a failure.
            callbacks.onSuccess(productCount != null ? productCount.count : 0, products);
        }
    }

    /**
     * Returns a cached product count for a plain category selection, without any fetch. It returns
     * -1 when no estimate applies: the selection is not a CategoryProductSelection, it has a query
     * or filter list, it lacks a non-root category id, or that category is not in DataCore.
     */
    public int getEstimatedProductCount(ProductSelection selection) {
        if (!(selection instanceof CategoryProductSelection)) {
            return -1;
        }

        CategoryProductSelection catSelection = (CategoryProductSelection) selection;

        if (catSelection.getQuery() != null || catSelection.getFilterList() != null || catSelection.getNonRootCategoryId() == null) {
            return -1;
        }

        Category category = dataCore.getEntity(new Category.Identifier(catSelection.getNonRootCategoryId()));
        if (category == null) {
            return -1;
        }

        return category.getProductCount();
    }
}
