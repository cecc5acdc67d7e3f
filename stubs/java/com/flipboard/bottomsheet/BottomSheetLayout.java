/*
 * In this stub of Flipboard's BottomSheetLayout, the sheet jumps straight to its peeked position
 * and is removed at once on dismiss. The library instead animates the sheet in and out, lets the
 * user drag it, and has an expanded state that is missing from State here.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet.BottomSheetLayout): a FrameLayout whose first
 * child is the content. showWithSheetView adds the sheet at the bottom over a dim layer and, once laid out, peeks
 * it: shows the peek translation of it (by default the whole sheet, or a third of the layout for a full-height
 * sheet). A tap on the dim layer or dismissSheet removes it. State and dismiss listeners are told of each change. The
 * sheet moves without animation and is not dragged here.
 */
public class BottomSheetLayout extends FrameLayout {
    public enum State {
        HIDDEN, PREPARING, PEEKED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final CopyOnWriteArraySet<OnSheetStateChangeListener> stateListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<OnSheetDismissedListener> dismissedListeners = new CopyOnWriteArraySet<>();
    private final View dimView;
    private State state = State.HIDDEN;
    private View sheetView;
    private ViewTransformer viewTransformer;
    private float peekSheetTranslation = -1;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimView = new View(context);
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setOnClickListener(v -> dismissSheet());
    }

    public void showWithSheetView(View sheetView, ViewTransformer viewTransformer) {
        if (state != State.HIDDEN) {
            dismissSheet();
        }
        this.sheetView = sheetView;
        this.viewTransformer = viewTransformer;
        ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        LayoutParams sheetParams = new LayoutParams(params != null ? params.width : LayoutParams.MATCH_PARENT,
                params != null ? params.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dimView.setAlpha(0f);
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, sheetParams);
        setState(State.PREPARING);
        sheetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                sheetView.getViewTreeObserver().removeOnPreDrawListener(this);
                post(() -> {
                    if (BottomSheetLayout.this.sheetView == sheetView && state == State.PREPARING) {
                        setSheetTranslation(getPeekSheetTranslation());
                        setState(State.PEEKED);
                    }
                });
                return true;
            }
        });
    }

    public void dismissSheet() {
        if (state == State.HIDDEN) {
            return;
        }
        removeView(dimView);
        removeView(sheetView);
        View contentView = getChildAt(0);
        if (viewTransformer != null && contentView != null) {
            viewTransformer.transformView(0, getMaxSheetTranslation(), getPeekSheetTranslation(), this, contentView);
        }
        sheetView = null;
        viewTransformer = null;
        setState(State.HIDDEN);
        for (OnSheetDismissedListener listener : dismissedListeners) listener.onDismissed(this);
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateListeners.add(listener);
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.add(listener);
    }

    public void removeOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.remove(listener);
    }

    private float getPeekSheetTranslation() {
        if (peekSheetTranslation >= 0) return peekSheetTranslation;
        if (sheetView == null) return 0;
        return sheetView.getHeight() >= getHeight() ? getHeight() / 3f : sheetView.getHeight();
    }

    private float getMaxSheetTranslation() {
        return sheetView != null ? Math.min(sheetView.getHeight(), getHeight()) : 0;
    }

    private void setSheetTranslation(float translation) {
        float max = getMaxSheetTranslation();
        float shown = Math.min(translation, max);
        sheetView.setTranslationY(sheetView.getHeight() - shown);
        View contentView = getChildAt(0);
        if (viewTransformer != null && contentView != null && contentView != dimView) {
            viewTransformer.transformView(shown, max, getPeekSheetTranslation(), this, contentView);
            dimView.setAlpha(viewTransformer.getDimAlpha(shown, max, getPeekSheetTranslation(), this, contentView));
        }
    }

    private void setState(State state) {
        if (this.state != state) {
            this.state = state;
            for (OnSheetStateChangeListener listener : stateListeners) listener.onSheetStateChanged(state);
        }
    }
}
