/*
 * Carries a content page item between screens as a JSON string in a Bundle: bundle() writes it
 * with the shared Gson instance under one key, and item() reads it back from that key.
 */
package com.solletix.core.viewmodels.contentpages;

import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.util.GsonUtils;

public abstract class ContentPagesViewModelFactory {

    private static final String ITEM_KEY = "item";

    public static Bundle bundle(Content_page_item item) {
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_KEY, GsonUtils.getGson().toJson(item));
        return bundle;
    }

    public static Content_page_item item(Bundle bundle) {
        final String itemJson = bundle.getString(ITEM_KEY);
        try {
            return GsonUtils.getGson().fromJson(itemJson, Content_page_item.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON yields null rather than an exception, so callers must be ready for a
            // missing item.
            return null;
        }
    }

}
