/*
 * Plain text row in the description stack: full width, 24dp of padding above and below, styled
 * through the description-row theming identifier. Binding shows the row view model's title and
 * then delegates to the view model's own binding. It always tells the stack to keep a divider
 * beneath it.
 */
package com.solletix.core.views.productdescription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.solletix.core.R;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionItemViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionRowViewModel;
import com.solletix.core.views.util.ViewUtils;

import rx.Subscription;

public class ProductDescriptionRowViewable extends AppCompatTextView implements ProductDescriptionItemViewable<ProductDescriptionItemViewModel> {
    public ProductDescriptionRowViewable(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ViewUtils.dpToPx(24.0F);
        setPadding(0, padding, 0, padding);
        ThemingUtils.style(this).c(R.string.theme_identifier_class_description_row_text);
    }

    @Override
    public Subscription bindViewModel(ProductDescriptionItemViewModel viewModel) {
        // The parameter is declared as the general item view model, but this cast requires a
        // ProductDescriptionRowViewModel; any other type throws ClassCastException.
        setText(((ProductDescriptionRowViewModel) viewModel).getTitle());
        return viewModel.bindViewable(this);
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public boolean forceBottomDivider() {
        // Keeps the trailing divider visible when this row is the last visible item.
        return true;
    }
}
