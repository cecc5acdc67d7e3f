/*
 * Holds the relative paths for the API's resources, either returned as strings for callers to
 * append or written straight onto a Uri.Builder. The string forms are built from one another, for
 * example the account, storefront and checkout paths, so changing a base method moves every path
 * built on it. None of the methods keep state between calls.
 */
package com.solletix.core.library.api;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Endpoints {
  @Inject public Endpoints() {
  }

  public String category(String slug) {
    return rootCategory() + "/" + slug;
  }

  public String rootCategory() {
    return "categories";
  }

  public void productSearch(Uri.Builder builder) {
    // The builder-based methods change the builder passed in and return nothing, so the order of
    // calls decides the order of the segments.
    builder.appendEncodedPath("products");
  }

  public void appendPathToProduct(Uri.Builder builder, String slug) {
    builder.appendEncodedPath("products");
    // appendPath percent-escapes the slug, so the slug "a b" becomes the segment "a%20b", while
    // the fixed segments are added unescaped.
    builder.appendPath(slug);
  }

  public void appendPathToProductAvailability(Uri.Builder builder, String slug) {
    appendPathToProduct(builder, slug);
    builder.appendEncodedPath("availability");
  }

  public void appendPathToProductRelated(Uri.Builder builder, String slug) {
    appendPathToProduct(builder, slug);
    builder.appendEncodedPath("related");
  }

  public String cart(String id) {
    // A null id gives just "cart"; the id "7" gives "cart/7".
    return "cart" + (id == null ? "" : "/" + id);
  }

  public String internalCheckout() {
    return "checkout";
  }

  public String externalCheckout() {
    return "checkout/external";
  }

  public String homeWall() {
    return "wall";
  }

  public String homeWallPreview(String token) {
    return "walls/" + token;
  }

  public String inAppMessages() {
    return "messages";
  }

  public String looks(int id) {
    return lookbooks() + "/" + id;
  }

  public String lookbooks() {
    return "lookbooks";
  }

  public String stores() {
    return "stores";
  }

  public String store(String storeId) {
    return stores() + "/" + storeId;
  }

  public String cookies() {
    return "cookies";
  }

  public String storefront() {
    return "storefront";
  }

  public String storefronts() {
    return "storefronts";
  }

  public String storefronts(String key) {
    return storefronts() + "/" + key;
  }

  /**
   * For the key "nl" this returns "storefronts/nl/countries".
   */
  public String countries(String key) {
    return storefronts() + "/" + key + "/countries";
  }

  public String events() {
    return "events";
  }

  public String contentPages() {
    return "contentpages";
  }

  public void appendPathToDeeplinkForWebshopUri(Uri.Builder builder, Uri webshopUri) {
    try {
      // The whole webshop URI is encoded as UTF-8 and turned into Base64 without line breaks, then
      // appended unescaped as the last path segment after links/deeplinks.
      String base64UrlEncoded = Base64.encodeToString(webshopUri.toString().getBytes("UTF-8"), Base64.NO_WRAP);
      builder.appendEncodedPath("links/deeplinks/" + base64UrlEncoded);
    } catch (UnsupportedEncodingException e) {
      // If encoding fails, the error is logged and the builder is left unchanged, so the caller
      // gets a URL without the deeplink path.
      Log.e("HS", "Could not build webshop-to-deeplink Url: " + e.getMessage());
    }
  }

  public void appendPushNotificationsInstallations(Uri.Builder builder) {
    builder.appendPath("push_notifications");
    builder.appendPath("installations");
  }

  public String trackOpenNotification() {
    return "push_notifications/open";
  }

  public String account() {
    return "account";
  }

  public String accountReset() {
    return account() + "/reset";
  }

  public String accountPassword() {
    return account() + "/password";
  }

  public String token() {
    return "token";
  }

  public String accountLoyalty() {
    return account() + "/loyalty";
  }

  public String auth(String hashid) {
    return "auth/" + hashid;
  }

  public void appendFeaturedProducts(Uri.Builder builder, String attributeName, String attributeValue, String category) {
    builder.appendPath("featured_products");
    builder.appendPath(attributeName);
    // The attribute name becomes a path segment and the attribute value goes into the visitor_id
    // query parameter; the cat parameter is added only when the category is not null.
    builder.appendQueryParameter("visitor_id", attributeValue);
    if (category != null) {
      builder.appendQueryParameter("cat", category);
    }
  }

  public String loyalty() {
    return "loyalty";
  }

  public String stockSubscriptions() {
    return "stock_subscriptions";
  }

  public String loyaltyVouchers() {
    return loyalty() + "/vouchers";
  }

  public String orders() {
    return "orders";
  }

  public String orderDetails(String callbackPathExtension) {
    return "orders/" + callbackPathExtension;
  }

  public String nativeCheckout(String token) {
    // A null token gives plain "checkout". The shipping, payment and finalize paths below build on
    // this, so shippingMethods(null) is "checkout/shipping_methods".
    return internalCheckout() + (token == null ? "" : "/" + token);
  }

  public String shippingMethods(String token) {
    return nativeCheckout(token) + "/shipping_methods";
  }

  public String paymentMethods(String token) {
    return nativeCheckout(token) + "/payment_methods";
  }

  public String finalizeNativeCheckout(String token) {
    return nativeCheckout(token) + "/finalize";
  }

  public String visitorId() {
    return "visitor_id";
  }

  public String webCheckoutUrl() {
    return "webcheckout";
  }

  public String webCheckoutConfiguration() {
    return "checkout/payment/configuration";
  }

  public String checkoutConfiguration() {
    return "nativecheckout";
  }

  public String activeExperiments() {
    return "active_experiments";
  }

}
