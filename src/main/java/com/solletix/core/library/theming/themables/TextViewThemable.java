/*
 * Applies theme values to any TextView or subclass by passing them straight to the view. Colours
 * reach both the text and any compound drawables. Case changes use the platform all-caps on
 * Android O and later, and an own transformation method before that. Strikethrough and underline
 * are single paint bits that are set or cleared without touching the others. Two nested
 * TransformationMethod classes change the letter case while keeping spans.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solletix.core.views.util.ViewUtils;

public class TextViewThemable<V extends TextView> extends ViewThemable<V> {
	public TextViewThemable(V view) {
		super(view);
	}

	public void setGravity(int gravity) {
		view.setGravity(gravity);
	}

	@Override
	public void setForegroundColor(int foregroundColor) {
		// Wraps the single colour in a state list so text and drawables share one path.
		setForegroundColor(ColorStateList.valueOf(foregroundColor));
	}

	@Override
	public void setForegroundColor(ColorStateList foregroundColor) {
		view.setTextColor(foregroundColor);
		// The array holds the left, top, right and bottom drawables; null slots, where no drawable
		// is set, are skipped.
		Drawable[] drawables = view.getCompoundDrawables();
		for (Drawable drawable : drawables) {
			if (drawable != null) {
				drawable.setTintList(foregroundColor);
			}
		}
	}

	@Override
	public void setTypeface(Typeface typeface, int style) {
		view.setTypeface(typeface, style);
	}

	@Override
	public void setTextSize(float textSize) {
		// The one-argument TextView.setTextSize reads the value as scaled pixels.
		view.setTextSize(textSize);
	}

	public void setTextSizeMult(float textSizeMult) {
		// getTextSize returns pixels, so the product is set in pixel units to avoid a second
		// scaling; for example 42px with a factor of 1.5 becomes 63px. Repeated calls compound the
		// factor.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * textSizeMult);
	}

	@Override
	public void setMinLines(int minLines) {
		view.setMinLines(minLines);
	}

	@Override
	public void setMaxLines(int maxLines) {
		view.setMaxLines(maxLines);
	}

	@Override
	public void setLines(int lines) {
		view.setLines(lines);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		view.setLetterSpacing(letterSpacing);
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		view.setLineSpacing(add, mult);
	}

	@Override
	public void setAllCaps(boolean allCaps) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			view.setAllCaps(allCaps);
		} else {
			if (allCaps) {
				// Before Android O an own uppercase transformation is installed; passing false
				// clears any transformation, including a lowercase one.
				view.setTransformationMethod(UpperCaseTransformationMethod.INSTANCE);
			} else {
				view.setTransformationMethod(null);
			}
		}
	}

	@Override
	public void setAllLowerCase(boolean allLowerCase) {
		if (allLowerCase) {
			view.setTransformationMethod(LowerCaseTransformationMethod.INSTANCE);
		} else {
			// Clearing here also removes an all-caps transformation, since a view holds only one
			// transformation method.
			view.setTransformationMethod(null);
		}
	}

	@Override
	public void setStrikethrough(boolean toggleStrikethrough) {
		if (toggleStrikethrough) {
			addPaintFlag(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			removePaintFlag(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	@Override
	public void setUnderline(boolean toggleUnderline) {
		if (toggleUnderline) {
			addPaintFlag(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			removePaintFlag(Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	private void addPaintFlag(int paintFlag) {
		// ORs in one bit so other paint flags stay as they are; with underline already set, adding
		// strikethrough leaves both on.
		view.setPaintFlags(view.getPaintFlags() | paintFlag);
	}

	private void removePaintFlag(int paintFlag) {
		// Masks out just this bit; clearing strikethrough keeps underline and any other flag
		// intact.
		view.setPaintFlags(view.getPaintFlags() & (~paintFlag));
	}

	@Override
	public void setTextShadow(int shadowColor, float dx, float dy, float radius) {
		// Radius and offsets are given in dp and converted to pixels; note that setShadowLayer
		// takes the radius first and the colour last.
		view.setShadowLayer(ViewUtils.dpToPx(radius), ViewUtils.dpToPx(dx), ViewUtils.dpToPx(dy), shadowColor);
	}

	/**
	 * Uppercases the text for display while keeping the view's stored text as it is.
	 */
	static class UpperCaseTransformationMethod
		implements TransformationMethod {
		public static final UpperCaseTransformationMethod INSTANCE = new UpperCaseTransformationMethod();

		@Override
		public CharSequence getTransformation(CharSequence sequence, View view) {
			// toUpperCase with no locale uses the default locale's rules.
			final String upperCase = sequence.toString().toUpperCase();
			if (sequence instanceof Spanned) {
				final SpannableString result = new SpannableString(upperCase);
				// Copies every span, of any type since the filter class is Object, from the source
				// onto the new text at the same offsets, so styling survives the case change.
				TextUtils.copySpansFrom((Spanned) sequence, 0, sequence.length(), Object.class, result, 0);
				return result;
			}
			return upperCase;
		}

		/**
		 * No focus-dependent behaviour; the transformation is the same whether or not the view has
		 * focus.
		 */
		@Override
		public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

		}
	}

	/**
	 * Lowercases the text for display; it works like the uppercase transformation above, including
	 * the span copy.
	 */
	static class LowerCaseTransformationMethod
		implements TransformationMethod {
		public static final LowerCaseTransformationMethod INSTANCE = new LowerCaseTransformationMethod();

		@Override
		public CharSequence getTransformation(CharSequence sequence, View view) {
			final String lowerCase = sequence.toString().toLowerCase();
			if (sequence instanceof Spanned) {
				final SpannableString result = new SpannableString(lowerCase);
				TextUtils.copySpansFrom((Spanned) sequence, 0, sequence.length(), Object.class, result, 0);
				return result;
			}
			return lowerCase;
		}

		@Override
		public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

		}
	}
}
