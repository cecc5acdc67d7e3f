/*
 * Holds shared InputFilter instances, one upper-casing and one lower-casing, plus a helper that
 * runs a filter over a whole CharSequence outside any text field.
 */
package com.solletix.core.ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/** Simple implementations of the {@link InputFilter} interface. */
public class InputFilters {

  public static final InputFilter UPPERCASE = new InputFilter.AllCaps();
  public static final InputFilter LOWERCASE = new Lowercase();

  public static CharSequence filter(final InputFilter filter, final CharSequence input) {
    if (filter == null || input == null) {
      return input;
    }
    // The whole input is passed as the source with a null dest; a null result means the filter
    // accepts the text unchanged, so the input is returned.
    CharSequence result = filter.filter(input, 0, input.length(), null, 0, input.length());
    return result != null ? result : input;
  }

  private static class Lowercase implements InputFilter {

    /** {@inheritDoc} */
    @Override public CharSequence filter(
        final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
      // Text is copied only once an uppercase character is found; if there is none, null keeps the
      // source.
      for (int i = start; i < end; i++) {
        if (Character.isUpperCase(source.charAt(i))) {
          char[] v = new char[end - start];
          TextUtils.getChars(source, start, end, v, 0);
          String s = new String(v).toLowerCase();

          // Spans of a Spanned source are copied so styling survives lowercasing, which uses the
          // default locale.
          if (source instanceof Spanned) {
            final SpannableString sp = new SpannableString(s);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
          } else {
            return s;
          }
        }
      }

      return null; // keep original
    }
  }
}
