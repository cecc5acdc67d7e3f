package com.solletix.core.util;

import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;

public class SplashHelper {
    /**
     * A splash screen is shown when the store supplies a splash background drawable.
     */
    public static boolean hasSplashScreen(Resources resources) {
        return resources.getDrawable(R.string.asset_splash_background) != null;
    }
}
