package com.solletix.core.library.injection;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Stand-in for GlideApp, which Glide's annotation processor generates (no processors run here): the one call the
 * app makes, handed on to Glide.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
