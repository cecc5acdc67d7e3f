/*
 * Declares the resource and locale lookups the library uses, so callers work against this contract
 * rather than an Android Context directly; AndroidResources implements it.
 */
package com.solletix.core.library.resources;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Provides access to a package's resource container and translation service.
 */

public interface Resources {
	/**
	 * Zero is the id Android returns for a name it can't find, and implementations use it to mean
	 * no resource.
	 */
	int NULL_RESOURCE = 0;
	void setLocale(Locale locale);
	Locale getLocale();
	Locale getDeviceLocale();
	Drawable getDrawable(int ...drawableIds);
	Drawable getDrawable(String ...drawableNames);
	int getDrawableId(int resourceId);
    Bitmap decodeBitmap(int resourceId);
    String getString(int resourceId);
	String getString(int resourceId, Object... formatArgs);
    String getString(String name);
	String[] getStringArray(int resourceId);
	float getDimension(int resourceId);
	String getCountryFromTelephonyService();
	int dpToPx(float dp);
	DisplayMetrics getDisplayMetrics();
	String getLanguage();
	Drawable createBitmapDrawable(Bitmap bitmap);
	int getIdentifier(String resourceString);
}
