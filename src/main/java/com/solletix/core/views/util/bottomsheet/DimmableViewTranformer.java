package com.solletix.core.views.util.bottomsheet;

import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.ViewTransformer;

/**
 * Leaves the content under a bottom sheet as it is and dims it in step with the sheet: no dim
 * while the sheet is hidden, scrimAlpha when it is fully shown.
 */
public class DimmableViewTranformer implements ViewTransformer {

    private final float scrimAlpha;

    public DimmableViewTranformer(float scrimAlpha) {
        this.scrimAlpha = scrimAlpha;
    }

    @Override
    public void transformView(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view) {
    }

    @Override
    public float getDimAlpha(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view) {
        if (maxTranslation <= 0) {
            return 0;
        }
        return scrimAlpha * Math.min(1f, translation / maxTranslation);
    }
}
