package com.flipboard.bottomsheet;

/**
 * Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet.OnSheetDismissedListener): told when a
 * BottomSheetLayout has dismissed its sheet.
 */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
