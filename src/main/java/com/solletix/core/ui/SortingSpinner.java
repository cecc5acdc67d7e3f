/*
 * A spinner for sort order that wraps its options in an OptionalArrayAdapter, which puts a
 * placeholder at position 0, so adapter position p shows options[p - 1].
 */
package com.solletix.core.ui;

import android.content.Context;

import com.solletix.core.R;

public class SortingSpinner extends Spinner {

  SpinnerOption[] options;

  public SortingSpinner(Context context) {
    super(context);
    super.setContentDescription(
        resources.getString(R.string.Sorting_spinner_placeholder));
  }

  public void setSortingOptions(Context context, SpinnerOption[] options) {
    this.options = options;
    setAdapter(new OptionalArrayAdapter(context, R.layout.sorting_spinner_item, options));
    textInputLayout.setTextSize(15);
  }

  /**
   * Pre-select the initial sorting option.
   *
   * @param sortingDisplayValue The sorting value you wish to pre-select.
   */
  public void setInitialSelectedSorting(String sortingDisplayValue) {
    final boolean isSortingValueValid = sortingDisplayValue != null;
    if (isSortingValueValid && getAdapter().getCount() >= 1) {
      setSelection(sortingDisplayValue);
    }
  }

  @Override
  public void setSelection(int position) {
    // The content description joins the placeholder text and the chosen option's display value;
    // position 3 reads options[2], and position 0 is clamped to options[0].
    super.setContentDescription(resources.getString(R.string.Sorting_spinner_placeholder)
        + " " + options[Math.max(position - 1, 0)].getDisplayValue());
    super.setSelection(position);
  }
}
