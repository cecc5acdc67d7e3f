/*
 * Shows one cart totals row, with a title label pinned to the start edge and a value label pinned
 * to the end edge. The constructor builds and styles both labels. bindViewModel then subscribes
 * the row to the view model's value text, row visibility and value visibility streams. Value
 * visibility changes go through handleValueVisibility, which either snaps the value label's alpha
 * or animates it. The field animator holds the running animation so that a newer change can cancel
 * it first.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.cart.CartTotalsLineViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A view that displays a single cart totals line: a title label and a value label.
 */
public class CartTotalsLineView extends RelativeLayout {

    /**
     * Package-private so code in this package can reach the labels directly.
     */
    TextView titleTextView;
    TextView valueTextView;

    /**
     * Fixed at construction. When true and the value becomes visible with animation, the row plays
     * the combined fade-and-overshoot entrance instead of the plain alpha fade.
     */
    private final boolean isPrimary;

    /**
     * Holds the animation currently driving the value label, or null when none is running. Each
     * new visibility change cancels it before starting another.
     */
    Animator animator;

    public CartTotalsLineView(Context context, boolean isPrimary) {
        super(context);
        
        this.isPrimary = isPrimary;
        
        ThemingUtils.style(this).c(R.string.theme_identifier_context_list_item);
        
        setPadding(0, 0, 0, ViewUtils.dpToPx(2));
        
        // A view that has just been constructed and not yet added to a parent normally has no
        // layout params, so new wrap-content params are created. Existing params are only resized.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);

        this.titleTextView = new TextView(context);
        // The child must be added before its params are read. addView without params gives it the
        // RelativeLayout's default params, which makes the cast below valid. Reading the params
        // first would return null.
        addView(titleTextView);
        RelativeLayout.LayoutParams titleLayoutParams = (LayoutParams) titleTextView.getLayoutParams();
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleTextView.setLayoutParams(titleLayoutParams);
        ThemingUtils.style(titleTextView).c(
                R.string.theme_identifier_modifier_key_label,
                R.string.theme_identifier_class_list_item_label);

        this.valueTextView = new TextView(context);
        addView(valueTextView);
        valueTextView.setGravity(Gravity.END);
        LayoutParams valueLayoutParams = (LayoutParams) valueTextView.getLayoutParams();
        valueLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        valueTextView.setLayoutParams(valueLayoutParams);
        ThemingUtils.style(valueTextView).c(R.string.theme_identifier_modifier_value_label, R.string.theme_identifier_class_list_item_label);
        
        // The primary value's scale animation overshoots past 1.0. With clipping off, that
        // enlarged label can draw outside the row and its padding instead of being cut off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }
    
    public void setValueText(String value) {
        valueTextView.setText(value);
    }
    
    
    /**
     * The title is set once and is not observed. The value text, the whole row's visibility and
     * the value's visibility are each a live subscription. All three are gathered into one
     * CompositeDisposable, so the caller's single dispose ends every update to this row.
     */
    public Disposable bindViewModel(CartTotalsLineViewModel viewModel) {
        CompositeDisposable disposeBag = new CompositeDisposable();
        titleTextView.setText(viewModel.getTitle());
        // A value of null goes to setText as null, which a TextView shows as empty text.
        disposeBag.add(viewModel.getValueText().subscribe(valueText -> valueTextView.setText(valueText.getValueOrNull())));
        disposeBag.add(viewModel.getVisibility().subscribe(RxView.visibility(this)));
        disposeBag.add(viewModel.valueVisibility().subscribe(this::handleValueVisibility));
        return disposeBag;
    }

    private void handleValueVisibility(Change<Boolean> visibility) {
        // Cancelling leaves alpha and scale wherever the old animation stopped. The next branch
        // therefore starts from that partial state.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        
        // When no animation is requested, alpha jumps straight to 1.0 or 0.0.
        if (!visibility.animated) {
            valueTextView.setAlpha(visibility.value ? 1.0f : 0.0f);
            return;
        }
        
        // Timeline of the primary entrance: the 100 ms fade runs first and the 200 ms fade-in
        // follows, ending at 300 ms. The 400 ms scale from 0.5 to 1.0 waits 100 ms, so the whole
        // set finishes at about 500 ms. An overshoot tension of 3.0 pushes the scale past 1.0
        // before it settles.
        if (isPrimary && visibility.value) {
            Animator outAnim = DefaultAnimators.fade(valueTextView, 0.1f, 0.0f);
            outAnim.setDuration(100);
            
            Animator inAnim = DefaultAnimators.fadeIn(valueTextView);
            inAnim.setDuration(200);
            
            AnimatorSet totalAnim = new AnimatorSet();
            totalAnim.playSequentially(outAnim, inAnim);
            
            Animator scaleAnim = DefaultAnimators.scale(valueTextView, 0.5f, 1.0f);
            scaleAnim.setInterpolator(new OvershootInterpolator(3.0f));
            scaleAnim.setDuration(400);
            scaleAnim.setStartDelay(100);
            
            animator = new AnimatorSet();
            ((AnimatorSet) animator).playTogether(totalAnim, scaleAnim);
            animator.start();
            return;
        }
        
        // Given only one target value, ofFloat animates from the label's current alpha. Showing
        // goes to 1.0 and hiding goes to 0.1 over 1000 ms, easing out.
        animator = ObjectAnimator.ofFloat(valueTextView, "alpha", visibility.value ? 1.0f : 0.1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1000);
        animator.start();
    }
}
