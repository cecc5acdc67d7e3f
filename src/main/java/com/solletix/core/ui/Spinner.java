/*
 * Builds a dropdown selector from a themed text input whose inner edit text cannot take focus,
 * covered by a full-size transparent view that opens a ListPopupWindow on tap. The current choice
 * is a position kept in a BehaviorSubject that starts at 0. Picking a popup row calls
 * setSelection(int), which pushes the position, updates the SpinnerOption selected flags and
 * writes the item text into the edit text. Observers read the choice as a key or SpinnerOption by
 * mapping that subject through the adapter. getFocus merges popup openings with later position
 * changes. Selection calls return early until setOptions or setAdapter has set an adapter.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class Spinner extends FrameLayout {

    /**
     * Held as a plain Adapter, but setAdapter only accepts a BaseAdapter, and setSelection and
     * resetSelection cast it to OptionalArrayAdapter, so those casts throw for any other adapter
     * type.
     */
    private Adapter adapter;
    /**
     * Kept so setSelection can put the hint in front of the chosen item's text in the content
     * description; null is treated as an empty prefix.
     */
    private CharSequence textInputLayoutHint;
    /**
     * Starts at 0 and replays its latest value to each new subscriber, so the selection
     * observables emit the current choice as soon as they are subscribed.
     */
    private BehaviorSubject<Integer> selectedPosition = BehaviorSubject.create(0);
    /**
     * Emits once per tap on the overlay and does not replay, so only subscribers present at the
     * tap see it.
     */
    private PublishSubject<Object> onShowSubject = PublishSubject.create();
    private final DropdownPopup popup;
    /**
     * Filled by the injector at the start of the constructor, which must happen before the arrow
     * drawable is loaded.
     */
    @Inject Resources resources;

    protected final TextInputLayout textInputLayout;
    protected final View touchInterceptor;

    public Spinner(Context context) {
        super(context);
        // Injection runs first because the resources field is read just below to load the arrow
        // icon.
        SolletixApplication.getComponent().inject(this);

        textInputLayout = new TextInputLayout(getContext());
        TextInputEditText editText = new TextInputEditText(context);
        // With focus disabled, the edit text shows no cursor or keyboard, and taps are left to the
        // overlay added below.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        Drawable arrow = resources.getDrawable(new int[]{R.string.asset_popup_arrow});
        // The arrow takes the right-hand compound slot, which is index 2 of getCompoundDrawables,
        // where didApplyRules reads it back to tint it.
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);

        textInputLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ThemingUtils.style(textInputLayout)
            .c(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_text_input_layout);
        ThemingUtils.setIsThemingLeaf(textInputLayout, true);
        addView(textInputLayout);

        // Transparent overlay that catches taps and opens the dropdown
        touchInterceptor = new View(getContext());
        // It is added after the text input layout, so within this FrameLayout it is drawn on top
        // and receives touches first.
        addView(touchInterceptor);

        // addView has already given the interceptor default layout params, so getLayoutParams is
        // non-null here and only needs widening to fill the spinner.
        ViewGroup.LayoutParams layoutParams = touchInterceptor.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        touchInterceptor.setLayoutParams(layoutParams);

        ThemingUtils.setOnThemeListener(textInputLayout, new ThemingUtils.OnThemeListener<TextInputLayout>() {
            @Override
            public void willApplyRules(TextInputLayout view, List<Rule> matchingRules) {
            }

            @Override
            public void didApplyRules(TextInputLayout view, List<Rule> matchingRules) {
                // Runs after each theming pass so the arrow follows the layout's inactive color;
                // the null check skips tinting when the right-hand slot is empty.
                Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable != null) {
                    drawable.setTint(view.getInactiveColor());
                }
            }
        });

        // The popup anchors to the layout's edit text, so it is built only after the edit text has
        // been added to the layout.
        popup = new DropdownPopup(getContext());
        // Each tap shows the popup first and then signals onShowSubject, which getFocus maps to
        // true.
        touchInterceptor.setOnClickListener(v -> {
            popup.show();
            onShowSubject.onNext(new Object());
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The description goes to the overlay rather than to this frame, because the overlay is the
     * view that takes the taps.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        touchInterceptor.setContentDescription(contentDescription);
    }

    /**
     * Stores the hint for later descriptions, shows it on the text input layout, and makes it the
     * overlay's description until a selection replaces it.
     */
    public void setHint(CharSequence hint) {
        textInputLayoutHint = hint;
        setContentDescription(hint);
        getTextInputLayout().setHint(hint);
        setContentDescription(textInputLayoutHint);
    }

    /**
     * Each call builds a new adapter from the array with the spinner_item row layout and installs
     * it through setAdapter.
     */
    public void setOptions(Object[] options) {
        setAdapter(new OptionalArrayAdapter(getContext(), R.layout.spinner_item, options));
    }

    /**
     * Swaps the popup's list and clamps the selection. A stored position at or past the new item
     * count is reset to 0, which emits to all position observers. For example, position 4 with a
     * new 3-item adapter becomes 0. A position still in range is kept, even if it now points to a
     * different item.
     */
    protected void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        if (selectedPosition.getValue() >= adapter.getCount()) {
            selectedPosition.onNext(0);
        }
    }

    /**
     * Searches for the first item that equals the argument or, for a SpinnerOption, whose key
     * equals it. For example, key "b" in [dummy, a, b] matches index 2, which is then selected. A
     * match at index 0 and no match both leave position at 0, so the selection is not changed.
     */
    public void setSelection(Object object) {
        if(adapter == null) {
            return;
        }

        int position = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = getItemAtPosition(i);
            if (Objects.equals(item, object) || (item instanceof SpinnerOption && Objects.equals(((SpinnerOption) item).getKey(), object))) {
                position = i;
                break;
            }
        }
        if (position != 0) {
            setSelection(position);
        }
    }

    /**
     * Precondition: position must be within the adapter's range and point to a non-null item,
     * since getItem(position) is used unchecked. The position is published first. Then flags are
     * cleared on SpinnerOption items from index 1 up, and the chosen item is marked.
     */
    public void setSelection(int position) {
        if(adapter == null) {
            return;
        }

        selectedPosition.onNext(position);
        for (int i = 1; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof SpinnerOption) {
                ((SpinnerOption) adapter.getItem(i)).setSelected(false);
            }
        }
        if (adapter.getItem(position) instanceof SpinnerOption) {
            ((SpinnerOption) adapter.getItem(position)).setSelected(true);
        }
        ((OptionalArrayAdapter) adapter).notifyDataSetChanged();
        // The item's toString, which is the display value for a SpinnerOption, becomes both the
        // field text and the description suffix. Hint and text are joined with no separator, so
        // hint "Size" and item "Large" give "SizeLarge".
        String string = adapter.getItem(position).toString();
        setContentDescription((textInputLayoutHint == null ? "" : textInputLayoutHint) + string);
        F.ifSome(textInputLayout.getEditText(), editText -> editText.setText(string));
    }

    /**
     * Returns null instead of throwing when no adapter is set, and stringFromItem turns that null
     * into a null result.
     */
    private Object getItemAtPosition(int position) {
        if(adapter == null) {
            return null;
        }
        return adapter.getItem(position);
    }

    /**
     * Reads the subject's current value at once and returns that option's key, or null when there
     * is no adapter or the item is not a SpinnerOption.
     */
    public String getCurrentlySelectedItem() {
        return stringFromItem(getItemAtPosition(selectedPosition.getValue()));
    }

    /**
     * Emits the key for the current position on subscribe and for each later push, including
     * repeats of the same position. The adapter is read at emission time, so a later setAdapter
     * changes what an existing subscription maps to.
     */
    public Observable<String> getSelectedItem() {
        return selectedPosition
            .map(i -> {
                if(adapter == null) {
                    return null;
                }
                return stringFromItem(adapter.getItem(i));
            });
    }

    /**
     * Follows the same stream as getSelectedItem but yields the option object itself, or null when
     * the item is not a SpinnerOption.
     */
    public Observable<SpinnerOption> getSelectedItemSpinnerOption() {
        return selectedPosition
            .map(i -> {
                if(adapter == null) {
                    return null;
                }
                // Position 0 holds the adapter's no-selection dummy, which is no SpinnerOption.
                return adapter.getItem(i) instanceof SpinnerOption ? (SpinnerOption) adapter.getItem(i) : null;
            });
    }

    /**
     * Yields the option's key, not its display text, and null for null or for any item that is not
     * a SpinnerOption.
     */
    private String stringFromItem(Object item) {
        if (item != null && item instanceof SpinnerOption) {
            return ((SpinnerOption) item).key;
        } else {
            return null;
        }
    }

    /**
     * Emits true on each popup opening and false on each position push after subscription. skip(1)
     * drops the replayed current position, so subscribing alone does not emit false.
     */
    public Observable<Boolean> getFocus() {
        return Observable.merge(
            onShowSubject.map(o -> true), // show popup
            selectedPosition.map(p -> false).skip(1) // option changed, skipping initial value
        );
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    /**
     * Delegates to the adapter only; this method itself pushes nothing to selectedPosition and
     * leaves the field text as it is.
     */
    public void resetSelection() {
        if(adapter == null) {
            return;
        }

        ((OptionalArrayAdapter)adapter).resetSelections();
    }

    /**
     * Pairs a lookup key with the text shown in rows; the selected flag is its only mutable state,
     * and Spinner.setSelection writes it.
     */
    public static class SpinnerOption {
        private final String key;
        private final String displayValue;
        private boolean isSelected = false;

        public SpinnerOption(String key, String displayValue) {
            this.key = key;
            this.displayValue = displayValue;
        }

        public String getKey() {
            return key;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        @Override
        public String toString() {
            return displayValue;
        }

        /**
         * Equality and hashCode use only the key and display value, never the selected flag. key
         * may be null, but displayValue is dereferenced directly, so it must be non-null for
         * equals and hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SpinnerOption that = (SpinnerOption) o;

            if (key != null ? !key.equals(that.key) : that.key != null)
                return false;
            return displayValue.equals(that.displayValue);
        }

        @Override
        public int hashCode() {
            int result = key != null ? key.hashCode() : 0;
            result = 31 * result + displayValue.hashCode();
            return result;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Popup list bound to the enclosing spinner: it sizes itself from the spinner's width and
     * padding and sends clicks back through Spinner.setSelection.
     */
    private class DropdownPopup extends ListPopupWindow {

        /**
         * Caps how many rows compatMeasureContentWidth builds and measures.
         */
        private static final int MAX_ITEMS_MEASURED = 15;
        /**
         * Kept next to the superclass copy so width measurement can reach the adapter.
         */
        ListAdapter mAdapter;
        private CharSequence mHintText;
        private final Rect mVisibleRect = new Rect();
        /**
         * Scratch rect reused by both width methods to read background padding.
         */
        private Rect mTempRect = new Rect();

        DropdownPopup(Context context) {
            super(context);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.mdtp_light_gray)));
            setAnchorView(textInputLayout.getEditText());
            setModal(true);
            setPromptPosition(POSITION_PROMPT_ABOVE);
            // Clicks go through the outer setSelection so the subject, flags and text all update;
            // the popup closes after every click, valid or not.
            AdapterView.OnItemClickListener mItemClickListener = (parent, view, position, id) -> {
                if (position != AdapterView.INVALID_POSITION) {
                    Spinner.this.setSelection(position);
                }
                dismiss();
            };
            setOnItemClickListener(mItemClickListener);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
            mAdapter = adapter;
        }

        public CharSequence getHintText() {
            return mHintText;
        }

        public void setPromptText(CharSequence hintText) {
            mHintText = hintText;
        }

        /**
         * Sets the popup's width and horizontal offset from the spinner. Here getWidth() is the
         * popup's requested width, which may be the WRAP_CONTENT or MATCH_PARENT constant rather
         * than pixels. For WRAP_CONTENT, the widest row is capped at screen width minus background
         * padding and raised to at least the spinner's inner width. For example, 300px rows and a
         * 400px spinner with 16px side padding give max(300, 368) = 368.
         */
        void computeContentWidth() {
            int horizontalOffset = 0;
            Drawable background = getBackground();
            boolean isLayoutRtl = ViewCompat.getLayoutDirection(getAnchorView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
            if (background != null) {
                background.getPadding(mTempRect);
                // The offset shifts the popup by the background padding on the leading side, so
                // its content lines up with the spinner's edge.
                horizontalOffset = isLayoutRtl ? mTempRect.right : -mTempRect.left;
            } else {
                // With zero padding, the width limit below is the full screen width.
                mTempRect.right = 0;
                mTempRect.left = 0;
            }
            int spinnerPaddingLeft = Spinner.this.getPaddingLeft();
            int spinnerPaddingRight = Spinner.this.getPaddingRight();
            int spinnerWidth = Spinner.this.getWidth();
            if (getWidth() == WRAP_CONTENT) {
                int contentWidth = compatMeasureContentWidth((SpinnerAdapter) mAdapter, getBackground());
                int contentWidthLimit = Spinner.this.getContext().getResources().getDisplayMetrics().widthPixels - mTempRect.left - mTempRect.right;
                if (contentWidth > contentWidthLimit) {
                    contentWidth = contentWidthLimit;
                }

                setContentWidth(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
            } else if (getWidth() == MATCH_PARENT) {
                setContentWidth(spinnerWidth - (spinnerPaddingLeft + spinnerPaddingRight));
            } else {
                setContentWidth(getWidth());
            }

            // In RTL the popup aligns with the spinner's right inner edge; otherwise it aligns
            // with the left inner edge.
            setHorizontalOffset(isLayoutRtl ?
                horizontalOffset + (spinnerWidth - spinnerPaddingRight - getWidth()) :
                horizontalOffset + spinnerPaddingLeft);
        }

        /**
         * Width is recomputed on every call, but the setup below runs only when the popup was not
         * already showing.
         */
        @Override
        public void show() {
            boolean wasShowing = isShowing();
            computeContentWidth();
            if (!wasShowing) {
                // INPUT_METHOD_NOT_NEEDED keeps the soft keyboard from overlapping or resizing the
                // list.
                setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
                super.show();
                ListView listView = getListView();
                if (listView != null) {
                    // Choice mode is set after super.show(), because the list view does not exist
                    // before the popup is first shown.
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                // First re-applies the stored position through the spinner so flags and text match
                // it, then selects the same row in the popup's list.
                Spinner.this.setSelection(selectedPosition.getValue().intValue());
                setSelection(selectedPosition.getValue());
                ViewTreeObserver vto = Spinner.this.getViewTreeObserver();
                // While the popup is open, each global layout either dismisses it once the spinner
                // is detached or off screen, or recomputes the width and updates the shown popup
                // through the superclass show.
                if (vto != null) {
                    // Follow layout changes of the spinner; dismiss once it is no longer visible
                    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!isVisibleToUser(Spinner.this)) {
                                dismiss();
                            } else {
                                computeContentWidth();
                                DropdownPopup.super.show();
                            }
                        }
                    };
                    vto.addOnGlobalLayoutListener(layoutListener);
                    // The dismiss listener removes this layout listener so it stops running after
                    // the popup closes; a new pair is registered on each fresh show.
                    setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ViewTreeObserver vto = Spinner.this.getViewTreeObserver();
                            if (vto != null) {
                                vto.removeOnGlobalLayoutListener(layoutListener);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Measures a window of rows, reusing one view as convertView while the view type stays the
         * same, and returns the widest row plus background padding. A null adapter gives 0, and an
         * empty one gives just the padding.
         */
        int compatMeasureContentWidth(SpinnerAdapter adapter, Drawable background) {
            if (adapter == null) {
                return 0;
            } else {
                int width = 0;
                View itemView = null;
                int itemType = 0;
                // UNSPECIFIED lets each row report its natural width regardless of the spinner's
                // size.
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(Spinner.this.getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Spinner.this.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
                // The window starts at the list's selected row (or 0 if none) and shifts back when
                // near the end. With 20 items and selection 12, end is 20 and only 8 rows fit, so
                // start becomes 12 - 7 = 5 and rows 5 to 19 are measured.
                int start = Math.max(0, getSelectedItemPosition());
                int end = Math.min(adapter.getCount(), start + MAX_ITEMS_MEASURED);
                int measurementsLength = end - start;
                start = Math.max(0, start - (MAX_ITEMS_MEASURED - measurementsLength));
                for (int i = start; i < end; ++i) {
                    int positionType = adapter.getItemViewType(i);
                    // A change of view type drops the recycled view so getView is never given a
                    // view of another type.
                    if (positionType != itemType) {
                        itemType = positionType;
                        itemView = null;
                    }

                    itemView = adapter.getView(i, itemView, Spinner.this);
                    // Rows that come back without layout params get wrap-content params before
                    // they are measured.
                    if (itemView.getLayoutParams() == null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        itemView.setLayoutParams(layoutParams);
                    }

                    itemView.measure(widthMeasureSpec, heightMeasureSpec);
                    width = Math.max(width, itemView.getMeasuredWidth());
                }

                if (background != null) {
                    background.getPadding(mTempRect);
                    width += mTempRect.left + mTempRect.right;
                }

                return width;
            }
        }

        /**
         * True only while the view is attached and some part of it is on screen;
         * getGlobalVisibleRect writes into the shared mVisibleRect.
         */
        boolean isVisibleToUser(View view) {
            return ViewCompat.isAttachedToWindow(view) && view.getGlobalVisibleRect(mVisibleRect);
        }
    }
}
