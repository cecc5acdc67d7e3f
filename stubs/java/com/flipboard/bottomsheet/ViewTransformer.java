package com.flipboard.bottomsheet;

import android.view.View;

/**
 * Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet.ViewTransformer): changes the content view as the
 * sheet moves, and gives the dim laid over the content. The translation is how much of the sheet shows.
 */
public interface ViewTransformer {
    void transformView(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view);

    float getDimAlpha(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view);
}
