package com.solletix.core.library.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.checkout.CheckoutCompletionReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is enough here: parsing needs only Android's Uri and Base64.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeeplinkUriTest {
    private static DeeplinkUri parse(String link) {
        return DeeplinkUri.parse(Uri.parse(link));
    }

    @Test
    public void catalogLinks() {
        assertTrue(parse("hs://home") instanceof DeeplinkUri.Home);
        assertEquals("men", ((DeeplinkUri.Category) parse("hs://categories/men")).categoryId);
        DeeplinkUri.ProductInCategory inCategory = (DeeplinkUri.ProductInCategory) parse("hs://categories/men/products/p1");
        assertEquals("men", inCategory.categoryUri.categoryId);
        assertEquals("p1", inCategory.productUri.productId);
        assertNull(parse("hs://categories"));
        assertEquals("p2", ((DeeplinkUri.Product) parse("hs://products/p2")).productId);
        assertNull(parse("hs://products"));
        assertEquals(DeeplinkUri.Lookbook.ROOT_ID, ((DeeplinkUri.Lookbook) parse("hs://lookbooks")).id);
        // The lookbook id is read as a number: bare lookbooks gives ROOT_ID, 7 gives 7, and a
        // non-numeric segment gives null.
        assertEquals(7, ((DeeplinkUri.Lookbook) parse("hs://lookbooks/7")).id);
        assertNull(parse("hs://lookbooks/seven"));
        assertEquals("spring", ((DeeplinkUri.Homewall) parse("hs://homewalls/spring")).homewallId);
        // A search link without a term still parses; only its query is null.
        assertNull(((DeeplinkUri.Search) parse("hs://search")).query);
        assertEquals("shoes", ((DeeplinkUri.Search) parse("hs://search/shoes")).query);
        // The filter entry becomes the API parameter color:in with its two values joined by a
        // pipe, red|blue, and category=sale becomes cat=sale.
        DeeplinkUri.ProductList list = (DeeplinkUri.ProductList) parse("hs://productlist?category=sale&title=Sale"
                + "&filters[0][attribute]=color&filters[0][in][]=red&filters[0][in][]=blue");
        assertEquals("Sale", list.title);
        Uri.Builder request = new Uri.Builder();
        list.productSelection.buildApiUrl(new Endpoints(), request);
        assertEquals("sale", request.build().getQueryParameter("cat"));
        assertEquals("red|blue", request.build().getQueryParameter("color:in"));
        assertTrue(parse("hs://cart") instanceof DeeplinkUri.Cart);
        assertTrue(parse("hs://storelocator") instanceof DeeplinkUri.Stores);
        assertTrue(parse("hs://settings") instanceof DeeplinkUri.Settings);
        assertNull(parse("hs://unknown"));
        // A scheme with nothing after it parses to null.
        assertNull(parse("hs:"));
    }

    @Test
    public void accountCheckoutAndServiceLinks() {
        // Only success, failure and cancelled map to completion types; any other last segment
        // gives null.
        assertEquals(CheckoutCompletionReason.Type.PAYMENT_SUCCEEDED, ((DeeplinkUri.CheckoutCompletion) parse("hs://checkout/completion/success")).reasonType);
        assertEquals(CheckoutCompletionReason.Type.FAILED, ((DeeplinkUri.CheckoutCompletion) parse("hs://checkout/completion/failure")).reasonType);
        assertEquals(CheckoutCompletionReason.Type.CANCELLED, ((DeeplinkUri.CheckoutCompletion) parse("hs://checkout/completion/cancelled")).reasonType);
        assertNull(parse("hs://checkout/completion/later"));

        // The url parameter is Base64 with NO_WRAP, and getContent returns it decoded. Without url
        // the link is null, even with a title.
        String url = Base64.encodeToString("https://example.com/page".getBytes(), Base64.NO_WRAP);
        DeeplinkUri.ContentExtension content = (DeeplinkUri.ContentExtension) parse("hs://contentextension?title=Info&url=" + url);
        assertEquals("https://example.com/page", content.getContent());
        assertEquals(DeeplinkUri.ContentExtension.TYPE_URL, content.getType());
        assertNull(parse("hs://contentextension?title=Info"));

        assertTrue(parse("hs://account") instanceof DeeplinkUri.AccountMain);
        assertTrue(parse("hs://account/create") instanceof DeeplinkUri.AccountCreation);
        DeeplinkUri activate = parse("hs://account/activate?handle=jane&token=t1");
        // Activation and order links give the Account class itself, which is why the exact class
        // is compared instead of using instanceof.
        assertEquals(DeeplinkUri.Account.class, activate.getClass());
        assertEquals(DeeplinkUri.Account.class, parse("hs://account/orders/1001").getClass());
        assertNull(parse("hs://account/other"));
        assertTrue(parse("hs://loyalty/vouchers") instanceof DeeplinkUri.Loyalty);
        assertNull(parse("hs://loyalty"));

        assertEquals("c1", ((DeeplinkUri.Auth.Success) parse("hs://auth?code=c1")).code);
        // When error is present it wins over code, and the link becomes an Auth.Error.
        assertEquals("denied", ((DeeplinkUri.Auth.Error) parse("hs://auth?code=c1&error=denied")).error);
        assertNull(parse("hs://auth"));
        assertTrue(parse("hs://dev/crash") instanceof DeeplinkUri.Development);
        assertNull(parse("hs://dev/other"));
        // A settings link is not an Account, so instanceof on Account does not match every screen.
        assertFalse(parse("hs://settings") instanceof DeeplinkUri.Account);
    }

    @Test
    public void productListLinkWithoutQueryOpensTheWholeCatalog() {
        // With no query, the title is null and the selection names no category other than the
        // root.
        DeeplinkUri.ProductList list = (DeeplinkUri.ProductList) parse("hs://productlist");
        assertNull(list.title);
        assertNull(list.productSelection.getNonRootCategoryId());
    }
}
