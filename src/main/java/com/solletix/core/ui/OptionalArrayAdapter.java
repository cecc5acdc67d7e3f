package com.solletix.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

/**
 * An Array adapter, that supports displaying a first element as a dummy element with no content
 */
public class OptionalArrayAdapter extends ArrayAdapter<Object> {
  /**
   * Key under which dummy views are marked, so they can be told apart from real rows when
   * recycled.
   */
  protected static final int TAG_DUMMY_VIEW = 432432323;
  /**
   * Always stored at adapter position 0, so every caller item sits one position higher than in the
   * array passed in.
   */
  public static final Object OBJECT_NO_SELECTION = new Object();
  public static final int POSITION_NO_SELECTION = 0;

  protected final int itemLayout;

  public OptionalArrayAdapter(Context context, @LayoutRes int layout, Object[] objects) {
    super(context, layout, addDummy(objects));
    itemLayout = layout;
  }

  @Override
  public View getDropDownView(int position, @Nullable View convertView,
      @NonNull ViewGroup parent) {
    return getCustomView(position, convertView, parent, /* isDropDown */ true);
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView,
      @NonNull ViewGroup parent) {
    return getCustomView(position, convertView, parent, /* isDropDown */ false);
  }

  protected View getCustomView(int position, @Nullable View convertView,
      @NonNull ViewGroup parent, boolean isDropDown) {
    // Position 0 holds the dummy element, which gets an empty, tagged view
    if (position == POSITION_NO_SELECTION) {
      // A bare View has no text1 child, so it can never be filled as a normal row.
      View actualView = new View(getContext());
      actualView.setTag(TAG_DUMMY_VIEW, true);
      if (isDropDown) {
        // Hide dummy element
        actualView.setPadding(0, 0, 0, 0);
      } else {
        actualView.setPadding(10, 10, 10, 10);
      }
      return actualView;
    }
    // Get correct row view
    View rowView = convertView;
    // A recycled dummy view has no text1, so it must be replaced by an inflated row rather than
    // reused.
    if (rowView == null || rowView.getTag(TAG_DUMMY_VIEW) != null) {
      // Row was empty or was assigned to a dummy view, cannot be reused
      LayoutInflater inflater = LayoutInflater.from(getContext());
      rowView = inflater.inflate(itemLayout, parent, false);
    }

    // Modify content
    Object item = getItem(position);
    TextView textItem = rowView.findViewById(android.R.id.text1);
    // Seemingly, item can be null in certain situations, so we are careful here
    textItem.setText(Objects.toString(item));
    // Handle SpinnerOption's. Not necessarily a single-select spinnner, so additionally check.
    if (item instanceof Spinner.SpinnerOption && rowView instanceof SpinnerItem) {
      ((SpinnerItem) rowView).setSelectedState(((Spinner.SpinnerOption) item).isSelected());
    }
    return rowView;
  }

  private static Object[] addDummy(Object[] objects) {
    // For example, [a, b] becomes [OBJECT_NO_SELECTION, a, b]; a null array yields only the dummy.
    return ArrayUtils.addAll(new Object[]{OBJECT_NO_SELECTION}, objects);
  }

  /**
   * Sets all items in this adapter to unselected
   **/
  public void resetSelections() {
    final int size = getCount();
    // Starts at 1 to skip the dummy. Every other item must be a Spinner.SpinnerOption, or the cast
    // throws.
    for (int i = 1; i < size; i++) {
      ((Spinner.SpinnerOption) getItem(i)).setSelected(false);
    }
    notifyDataSetChanged();
  }

}
