/*
 * Answers drawable, string, dimension, locale and country lookups against an Android Context, and
 * lets a StoreTheme refuse themed drawables. Integer-keyed drawable lookups go through a string
 * resource whose text names the drawable, and that name is searched in the app's package first and
 * the core package second. setLocale replaces the held context with one for the new locale, so
 * every later lookup reads from it, and the first call records the prior default locale for
 * getDeviceLocale.
 */
package com.solletix.core.library.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.solletix.core.R;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.util.LocaleHelper;

import java.util.Locale;

import javax.inject.Inject;

public class AndroidResources implements Resources {
	/**
	 * Not final because setLocale swaps in a locale-specific context.
	 */
	private Context context;
    private Locale originalDeviceLocale;
	private final StoreTheme storeTheme;

	@Inject
	public AndroidResources(Context context, StoreTheme storeTheme) {
		this.context = context;
		this.storeTheme = storeTheme;
	}

	@Override
	public void setLocale(Locale locale) {
		// Recorded only on the first call, so later overrides keep reporting the locale that was
		// the default before any override.
		if (this.originalDeviceLocale == null) {
			originalDeviceLocale = Locale.getDefault();
		}
		context = LocaleHelper.setLocale(context, locale);
	}
	
	@Override
	public Locale getDeviceLocale() {
		if (originalDeviceLocale != null) return originalDeviceLocale;
		return Locale.getDefault();
	}

	// Return the first drawable that resolves, otherwise fall back to next value in sequence
	@Override
	public Drawable getDrawable(int ... drawableIds) {
		for (int drawableId : drawableIds) {
			// Delegates to the private single-id variant, which yields null for ids the theme
			// refuses, for zero and for missing resources, so the loop moves on to the next
			// candidate.
			Drawable drawable = getDrawable(drawableId);
			if (drawable != null) return drawable;
		}
		return null;
	}

	@Override
	public Drawable getDrawable(String ...drawableNames) {
		for (String drawableName : drawableNames) {
			int drawableId = getMerchantIdentifier(drawableName, "drawable");
			// Unknown names resolve to 0; skip them instead of failing the lookup
			if (drawableId == NULL_RESOURCE) continue;
			Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
			if (drawable != null) return drawable;
		}
		return null;
	}

	/**
	 * Resolves the drawable named by the given string resource.
	 * Returns 0 if the theme doesn't use it and -1 if it can't be resolved.
	 */
	@Override
	public int getDrawableId(int resourceId) {
		int drawableId = -1;
		// A zero id and a theme that refuses the id both return zero before any lookup.
		if (!storeTheme.shouldUseDrawable(resourceId) || resourceId == NULL_RESOURCE) {
			return NULL_RESOURCE;
		}
		try {
			// If the string resource itself is missing, the exception leaves the -1 set above; if
			// the name it holds matches no drawable in either package, zero comes back.
			drawableId = getIdentifier(resourceId);
		} catch (android.content.res.Resources.NotFoundException ignored) {
		}
		return drawableId;
	}

	@Override
	public Bitmap decodeBitmap(int resource) {
		// Unlike getDrawableId, this neither consults the theme nor catches a missing string
		// resource.
		int drawable = getIdentifier(resource);
		return BitmapFactory.decodeResource(context.getResources(), drawable);
	}

	private Drawable getDrawable(int idx) {
		Drawable drawable = null;
		if (!storeTheme.shouldUseDrawable(idx) || idx == NULL_RESOURCE) {
			return null;
		}
		try {
			int drawableId = getIdentifier(idx);
			drawable = context.getResources().getDrawable(drawableId, context.getTheme());
		} catch (android.content.res.Resources.NotFoundException ignored) {
		}
		return drawable;
	}

	@Override
	public String getString(int resourceId) {
		return context.getResources().getString(resourceId);
	}

	@Override
	public String getString(int resourceId, Object... formatArgs) {
		return context.getResources().getString(resourceId, formatArgs);
	}

	@Override
	public String getString(String name) {
		try {
            // An unknown name yields id 0, for which getString throws NotFoundException, so the
            // catch turns it into null.
            int stringId = getMerchantIdentifier(name, "string");
            return getString(stringId);
        } catch (android.content.res.Resources.NotFoundException ignored) {
            return null;
        }
	}

	@Override
	public String[] getStringArray(int resourceId) {
		return context.getResources().getStringArray(resourceId);
	}
	
	@Override
	public float getDimension(int resourceId) {
		return context.getResources().getDimension(resourceId);
	}

	@Override
	public Locale getLocale() {
		return context.getResources().getConfiguration().locale;
	}
	
	@Override
	public String getLanguage() {
		return getString(R.string._language_code);
	}

	/**
	 * Gets current country code
	 */
	@Override
	public String getCountryFromTelephonyService() {
		// SIM Card has a country assigned, use that
		String countryCode;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		countryCode = tm.getSimCountryIso();
		if (countryCode != null && countryCode.length() == 2) {
			return countryCode;
		}

		// The network country is read only when the SIM gave no two-letter code and the phone
		// isn't CDMA; otherwise the method falls through to null.
		if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
			countryCode = tm.getNetworkCountryIso();
			if (countryCode != null && countryCode.length() == 2) {
				return countryCode;
			}
		}

		return null;
	}
	
	public int getMerchantIdentifier(String name, String defType) {
		return getIdentifier(name, defType, context.getPackageName());
	}

	public int getCoreIdentifier(String name, String defType) {
		return getIdentifier(name, defType, "com.solletix.core");
	}

	public int getIdentifier(String name, String defType, String defPackage) {
		return context.getResources().getIdentifier(name, defType, defPackage);
	}

	@Override
	public int dpToPx(float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The cast truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
		return (int)(dp * metrics.density);
	}
	
	@Override
	public DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}
	
	@Override
	public Drawable createBitmapDrawable(Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	public int getIdentifier(String resourceName) {
		int id = getMerchantIdentifier(resourceName, "drawable");
		// App resources win over core ones: a name defined in both packages resolves to the app's
		// id, and a name in neither gives zero.
		if (id == NULL_RESOURCE) id = getCoreIdentifier(resourceName, "drawable");
		return id;
	}
	
	private int getIdentifier(int stringId) {
		// Throws NotFoundException when stringId isn't a string resource; the callers above either
		// catch it or let it propagate.
		return getIdentifier(context.getResources().getString(stringId));
	}
}
