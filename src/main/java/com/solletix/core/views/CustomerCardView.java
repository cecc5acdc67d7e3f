/*
 * A loyalty card view whose child views come from XML inside this layout. The constructor spaces
 * the children with a 12dp divider between them. bindViewModel gives the card a rounded bitmap
 * background and sets the logo and program title once. It subscribes the barcode image and barcode
 * text to the view model's streams and returns both subscriptions as one composite, which the
 * caller unsubscribes when done.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.solletix.core.R;
import com.solletix.core.viewmodels.accounts.CustomerCardViewModel;
import com.solletix.core.views.util.ViewUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CustomerCardView extends LinearLayout {

    public CustomerCardView(Context context) {
        this(context, null);
    }

    public CustomerCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomerCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CustomerCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // A divider built from 0 and 12dp, shown only between children, spaces the stacked card
        // sections.
        setDividerDrawable(ViewUtils.dividerDrawable(0, ViewUtils.dpToPx(12)));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Needs the card's child views already inflated, because each is found by id on every call.
     * The barcode bitmap is requested at 264 by 40dp, converted to pixels.
     */
    public Subscription bindViewModel(CustomerCardViewModel viewModel) {
        RoundedBitmapDrawable loyaltyCardBackgroundDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), viewModel.getLoyaltyCardBackgroundBitmap());
        
        // The corner radius comes from the view model in pixels, so no density conversion is
        // applied here.
        loyaltyCardBackgroundDrawable.setCornerRadius(viewModel.getLoyaltyCardCornerRadiusPx());
        this.setBackground(loyaltyCardBackgroundDrawable);

        // logo
        ImageView logoImageView = findViewById(R.id.loyalty_card_logo);
        logoImageView.setImageDrawable(viewModel.getLoyaltyProgramLogo());
        
        // program title
        TextView programTitleTextView = findViewById(R.id.loyalty_card_program_title);
        programTitleTextView.setText(viewModel.getLoyaltyProgramTitle());
        
        CompositeSubscription disposables = new CompositeSubscription();

        // barcode
        ImageView barcodeImageView = findViewById(R.id.loyalty_card_bar_code_image);
        
        disposables.add(viewModel.getBarcodeBitmap(ViewUtils.dpToPx(264), ViewUtils.dpToPx(40)).subscribe(barcodeImageView::setImageBitmap));

        // barcode text
        TextView barcodeTextView = findViewById(R.id.loyalty_card_bar_code_text);
        
        disposables.add(viewModel.getBarcodeString().subscribe(barcodeTextView::setText));
        
        return disposables;
    }
}
