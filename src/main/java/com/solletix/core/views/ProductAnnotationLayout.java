/*
 * Overlays annotation views on a product image and can shift them off given rectangles they would
 * otherwise cover. addAnnotation records each annotation in a list as well as adding it as a
 * child. onMeasure and onLayout size and place only the recorded views, using frame-style gravity
 * and margins. avoidOverlap reads laid-out positions, so its result depends on layout having run,
 * and it acts only in list-item situations. The nested LayoutParams adds a helper that shrinks a
 * rectangle by its margins, which onLayout uses before applying gravity.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solletix.core.SolletixApplication;
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.views.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductAnnotationLayout extends FrameLayout {

    /**
     * Axis along which avoidOverlap shifts an overlapping annotation; the injected store theme
     * picks it.
     */
    public enum ObstructionResolutionAxis {
        VERTICAL, HORIZONTAL;
    }

    /**
     * Injected only by the constructor that takes a situation; the other constructors leave this,
     * situation and obstructingViews unset.
     */
    @Inject StoreTheme storeTheme;

    /**
     * Reused by onLayout so that a layout pass allocates no rectangles.
     */
    private Rect scratchRect1 = new Rect();
    private Rect scratchRect2 = new Rect();

    /**
     * The only views that onMeasure and onLayout place; addAnnotation and removeAnnotation keep it
     * in step with the children.
     */
    private List<View> annotationViews = new ArrayList<>();

    private ProductImageAnnotationsExtensionPoint.Situation situation;
    /**
     * Compared in avoidOverlap against annotation bounds mapped into this layout's coordinates.
     */
    private List<Rect> obstructingViews;


    public ProductAnnotationLayout(Context context, ProductImageAnnotationsExtensionPoint.Situation situation,
            List<Rect> obstructingViews) {

        // Chains with no XML attributes and no default style, then sets the fields the other
        // constructors leave empty.
        this(context, (AttributeSet) null);
        this.situation = situation;
        this.obstructingViews = obstructingViews;

        SolletixApplication.getComponent().inject(this);

    }

    public ProductAnnotationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductAnnotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProductAnnotationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's pass fixes this layout's own size first; the loop then measures each
        // annotation again against that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (View annotationView : annotationViews) {
            LayoutParams params = (LayoutParams) annotationView.getLayoutParams();

            int childWidthSpec;
            // MATCH_PARENT takes the measured size exactly, WRAP_CONTENT may use up to it, and a
            // fixed size is used exactly; margins are not subtracted here. For example, in a
            // 300px-wide layout a WRAP_CONTENT annotation gets AT_MOST 300.
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            }

            int childHeightSpec;
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            }

            annotationView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds are in this view's own coordinates: a layout from left 40 to right 340 gives a
        // rect from 0 to 300.
        scratchRect1.set(0, 0, right - left, bottom - top);

        for (View annotationView : annotationViews) {
            LayoutParams params = (LayoutParams) annotationView.getLayoutParams();

            scratchRect2.set(scratchRect1);
            // Margins shrink a copy of the full bounds before gravity positions the child inside
            // it. For example, 0..300 with a left margin of 8 and a right margin of 12 becomes
            // 8..288.
            params.applyMargins(scratchRect2);

            int width = annotationView.getMeasuredWidth();
            int height = annotationView.getMeasuredHeight();

            // With no gravity set, the annotation goes to the top-start corner. Gravity.apply
            // resolves start and end by layout direction and writes the child's rect back into
            // scratchRect2.
            int gravity = params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.TOP | Gravity.START : params.gravity;
            Gravity.apply(gravity, width, height, scratchRect2, scratchRect2, getLayoutDirection());

            annotationView.layout(scratchRect2.left, scratchRect2.top, scratchRect2.right, scratchRect2.bottom);
        }
    }

    public void avoidOverlap(){
        for (View annotationView : annotationViews) {
            // Only list-item situations move annotations; in any other situation they stay where
            // layout put them.
            if(situation == ProductImageAnnotationsExtensionPoint.Situation.HORIZONTAL_LIST_ITEM
                    || situation == ProductImageAnnotationsExtensionPoint.Situation.LIST_ITEM) {
                // getDrawingRect gives the annotation's bounds in its own coordinates; the next
                // line maps them into this layout's coordinates so they can be compared with the
                // obstruction rectangles.
                Rect annotationRect = new Rect();
                annotationView.getDrawingRect(annotationRect);
                this.offsetDescendantRectToMyCoords(annotationView, annotationRect);
                // annotationRect is not updated after a move, so with several overlaps the
                // translation from the last overlapping rectangle is the one that stands.
                for(Rect obstructingRect : obstructingViews) {
                    // Edges are compared inclusively, so rectangles that only touch count as
                    // overlapping: an annotation bottom of 80 and an obstruction top of 80
                    // overlap.
                    if (annotationRect.top <= obstructingRect.bottom &&
                            annotationRect.bottom >= obstructingRect.top &&
                            annotationRect.right >= obstructingRect.left &&
                            annotationRect.left <= obstructingRect.right) {

                        // Moves the annotation left so its right edge sits 5dp before the
                        // obstruction's left edge. With right 200, obstruction left 150 and 5dp as
                        // 10px, translationX is -60, putting the right edge at 140.
                        if (storeTheme.axisForMovingAnnotationsWhenObstructed() == ObstructionResolutionAxis.HORIZONTAL) {
                            annotationView.setTranslationX(obstructingRect.left - annotationRect.right - ViewUtils.dpToPx(5.0F));
                        } else {
                            // New top = obstruction bottom plus 5dp: top 20, bottom 80, 5dp =
                            // 10px gives +70, top at 90.
                            annotationView.setTranslationY(obstructingRect.bottom - annotationRect.top + ViewUtils.dpToPx(5.0F));
                        }
                    }
                }
            }
        }
    }

    /**
     * Use this rather than addView, so the view is also measured and placed by this layout.
     */
    public void addAnnotation(View annotationView){
        annotationViews.add(annotationView);
        addView(annotationView);
    }

    /**
     * Removing a view that was never added leaves the list unchanged, since List.remove just
     * returns false.
     */
    public void removeAnnotation(View annotationView){
        annotationViews.remove(annotationView);
        removeView(annotationView);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only this class's LayoutParams keeps the casts in onMeasure and onLayout
        // valid; ViewGroup converts other params through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The most specific copy constructor is chosen so margins and gravity are kept.
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // FrameLayout's default is MATCH_PARENT in both directions; it is copied into this class's
        // params through the FrameLayout branch.
        return generateLayoutParams(super.generateDefaultLayoutParams());
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        /**
         * Shrinks the rect in place by the four margins: 0,0,300,200 with all margins 10 becomes
         * 10,10,290,190.
         */
        public void applyMargins(Rect rect) {
            rect.set(
                    rect.left + leftMargin,
                    rect.top + topMargin,
                    rect.right - rightMargin,
                    rect.bottom - bottomMargin
            );
        }
    }
}
