/*
 * Turns an incoming deep-link Uri into one of the nested DeeplinkUri subtypes and, on demand, into
 * the navigation request that opens the matching screen. The static parse picks a subtype from the
 * Uri host alone and never reads the scheme. Each subtype's own parse reads the path segments or
 * query parameters it needs and returns null when they don't fit. Parsing and navigation are
 * separate steps: a parsed object only holds the extracted values, and getNavigationRequest later
 * wraps them in a request emitted through an RxJava 1 Observable. Content-extension links are the
 * one case whose decoding step the caller can replace.
 */
package com.solletix.core.library.deeplinks;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.util.Base64;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solletix.core.library.catalog.CatalogBrowseSpec;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.datasources.SingleDetailedProductDatasource;
import com.solletix.core.library.productselections.CategoryProductSelection;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.filters.FilterList;
import com.solletix.core.viewmodels.ContentExtensionViewModel;
import com.solletix.core.viewmodels.cart.CartNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainDeeplinkNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ActivateAccountFromDeeplinkRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CheckoutCompletionNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CreateAccountDeeplinkNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.DeveloperCrashNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HandleAuthResultRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomewallPreviewDeeplinkNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbooksRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.OrderHistoryDeeplinkNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.SearchNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.SettingsNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorSlideOverNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.WebComponentNavigationRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import rx.Observable;
import rx.functions.Func1;

/**
 * Subclasses are value holders, so callers can test the concrete type (for example
 * ProductInCategory or AccountMain) to learn which link kind was parsed, even where two kinds emit
 * the same sort of request.
 */
public abstract class DeeplinkUri {

    /**
     * Default entry point: content-extension url parameters are expected as Base64 text without
     * line wrapping. A value that fails to decode is printed to standard error and becomes null,
     * which makes ContentExtension.parse reject the whole link.
     */
    @Nullable
    public static DeeplinkUri parse(Uri uri) {
        return parse(uri, stringToBeDecoded -> {
            try {
                // new String(byte[]) turns the decoded bytes into text with the platform default
                // charset.
                return new String(Base64.decode(stringToBeDecoded, Base64.NO_WRAP));
            } catch (IllegalArgumentException e) {
                System.err.print("bad base64: " + stringToBeDecoded);
                return null;
            }
        });
    }

    /**
     * Host matching is exact and case-sensitive because it is a Java string switch. Example: a Uri
     * with host categories and path /shoes/products/42 goes to parseCategory and comes back as a
     * ProductInCategory holding Category("shoes") and Product("42"). The decoder is only consulted
     * for the contentextension host.
     */
    @Nullable
    public static DeeplinkUri parse(Uri uri, Func1<String, String> contentExtensionUriDecoder) {
        String host = uri.getHost();
        // Uris without an authority have no host and are rejected here; a switch on a null String
        // would throw a NullPointerException.
        if (host == null) {
            return null;
        }
        switch (host) {
            case TOKEN_TYPE_HOME:
                return Home.parse();
            case TOKEN_TYPE_CATEGORIES:
                return parseCategory(uri);
            case TOKEN_TYPE_PRODUCTS:
                // A bare product link reads its id from the first path segment; index 2 is used
                // instead when the product is nested under a category.
                return Product.parse(uri, 0);
            case TOKEN_TYPE_LOOKBOOKS:
                return Lookbook.parse(uri);
            case TOKEN_TYPE_HOMEWALLS:
                return Homewall.parse(uri);
            case TOKEN_TYPE_SEARCH:
                return Search.parse(uri);
            case TOKEN_TYPE_CART:
                return Cart.parse();
            case TOKEN_TYPE_CHECKOUT:
                return CheckoutCompletion.parse(uri);
            case TOKEN_TYPE_CONTENT_EXTENSION:
                return ContentExtension.parse(uri, contentExtensionUriDecoder);
            case TOKEN_TYPE_ACCOUNT:
                return Account.parse(uri);
            case TOKEN_TYPE_LOYALTY:
                return Loyalty.parse(uri);
            case TOKEN_TYPE_AUTH:
                return Auth.parse(uri);
            case TOKEN_PRODUCT_LIST:
                return ProductList.parse(uri);
            case TOKEN_TYPE_DEVELOPMENT:
                return Development.parse(uri);
            case TOKEN_TYPE_SETTINGS:
                return Settings.parse();
            case TOKEN_STORES:
                return Stores.parse();
        }
        // Reached for any host not matched above.
        return null;
    }

    /**
     * Host names recognised by parse; each one selects a single subtype.
     */
    private static final String TOKEN_TYPE_HOME = "home";
    private static final String TOKEN_TYPE_CATEGORIES = "categories";
    private static final String TOKEN_TYPE_PRODUCTS = "products";
    private static final String TOKEN_TYPE_LOOKBOOKS = "lookbooks";
    private static final String TOKEN_TYPE_HOMEWALLS = "homewalls";
    private static final String TOKEN_TYPE_SEARCH = "search";
    private static final String TOKEN_TYPE_CART = "cart";
    private static final String TOKEN_TYPE_CHECKOUT = "checkout";
    private static final String TOKEN_TYPE_AUTH = "auth";
    private static final String TOKEN_TYPE_CONTENT_EXTENSION = "contentextension";
    private static final String TOKEN_TYPE_ACCOUNT = "account";
    private static final String TOKEN_TYPE_LOYALTY = "loyalty";
    private static final String TOKEN_TYPE_DEVELOPMENT = "dev";
    private static final String TOKEN_TYPE_SETTINGS = "settings";
    private static final String TOKEN_STORES = "storelocator";

    /**
     * First-path-segment values that select a sub-case within a host: checkout completion, account
     * creation, activation, order history and loyalty vouchers.
     */
    private static final String TOKEN_CHECKOUT_COMPLETION = "completion";
    private static final String TOKEN_ACCOUNT_CREATION = "create";
    private static final String TOKEN_ACCOUNT_ACTIVATE = "activate";
    private static final String TOKEN_ACCOUNT_ORDERS = "orders";
    private static final String TOKEN_LOYALTY_VOUCHERS = "vouchers";

    /**
     * Second path segment of a checkout completion link, mapped to a
     * CheckoutCompletionReason.Type.
     */
    private static final String TOKEN_CHECKOUT_REASON_CANCELLED = "cancelled";
    private static final String TOKEN_CHECKOUT_REASON_FAILED = "failure";
    private static final String TOKEN_CHECKOUT_REASON_SUCCEEDED = "success";

    /**
     * productlist is matched as a host in parse; crash is the only path segment accepted under the
     * dev host.
     */
    private static final String TOKEN_PRODUCT_LIST = "productlist";
    private static final String TOKEN_DEVELOPMENT_CRASH_TEST = "crash";

    /**
     * Each call builds a new Observable; every subtype except a non-root Lookbook emits exactly
     * one request through Observable.just.
     */
    public abstract Observable<NavigationRequest> getNavigationRequest();

    /**
     * Order matters: Category.parse accepts any path with at least one segment, so trying it first
     * would absorb every /<category>/products/<product> link and ProductInCategory would never be
     * produced.
     */
    @Nullable
    private static DeeplinkUri parseCategory(Uri uri) {
        ProductInCategory productInCategory = ProductInCategory.parse(uri);
        if (productInCategory != null) {
            return productInCategory;
        }
        return Category.parse(uri);
    }

    /**
     * Carries no data; the Uri is not read, so any path or query under the home host is ignored.
     */
    public static class Home extends DeeplinkUri {

        @Nullable
        public static Home parse() {
            return new Home();
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(HomeRequest.INSTANCE);
        }
    }

    /**
     * Keeps both halves of a product-in-category link but navigates exactly like a plain product
     * link; the category is exposed to callers yet plays no part in the request.
     */
    public static class ProductInCategory extends DeeplinkUri {

        @NonNull
        public final Category categoryUri;
        @NonNull
        public final Product productUri;

        public ProductInCategory(@NonNull Category categoryUri, @NonNull Product productUri) {
            this.categoryUri = categoryUri;
            this.productUri = productUri;
        }

        @Nullable
        public static DeeplinkUri.ProductInCategory parse(Uri uri) {

            // Expects at least three path segments: /<category_id>/products/<product_id>
            if (uri.getPathSegments().size() < 3) {
                return null;
            }

            // The literal segment is compared case-sensitively, so /shoes/Products/42 falls
            // through to a plain Category("shoes").
            if (!uri.getPathSegments().get(1).equals("products")) {
                return null;
            }

            Category categoryUri = DeeplinkUri.Category.parse(uri);
            // Index 2 is the third segment, the product id; any segments after it are ignored.
            Product productUri = DeeplinkUri.Product.parse(uri, 2);

            if (categoryUri == null || productUri == null) {
                return null;
            }

            return new ProductInCategory(categoryUri, productUri);
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return productUri.getNavigationRequest();
        }
    }

    /**
     * Only the first path segment becomes the id; further segments are ignored here.
     */
    public static class Category extends DeeplinkUri {

        @NonNull
        public final String categoryId;

        public Category(@NonNull String categoryId) {
            this.categoryId = categoryId;
        }

        @Nullable
        public static DeeplinkUri.Category parse(Uri uri) {
            // An empty path, such as a bare categories host, yields null rather than a root
            // category.
            if (uri.getPathSegments().size() >= 1) {
                return new Category(uri.getPathSegments().get(0));
            } else {
                return null;
            }
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new CatalogBrowseNavigationRequest(categoryId));
        }
    }

    /**
     * Same shape as Category: the first path segment is the homewall id and an empty path is
     * rejected.
     */
    public static class Homewall extends DeeplinkUri {

        @NonNull
        public final String homewallId;

        public Homewall(@NonNull String homewallId) {
            this.homewallId = homewallId;
        }

        @Nullable
        public static DeeplinkUri.Homewall parse(Uri uri) {
            if (uri.getPathSegments().size() >= 1) {
                return new Homewall(uri.getPathSegments().get(0));
            } else {
                return null;
            }
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new HomewallPreviewDeeplinkNavigationRequest(homewallId));
        }
    }

    public static class Product extends DeeplinkUri {

        @NonNull
        public final String productId;

        public Product(@NonNull String productId) {
            this.productId = productId;
        }

        /**
         * index is zero-based, and the size > index check guarantees get(index) exists: index 0
         * needs at least one segment, index 2 needs three.
         */
        @Nullable
        public static Product parse(Uri uri, int index) {
            if (uri.getPathSegments().size() > index) {
                return new Product(uri.getPathSegments().get(index));
            } else {
                return null;
            }
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new ProductDetailNavigationRequest(new SingleDetailedProductDatasource.Spec(productId), 0));
        }

        /**
         * Equality and hash depend only on productId, so two links naming the same product compare
         * equal whichever path produced them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Product product = (Product) o;
            return Objects.equals(productId, product.productId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(productId);
        }
    }

    public static class Search extends DeeplinkUri {
        public final String query;

        /**
         * Never returns null: an empty path yields a Search with a null query. Path segments come
         * back decoded, so search/red%20shoes gives the query "red shoes"; segments after the
         * first are ignored.
         */
        @Nullable
        public static Search parse(@NonNull Uri uri) {
            if (uri.getPathSegments().size() >= 1) {
                return new Search(uri.getPathSegments().get(0));
            } else {
                return new Search(null);
            }
        }

        public Search(@Nullable String query) {
            this.query = query;
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            // A null query opens search with no text through a shared instance instead of
            // searching for a string.
            if (query == null) {
                return Observable.just(SearchNavigationRequest.Companion.getINSTANCE_OPEN_EMPTY());
            } else {
                return Observable.just(new SearchNavigationRequest(query));
            }
        }

        /**
         * Objects.equals and Objects.hash accept the null query, so two empty searches are equal
         * and hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Search search = (Search) o;
            return Objects.equals(query, search.query);
        }

        @Override
        public int hashCode() {
            return Objects.hash(query);
        }
    }

    /**
     * Ignores the Uri; every cart link produces the same singleton request.
     */
    public static class Cart extends DeeplinkUri {

        @Nullable
        public static Cart parse() {
            return new Cart();
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(CartNavigationRequest.INSTANCE);
        }
    }

    /**
     * Ignores the Uri; every settings link produces the same shared request instance.
     */
    public static class Settings extends DeeplinkUri {

        @Nullable
        public static Settings parse() {
            return new Settings();
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(SettingsNavigationRequest.Companion.getINSTANCE());
        }

        /**
         * Builds a link that parse maps back to Settings, because its host is the settings token.
         */
        public static Uri uri() {
            return Uri.parse("hs://settings");
        }
    }

    public static class CheckoutCompletion extends DeeplinkUri {
        public final CheckoutCompletionReason.Type reasonType;

        public CheckoutCompletion(CheckoutCompletionReason.Type reason) {
            this.reasonType = reason;
        }

        @Nullable
        public static CheckoutCompletion parse(Uri uri) {

            // Requires exactly two segments, e.g. /completion/success; one extra trailing segment
            // rejects the link.
            if (uri.getPathSegments().size() != 2) {
                return null;
            }

            if (!uri.getPathSegments().get(0).equals(TOKEN_CHECKOUT_COMPLETION)) {
                return null;
            }

            // Example: /completion/failure yields FAILED and /completion/success yields
            // PAYMENT_SUCCEEDED; any other reason text returns null.
            switch (uri.getPathSegments().get(1)) {
                case TOKEN_CHECKOUT_REASON_CANCELLED:
                    return new CheckoutCompletion(CheckoutCompletionReason.Type.CANCELLED);
                case TOKEN_CHECKOUT_REASON_FAILED:
                    return new CheckoutCompletion(CheckoutCompletionReason.Type.FAILED);
                case TOKEN_CHECKOUT_REASON_SUCCEEDED:
                    return new CheckoutCompletion(CheckoutCompletionReason.Type.PAYMENT_SUCCEEDED);
            }
            return null;
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            // The link only supplies the reason type, so the reason's second argument is passed as
            // null.
            return Observable.just(new CheckoutCompletionNavigationRequest(
                    new CheckoutCompletionReason(reasonType, null)
            ));
        }
    }

    public static class Lookbook extends DeeplinkUri {

        /**
         * Marker id for a link without a path; getNavigationRequest turns it into LookbooksRequest
         * instead of a single lookbook.
         */
        public static final int ROOT_ID = -1;

        final int id;

        public Lookbook(int id) {
            this.id = id;
        }

        @Nullable
        public static Lookbook parse(Uri uri) {
            // Zero segments gives the root; one segment must parse as a decimal int, so /12 gives
            // id 12, while /spring or /12/extra gives null.
            switch (uri.getPathSegments().size()) {
                case 0:
                    return new Lookbook(ROOT_ID);
                case 1:
                    String idString = uri.getPathSegments().get(0);
                    try {
                        return new Lookbook(Integer.parseInt(idString));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                default:
                    return null;
            }
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            if (id == ROOT_ID) {
                return Observable.just(LookbooksRequest.Companion.getINSTANCE());
            }
            // The delegate returns an RxJava 3 source, so it is adapted to the RxJava 1 Observable
            // this API returns; DROP discards items emitted while the RxJava 1 subscriber has no
            // outstanding demand.
            return RxJavaInterop.toV1Observable(new LookbookNavigationRequestDelegate(id).lookbookNavigationRequest(),
                    BackpressureStrategy.DROP);
        }
    }

    public static class ProductList extends DeeplinkUri {
        public final String title;
        public final CategoryProductSelection productSelection;

        public ProductList(@Nullable String title, CategoryProductSelection productSelection) {
            this.title = title;
            this.productSelection = productSelection;
        }

        @Nullable
        public static ProductList parse(Uri uri) {

            // UrlQuerySanitizer drops parameters it has not registered unless unregistered ones
            // are allowed; enabling that with a permissive value sanitizer keeps arbitrary
            // parameter names and values from the link.
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
            // A link without a query skips parsing and leaves an empty parameter list, so category
            // and title then resolve as absent parameters.
            if (uri.getQuery() != null) {
                sanitizer.parseQuery(uri.getQuery());
            }

            // The accumulator lambda appends one name/value Pair per sanitizer parameter to the
            // shared ArrayList and returns that same list.
            List<Pair<String, String>> params = F.reduce(sanitizer.getParameterList(), new ArrayList<>(), (memo, p1) -> {
                memo.add(new Pair<>(p1.mParameter, p1.mValue));
                return memo;
            });

            QueryParameterParser queryParameterParser = new QueryParameterParser();
            QueryParameter queryParameter = queryParameterParser.parse(params);
            // Filters, category and title all come from this one parsed QueryParameter.
            FilterList filterList = QueryParameterKt.getFilterList(queryParameter);

            String categoryId = queryParameter.get("category").getStringValue();

            // Without a category parameter the selection starts at the root category; otherwise it
            // targets that id, and both use the same filter list. Example:
            // ?category=shoes&title=Sale selects category shoes under the title Sale.
            CategoryProductSelection selection = categoryId == null ? CategoryProductSelection.rootCategorySelection(null, filterList) : new CategoryProductSelection(null, categoryId, filterList);

            return new ProductList(queryParameter.get("title").getStringValue(), selection);
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new CatalogBrowseNavigationRequest(new CatalogBrowseSpec.ProductSelectionSpec(this.title, this.productSelection)));
        }
    }

    public static class ContentExtension extends DeeplinkUri {

        /**
         * Source-retained IntDef that lets lint restrict type to TYPE_DATA or TYPE_URL; it has no
         * runtime effect.
         */
        @IntDef({TYPE_DATA, TYPE_URL})
        @Retention(RetentionPolicy.SOURCE)
        @interface Type {
        }

        static final int TYPE_DATA = 0;
        public static final int TYPE_URL = 1;

        String title;
        @Type
        int type;
        String content;

        public ContentExtension(String title, @Type int type, String content) {
            this.title = title;
            this.type = type;
            this.content = content;
        }

        /**
         * Both the title and url query parameters must be present. The url value passes through
         * the decoder, and a null result rejects the link. Parsed links are therefore always
         * TYPE_URL, holding the decoded text as content.
         */
        @Nullable
        public static ContentExtension parse(Uri uri, Func1<String, String> urlDataDecoder) {
            String title = uri.getQueryParameter("title");
            String dataUrl = uri.getQueryParameter("url");
            if (title != null && dataUrl != null) {
                String url = urlDataDecoder.call(dataUrl);
                if (url == null) {
                    return null;
                }
                return new ContentExtension(title, TYPE_URL, url);
            } else {
                return null;
            }
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            ContentExtensionViewModel.Configuration configuration = ContentExtensionViewModel.Configuration.CONTENT_EXTENSION;
            // TYPE_URL hands content to the url factory; any other type value goes to the data
            // factory.
            if (this.type == TYPE_URL) {
                return Observable.just(ContentExtensionRequest.Companion.createForUrl(title, content, configuration, 1L));
            } else {
                return Observable.just(ContentExtensionRequest.Companion.createForData(title, content, configuration));
            }
        }

        /**
         * Compares type first, then title and content; title and content are dereferenced, so both
         * must be non-null, which parse ensures.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ContentExtension that = (ContentExtension) o;

            if (type != that.type) return false;
            if (!title.equals(that.title)) return false;
            return content.equals(that.content);
        }

        @Override
        public int hashCode() {
            // Combines title, type and content with the usual 31 multiplier, using the same fields
            // as equals.
            int result = title.hashCode();
            result = 31 * result + type;
            result = 31 * result + content.hashCode();
            return result;
        }

        public String getContent() {
            return content;
        }

        @Type
        public int getType() {
            return type;
        }
    }

    public static class Account extends DeeplinkUri {

        /**
         * The prebuilt request that getNavigationRequest emits; the subclasses add no fields, so
         * they differ only in class, which equals takes into account.
         */
        private final NavigationRequest request;

        public Account(NavigationRequest request) {
            this.request = request;
        }

        /**
         * Example: /orders/1234 gives an order-history request for 1234, and /orders alone passes
         * a null order number. /activate reads the handle and token query parameters, either of
         * which may be null. An unknown first segment returns null.
         */
        @Nullable
        public static Account parse(Uri uri) {
            if (uri.getPathSegments().size() >= 1) {
                switch (uri.getPathSegments().get(0)) {
                    case TOKEN_ACCOUNT_CREATION:
                        // Returned as AccountCreation so callers can tell it apart by type,
                        // although it emits its request like any Account.
                        return new AccountCreation(CreateAccountDeeplinkNavigationRequest.INSTANCE);
                    case TOKEN_ACCOUNT_ACTIVATE:
                        return new Account(new ActivateAccountFromDeeplinkRequest(uri.getQueryParameter("handle"),
                                uri.getQueryParameter("token")));
                    case TOKEN_ACCOUNT_ORDERS:
                        String orderNumber = null;
                        if (uri.getPathSegments().size() >= 2) orderNumber = uri.getPathSegments().get(1);
                        return new Account(new OrderHistoryDeeplinkNavigationRequest(orderNumber));
                }
                return null;
            }
            // Without path segments the main account screen is opened
            return new AccountMain(AccountMainDeeplinkNavigationRequest.INSTANCE);
        }

        /**
         * Wraps a web component request for componentId in a plain Account; only componentId
         * shapes the request.
         */
        public static DeeplinkUri.Account webComponentDeeplink(String componentId, Uri uri) {
            return new Account(new WebComponentNavigationRequest(componentId));
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(request);
        }

        /**
         * The getClass comparison means an Account, AccountMain, AccountCreation or Loyalty
         * holding the same request never equal one another.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Account account = (Account) o;

            // Null-safe comparison: two instances with null requests are equal, and hashCode
            // returns 0 for them.
            return request != null ? request.equals(account.request) : account.request == null;
        }

        @Override
        public int hashCode() {
            return request != null ? request.hashCode() : 0;
        }
    }

    public static class AccountMain extends Account {

        public AccountMain(NavigationRequest request) {
            super(request);
        }
    }

    public static class AccountCreation extends Account {

        public AccountCreation(NavigationRequest request) {
            super(request);
        }
    }

    public abstract static class Auth extends DeeplinkUri {

        /**
         * Reads the code and error query parameters; error wins when both are present, and a link
         * with neither returns null. Example: ?code=abc gives Success("abc"), while
         * ?error=denied&code=abc gives Error("denied").
         */
        @Nullable
        public static Auth parse(Uri uri) {
            String code = uri.getQueryParameter("code");
            String error = uri.getQueryParameter("error");
            if (error == null && code == null) {
                return null;
            }
            if (error != null) {
                return new Error(error);
            } else {
                return new Success(code);
            }
        }

        /**
         * Holds the code from a successful auth link; parse only builds it with a non-null code.
         */
        static class Success extends Auth {

            public final String code;

            Success(final String code) {
                this.code = code;
            }

            @Override
            public Observable<NavigationRequest> getNavigationRequest() {
                return Observable.just(new HandleAuthResultRequest.SuccessAuthResult(code));
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                final Success success = (Success) o;

                // Null-safe so instances built directly with a null code still compare and hash
                // consistently.
                return code != null ? code.equals(success.code) : success.code == null;
            }

            @Override
            public int hashCode() {
                return code != null ? code.hashCode() : 0;
            }
        }

        /**
         * Holds the error text of a failed auth link; parse builds it whenever the error parameter
         * is present.
         */
        static class Error extends Auth {
            public final String error;

            Error(final String error) {
                this.error = error;
            }

            @Override
            public Observable<NavigationRequest> getNavigationRequest() {
                return Observable.just(new HandleAuthResultRequest.ErrorAuthResult(error));
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                final Error error1 = (Error) o;

                return error != null ? error.equals(error1.error) : error1.error == null;
            }

            @Override
            public int hashCode() {
                return error != null ? error.hashCode() : 0;
            }
        }
    }

    /**
     * Ignores the Uri; each storelocator link gets a newly created slide-over request.
     */
    public static class Stores extends DeeplinkUri {

        @Nullable
        public static Stores parse() {
            return new Stores();
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new StoreLocatorSlideOverNavigationRequest());
        }
    }

    public static class Development extends DeeplinkUri {
        @Nullable
        public static Development parse(Uri uri) {
            // Only the exact path /crash is accepted; any other single segment, or zero or several
            // segments, returns null.
            if (uri.getPathSegments().size() != 1) {
                return null;
            }
            switch (uri.getPathSegments().get(0)) {
                case TOKEN_DEVELOPMENT_CRASH_TEST:
                    return new Development();
            }
            return null;
        }

        @Override
        public Observable<NavigationRequest> getNavigationRequest() {
            return Observable.just(new DeveloperCrashNavigationRequest());
        }
    }

    /**
     * Reuses Account's request handling by copying the request out of an Account built by
     * webComponentDeeplink; being its own class keeps it distinct from Account in equals.
     */
    public static class Loyalty extends Account {
        public Loyalty(Account account) {
            // The private request field is reachable here because both classes are nested in
            // DeeplinkUri.
            super(account.request);
        }

        @Nullable
        public static Loyalty parse(Uri uri) {
            List<String> pathSegments = uri.getPathSegments();
            // size() is never negative, so this rejects only an empty path.
            if (pathSegments.size() <= 0) {
                return null;
            }
            String token = pathSegments.get(0);
            // Only vouchers is accepted, and it becomes a web component request whose component id
            // is vouchers; any other first segment returns null.
            if (Objects.equals(token, TOKEN_LOYALTY_VOUCHERS)) {
                return new Loyalty(Account.webComponentDeeplink(TOKEN_LOYALTY_VOUCHERS, uri));
            }

            return null;
        }
    }
}
