/*
 * Wraps a custom text input layout so theme rules reach both the layout and its inner edit text.
 * Calls about colours, hint filter and text size go to the layout itself. Calls about line count,
 * spacing and strikethrough go to an EditTextThemable built from the layout's edit text. The
 * typeface goes to both. That delegate is created on first use and dropped on recycle, so it is
 * always built against the view bound at that moment.
 */
package com.solletix.core.library.theming.themables;

import android.graphics.Typeface;
import android.text.InputFilter;

import com.solletix.core.ui.TextInputLayout;

public class TextInputLayoutThemable extends ViewThemable<TextInputLayout> {
	/**
	 * Lazily created delegate for the inner edit text; null until the first call to
	 * getEditTextViewThemable and again after recycle.
	 */
	private EditTextThemable editTextThemable;

	public TextInputLayoutThemable(TextInputLayout view) {
		super(view);
	}

	public void setColors(int textColor,
			int hintColor,
			int errorColor,
			int hintErrorColor,
			int clearButtonColor) {
		view.setColors(textColor, hintColor, errorColor, hintErrorColor, clearButtonColor);
	}

	public void setHintFilter(InputFilter inputFilter) {
		view.setIndicatorFilter(inputFilter);
	}

	@Override
	public void setTypeface(Typeface typeface, int style) {
		// The typeface is set on the layout and then on the edit text, so the hint and the typed
		// text share one face.
		view.setTypeface(typeface);
		getEditTextViewThemable().setTypeface(typeface);
	}

	public void setHintTypeface(Typeface typeface) {
		view.setTypeface(typeface);
	}

	@Override
	public void setStrikethrough(boolean strikethrough) {
		getEditTextViewThemable().setStrikethrough(strikethrough);
	}

	@Override
	public void setTextSize(float textSize) {
		// Text size is applied to the layout, not through the edit text delegate.
		view.setTextSize(textSize);
	}

	@Override
	public void setMinLines(int minLines) {
		getEditTextViewThemable().setMinLines(minLines);
	}

	@Override
	public void setMaxLines(int maxLines) {
		getEditTextViewThemable().setMaxLines(maxLines);
	}

	@Override
	public void setLines(int lines) {
		getEditTextViewThemable().setLines(lines);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		getEditTextViewThemable().setLetterSpacing(letterSpacing);
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		getEditTextViewThemable().setLineSpacing(add, mult);
	}

	/**
	 * Builds the delegate on first call and then returns the cached one. The view must be bound
	 * when this first runs, since its edit text is read here.
	 */
	public EditTextThemable getEditTextViewThemable() {
		if (editTextThemable == null) {
			editTextThemable = new EditTextThemable(view.getEditText());
		}
		return editTextThemable;
	}

	@Override
	public void recycle() {
		// The delegate is cleared before the base class unbinds the view, so a rebound themable
		// never reuses an edit text from the old view.
		editTextThemable = null;
		super.recycle();
	}

	public void setInputFilter(InputFilter inputFilter) {
		view.setInputFilter(inputFilter);
	}
}
