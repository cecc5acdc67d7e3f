package com.solletix.core.ui.behaviors;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.solletix.core.R;
import com.solletix.core.library.util.F;
import com.solletix.core.views.util.ViewUtils;

/**
 * A {@link CoordinatorLayout.Behavior} for a bottom navigation, that will hide/show the
 * bottom navigation when a nested scrolling view is scrolled.
 *
 * In order to use this behavior, add the attribute layout_behavior to your bottom navigation
 * {@code
 *      app:layout_behavior="com.solletix.core.ui.behaviors.BottomNavigationBehavior"
 * }
 *
 * Important: This behavior will apply translation property to the bottom navigation to showing/hiding it instead of
 * using {@link View#setVisibility}, so, if you want to know if the bottom navigation is hidden or visible, use the appropriate
 * methods in this class (isHidden)
 *
 * In order to get the translation of the bottom navigation while is being animated, use {@link #getTranslationY(View)}
 *
 * To hide or show the bottom navigation without animation, use {@link #setHidden(View, boolean, boolean)}
 * and pass an animate value of false
 *
 */
public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
    private int bottomLayoutHeight;
    private ViewGroup mTabLayout;
    private boolean scrollingEnabled = true;
    private ValueAnimator translationAnimator;
    private float translationAnimatorEndValue;
    private int mTabLayoutId;
    private TranslationChangeListener translationChangeListener;



    /**
     * Constructs a new instance of {@link BottomNavigationBehavior}.
     *
     */
    public BottomNavigationBehavior(Context context) {
        this.bottomLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
    }

    /**
     * Constructs a new instance of {@link BottomNavigationBehavior}.
     *
     * @param context provided by the constructor
     * @param attrs   provided by the constructor
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] attrsArray = {android.R.attr.id};
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);
        // -1 when the attributes carry no id. onLayoutChild then never looks anything up.
        mTabLayoutId = a.getResourceId(0,View.NO_ID);
        a.recycle();
        this.bottomLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
    }

    public void setBottomLayoutHeight(V v,  int height){
        // The hidden state is read before the height changes, because isHidden compares against
        // the height. A hidden nav is then moved to the new height without animation. A visible or
        // partly slid nav is left where it is.
        boolean hidden = isHidden(v);
        this.bottomLayoutHeight = height;
        this.setHidden(v,hidden,false);
    }

    public TranslationChangeListener getTranslationChangeListener() {
        return translationChangeListener;
    }

    public void setTranslationChangeListener(TranslationChangeListener translationChangeListener) {
        this.translationChangeListener = translationChangeListener;
    }

    /**
     * Gets the child {@link BottomNavigationBehavior} for a particular {@link View}.
     *
     * <p>This is the same value from {@link CoordinatorLayout.LayoutParams#getBehavior()} but
     * casted to {@link BottomNavigationBehavior}.
     *
     * @param view the child view to inspect
     * @param <V>  an extension of {@link View}
     * @return the BottomNavigationBehavior associated with {@code view}
     * @throws IllegalArgumentException if {@code view} is not a child of {@link CoordinatorLayout},
     *                                  or it's behavior is not an instance of {@link BottomNavigationBehavior}
     */
    public static <V extends View> BottomNavigationBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomNavigationBehavior");
        }
        // Unchecked cast; the type argument is not verified.
        return (BottomNavigationBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean layoutChild = super.onLayoutChild(parent, child, layoutDirection);
        // The lookup stops once it finds a view. A zero id makes findTabLayout return null, so the
        // lookup is tried again on every layout.
        if(mTabLayout==null && mTabLayoutId!=View.NO_ID){
            this.mTabLayout = findTabLayout(child);
        }
        return layoutChild;
    }

    private ViewGroup findTabLayout(final View child) {
        if(mTabLayoutId==0){
            return null;
        }
        return child.findViewById(mTabLayoutId);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild,
                target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout,
                                   final V child,
                                   final View target,
                                   int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (!this.scrollingEnabled
                || (this.translationAnimator != null && this.translationAnimator.isRunning())) {
            return;
        }
        // When scrolling stops, the nav snaps to the nearer end. With a height of 168 px, a
        // translation of 100 is past the 84 px midpoint and snaps to hidden, while 80 snaps back
        // to 0.
        float translationY = 0.f;
        if(child.getTranslationY() > bottomLayoutHeight * 0.5){
            translationY = bottomLayoutHeight;
        }
        if(translationY != child.getTranslationY()){
            ensureOrCancelAnimator(child);
            animateOffset(child, translationY);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Non-touch nested scrolls are ignored here; flings reach this class through
        // onNestedDirectionFling instead.
        if (type == ViewCompat.TYPE_NON_TOUCH) return;
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        handleScroll(child, dyConsumed);
    }

    private void handleFling(final V child, final int direction) {
        if(!this.scrollingEnabled) {
            return;
        }
        // Direction -1 shows and 1 hides. Nothing animates if the nav is already in that state.
        if(direction == SCROLL_DIRECTION_DOWN && isHidden(child)){
            animateOffset(child, 0);
        } else if(direction == SCROLL_DIRECTION_UP && !isHidden(child)){
            animateOffset(child, bottomLayoutHeight);
        }
    }

    private void handleScroll(final V child, final int dyConsumed) {
        if (!this.scrollingEnabled || dyConsumed == 0) {
            return;
        }
        // The translation is kept within 0 and bottomLayoutHeight. A positive dy pushes the nav
        // down. With a height of 150, a translation of 140 and a dy of 30, the result is 150.
        final float translationYFinal = dyConsumed > 0
                ? Math.min(this.bottomLayoutHeight,  child.getTranslationY() + dyConsumed)
                : Math.max(0, child.getTranslationY() + dyConsumed);

        setBottomNavTranslation(child, translationYFinal);
    }

    private void setBottomNavTranslation(final V child, final float translation) {
        // A running animation is cancelled so its next frame cannot overwrite the translation set
        // here.
        F.ifSome(this.translationAnimator, ValueAnimator::cancel);
        rawSetBottomNavTranslation(child, translation);
    }

    private void rawSetBottomNavTranslation(final V child, final float translation) {
        child.setTranslationY(translation);
        // The listener is called for every change, including each animation frame.
        F.ifSome(translationChangeListener, l -> l.onTranslationDidChange(translation));
    }

    @Override
    protected boolean onNestedDirectionFling(
            CoordinatorLayout coordinatorLayout, V child, View target,
            float velocityX, float velocityY, int overScroll, boolean consumed) {
        // A fling is handled when the overscroll direction is 0 and the fling was consumed, or
        // when overScroll is nonzero. Returning false leaves the fling unconsumed.
        if ((getOverScrollDirection() == SCROLL_NONE & consumed) || overScroll != SCROLL_NONE) {
            handleFling(child, overScroll);
        }
        return false;
    }

    @Override
    public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                                              int dx, int dy, int[] consumed, int scrollDirection) {}

    @Override
    public void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction,
                                              int currentOverScroll, int totalOverScroll) {}

    private void animateOffset(V child, float translationY) {
        ensureOrCancelAnimator(child);
        // Ten times the distance returned by ViewUtils.pxToDp, capped at 300 ms. A result of 20
        // gives 200 ms; 45 would give 450 and is capped to 300.
        long duration = (long) Math.min(300f, ViewUtils.pxToDp((int) Math.abs(child.getTranslationY() - translationY)) * 10);
        this.translationAnimator.setDuration(duration);
        // Starts from the current translation, so an interrupted animation carries on from where
        // it stopped instead of jumping.
        this.translationAnimator.setFloatValues(child.getTranslationY(), translationY);
        // Recorded for isHidden, which reads it while the animation is running.
        this.translationAnimatorEndValue = translationY;
        this.translationAnimator.start();
    }

    /**
     * One animator is reused for every animation. Its update listener keeps the view passed on the
     * first call. Cancelling first makes the next animation start from wherever the previous one
     * stopped.
     */
    private void ensureOrCancelAnimator(final V view) {
        if(this.translationAnimator == null){
            this.translationAnimator = ValueAnimator.ofFloat(0f);
            // Overwritten by animateOffset before every start.
            this.translationAnimator.setDuration(100);
            this.translationAnimator.setInterpolator(INTERPOLATOR);
            this.translationAnimator.addUpdateListener(
                    animator -> rawSetBottomNavTranslation(view, (Float) animator.getAnimatedValue())
            );
        } else {
            this.translationAnimator.cancel();
        }
    }

    /**
     * You can use this method to disable bottom navigation scrolling/sliding (show/hide) while
     * the user is scrolling
     *
     * @return a boolean indicating whether behaviour is enabled
     */
    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    /**
     * You can use this method to disable bottom navigation scrolling/sliding (show/hide) while
     * the user is scrolling.
     *
     * <p><b>Note:</b> By disabling scrolling, the only way to show the bottom navigation would be
     * animating it manually calling {@link #setHidden(View, boolean, boolean)}
     *
     * @param scrollingEnabled pass false to disable scrolling/sliding
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    /**
     * Sets the bottom navigation visibility state.
     *
     * @param child   the child view of the {@link CoordinatorLayout} provided in
     *                {@link #onLayoutChild(CoordinatorLayout, View, int)}
     * @param hidden  the visibility state of the bottom navigation.
     * @param animate {@code true} to animate the state change, {@code false} to change the state instantly
     */
    public void setHidden(V child, boolean hidden, boolean animate) {
        // Nothing happens if the nav already matches the request. A partly slid nav is not hidden,
        // so asking to show it leaves it where it is.
        if(!hidden && isHidden(child)){
            if(animate){
               animateOffset(child, 0);
            } else {
               setBottomNavTranslation(child, 0);
            }
        } else if(hidden && !isHidden(child)){
            if(animate){
                animateOffset(child, bottomLayoutHeight);
            } else {
                setBottomNavTranslation(child, bottomLayoutHeight);
            }
        }
    }

    /**
     * Gets a value indicating whether the bottom navigation is hidden currently
     *
     * @return {@code true} if the bottom navigation is hidden, {@code false} otherwise.
     */
    public boolean isHidden(V child) {
        // While an animation runs, the state it is heading to counts, so a nav that is still
        // sliding out already reports hidden. Otherwise the translation must equal
        // bottomLayoutHeight exactly, so a partly slid nav is never hidden.
        return this.translationAnimator != null && this.translationAnimator.isRunning()
                ? bottomLayoutHeight == this.translationAnimatorEndValue
                : bottomLayoutHeight == child.getTranslationY();
    }

    /**
     * Gets the current Y translation of the bottom navigation
     *
     * <p><b>Hint: If you want to know the current Y header position to the layout, use {@link View#getY()}</b>
     *
     * @param child the child view of the {@link CoordinatorLayout} provided in
     *              {@link #onLayoutChild(CoordinatorLayout, View, int)}
     * @return a float indicating the Y translation of the bottom navigation
     */
    public float getTranslationY(V child) {
        // Mid-animation this is the current frame's value, not the target.
        return child.getTranslationY();
    }

    public interface TranslationChangeListener {
        void onTranslationDidChange(float translation);
    }

}
