/*
 * A text view that shows the given title as a filter section header, passing two theme identifier
 * resources through ThemingUtils when it is built.
 */
package com.solletix.core.views.filters;

import android.content.Context;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.library.theming.utils.ThemingUtils;

public class FilterHeaderView extends TextView {

    public FilterHeaderView(Context context, String title) {
        super(context);
        ThemingUtils
                .style(this)
                .c(
                        R.string.theme_identifier_class_footnote,
                        R.string.theme_identifier_class_filter_header
                );
        this.setText(title);
    }
}
