/*
 * Lets product-description extensions supply rows whose content opens in a content extension view.
 * RowDescriptionConfiguration holds a row's title, content and type. getProductDescriptionItem
 * turns it into a DescriptionRowItem and attaches a request built either from inline data or from
 * a URL. The cookie flag can only be set to true through the factory method, and it reaches the
 * request only for URL rows.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.library.productdetail.description.DescriptionRowItem;
import com.solletix.core.library.productdetail.description.ProductDescriptionConfiguration;
import com.solletix.core.library.productdetail.description.ProductDescriptionItem;
import com.solletix.core.library.productdetail.description.ProductDescriptionItemProvider;
import com.solletix.core.viewmodels.ContentExtensionViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ProductDescriptionExtension extends Extension<ProductDescriptionExtensionPoint>, ProductDescriptionItemProvider {

  class RowDescriptionConfiguration extends ProductDescriptionConfiguration {
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {}

    /**
     * Allowed values of type: DATA treats content as inline data, and URL treats it as an address
     * to load.
     */
    public static final int DATA = 0;
    public static final int URL  = 1;

    public final String title;
    public final String content;
    public final int    type;
    /**
     * Defaults to false, so rows made with the public constructor never ask for personal cookies.
     */
    private boolean injectPersonalCookies = false;

    public RowDescriptionConfiguration(String identifier, int sortHint, @Type int type, String title, String content) {
      super(identifier, sortHint);
      this.type    = type;
      this.title   = title;
      this.content = content;
    }

    private RowDescriptionConfiguration(String identifier, int sortHint, @Type int type, String title, String content, boolean injectCookies) {
      super(identifier, sortHint);
      this.type    = type;
      this.title   = title;
      this.content = content;
      this.injectPersonalCookies = injectCookies;
    }

    @Override
    public ProductDescriptionItem getProductDescriptionItem() {
      DescriptionRowItem item = new DescriptionRowItem(identifier, sortHint, title);

      ContentExtensionRequest contentExtensionRequest;
      // A new row item is built on every call. An unknown type, such as 2, fails here with
      // IllegalArgumentException instead of producing a row without a request.
      switch (type) {
        case DATA: {
          ContentExtensionViewModel.Configuration configuration = ContentExtensionViewModel.Configuration.WEB_EXTENSION;
          contentExtensionRequest = ContentExtensionRequest.Companion.createForData(item.getTitle(), content, configuration);
        } break;
        case URL: {
          // The fourth argument carries injectPersonalCookies, so a URL row made by
          // createRowDescriptionConfigPersonalCookiesEnabled passes true here.
          ContentExtensionViewModel.Configuration configuration = new ContentExtensionViewModel.Configuration(true, true, true, injectPersonalCookies);
          contentExtensionRequest = ContentExtensionRequest.Companion.createForUrl(item.getTitle(), content, configuration, 1L);
        } break;
        default: {
          throw new IllegalArgumentException("Could not handle ProductDescriptionConfiguration type " + type);
        }
      }
      item.getViewModel().setRequest(contentExtensionRequest);

      return item;
    }

    public static RowDescriptionConfiguration createRowDescriptionConfigPersonalCookiesEnabled(String identifier, int sortHint, @Type int type, String title,
                                                                                String content) {
      return new RowDescriptionConfiguration(identifier,sortHint, type, title, content, true );
    }

    /**
     * Gives the same result as the public constructor, with the cookie flag stated explicitly as
     * false.
     */
    public static RowDescriptionConfiguration createRowDescriptionConfigPersonalCookiesDisabled(String identifier, int sortHint, @Type int type, String title, String content) {
       return new RowDescriptionConfiguration(identifier,sortHint, type, title, content, false );
    }

  }
}
