package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

/** Nested {@link androidx.coordinatorlayout.widget.CoordinatorLayout} ViewGroup */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild2 {

  // Handles this view's role as a nested scrolling child of an outer parent, while
  // CoordinatorLayout remains the parent for its own children.
  private NestedScrollingChildHelper mChildHelper;

  public NestedCoordinatorLayout(final Context context) {
    super(context);
    // The helper must exist before setNestedScrollingEnabled, which delegates to it. Enabling lets
    // scrolls from inner children pass on to an outer parent.
    mChildHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  public NestedCoordinatorLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    mChildHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  public NestedCoordinatorLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mChildHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  @Override public boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes, final int type) {
    boolean consumed = super.onStartNestedScroll(child, target, nestedScrollAxes, type);
    // startNestedScroll runs even when the coordinator already accepted, so the outer parent is
    // always engaged. The child keeps sending events if either side takes them.
    return startNestedScroll(nestedScrollAxes, type) || consumed;
  }

  @Override public void onStopNestedScroll(final View child, final int type) {
    super.onStopNestedScroll(child, type);
    // Stops the outer scroll after the coordinator's behaviors have been told.
    stopNestedScroll(type);
  }

  @Override public void onNestedPreScroll(final View child, final int dxChild, final int dyChild, final int[] inConsumed, final int type) {
    // consumed[0] collects what the coordinator's behaviors take, and consumed[1] what the outer
    // pre-scroll and the outer scroll take.
    final int[][] consumed = new int[2][2];
    super.onNestedPreScroll(child, dxChild, dyChild, consumed[0], type);
    dispatchNestedPreScroll(dxChild - consumed[0][0], dyChild - consumed[0][1], consumed[1], null, type);
    // Passes the remainder left by the behaviors and the outer pre-scroll on to the outer parent as
    // a scroll step; the helper adds what the outer parent takes there to consumed[1].
    mChildHelper.dispatchNestedScroll(consumed[0][0], consumed[0][1], dxChild - consumed[0][0] - consumed[1][0], dyChild - consumed[0][1] - consumed[1][1], null, type, consumed[1]);

    // The child is told the sum. Example: dy 30, the behaviors take 10 and the outer pre-scroll
    // takes 5 of the 20 left. The outer scroll then sees 10 consumed and 15 left; if it takes
    // them all, inConsumed[1] is 30.
    inConsumed[0] = consumed[0][0] + consumed[1][0];
    inConsumed[1] = consumed[0][1] + consumed[1][1];
  }

  @Override
  public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type) {
    super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    // The child's consumed and unconsumed amounts are forwarded unchanged after the coordinator's
    // behaviors have seen them.
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
  }

  @Override public boolean onNestedPreFling(final View target, final float velocityX, final float velocityY) {
    boolean consumed = super.onNestedPreFling(target, velocityX, velocityY);
    // Dispatch runs even if the coordinator consumed the pre-fling; the result is true if either
    // side did.
    return dispatchNestedPreFling(velocityX, velocityY) || consumed;
  }

  @Override public boolean onNestedFling(final View target, final float velocityX, final float velocityY, final boolean consumed) {
    final boolean ret = super.onNestedFling(target, velocityX, velocityY, consumed);
    // The outer parent gets the fling whatever the coordinator returned, along with the child's
    // own consumed flag.
    return dispatchNestedFling(velocityX, velocityY, consumed) || ret;
  }

  /**
   * Enable or disable nested scrolling for this view.
   *
   * <p>If this property is set to true the view will be permitted to
   * initiate nested scrolling operations with a compatible parent view in
   * the current hierarchy. If this view does not implement nested scrolling
   * this will have no effect. Disabling nested scrolling while a nested
   * scroll is in progress has the effect of  stopping the nested scroll.</p>
   *
   * @param enabled true to enable nested scrolling, false to disable
   */
  @Override public void setNestedScrollingEnabled(final boolean enabled) {
    mChildHelper.setNestedScrollingEnabled(enabled);
  }

  /**
   * Returns true if nested scrolling is enabled for this view.
   *
   * @return true if nested scrolling is enabled
   */
  @Override public boolean isNestedScrollingEnabled() {
    return mChildHelper.isNestedScrollingEnabled();
  }

  /**
   * Start a nested scroll.
   *
   * <p>Start a nested scroll for the given axes. A view can do this if it has
   * content it wishes to scroll only within the bounds of an ancestor view.
   * If this method returns true the calling view can dispatch scroll events
   * to the parent view's {@link androidx.core.view.NestedScrollingParent#onNestedPreScroll(View, int, int, int[])}
   * method and handle the event with the current parent.
   * It should then call
   * {@link #dispatchNestedScroll(int, int, int, int, int[])}
   * or {@link #dispatchNestedPreScroll(int, int, int[], int[])} at appropriate times.</p>
   *
   * <p>This method should only be called by a view when it attempts to use
   * standard scrolling. A view should fall back to standard scrolling if
   * this method returns false.</p>
   *
   * @param axes Supported nested scroll axes.
   * @param type the type of input which cause this scroll event.
   * @return true if a compatible parent was found and listeners notified
   */
  @Override public boolean startNestedScroll(final int axes, final int type) {
    return mChildHelper.startNestedScroll(axes, type);
  }

  /**
   * Stop a nested scroll in progress.
   *
   * <p>Calling this method when a nested scroll is not currently in progress is harmless.</p>
   *
   * @param type the type of input which cause this scroll event.
   */
  @Override public void stopNestedScroll(final int type) {
    mChildHelper.stopNestedScroll(type);
  }

  /**
   * Returns true if this view has a nested scrolling parent for touch input.
   *
   * @param type ignored; the touch input parent is always checked
   * @return true if this view has a nested scrolling parent
   */
  @Override public boolean hasNestedScrollingParent(final int type) {
    return mChildHelper.hasNestedScrollingParent();
  }

  /**
   * Dispatch one step of a nested scroll in progress.
   *
   * <p>Implementations should call this method after the internal scroll
   * if a nested scroll is in progress.</p>
   *
   * @param dxConsumed   Horizontal distance in pixels consumed by this view during this scroll step
   * @param dyConsumed   Vertical distance in pixels consumed by this view during this scroll step
   * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by this view
   * @param dyUnconsumed Vertical scroll distance in pixels not consumed by this view
   * @param offsetInWindow Optional. If not null, on return this will contain
   *                       the offset in local view coordinates of this view
   *                       from before this operation to after this operation.
   * @param type           the type of input which cause this scroll event.
   * @return true if the event was dispatched, false if it could not be dispatched.
   */
  @Override
  public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int[] offsetInWindow, final int type) {
    return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
  }

  /**
   * Dispatch one step of a nested pre-scrolling in progress.
   *
   * <p>Implementations should call this method before this view consumes
   * any part of the scroll, so the nested scrolling parent gets the chance
   * to consume some or all of it first.</p>
   *
   * @param dx             Horizontal scroll distance in pixels
   * @param dy             Vertical scroll distance in pixels
   * @param consumed       Output. The horizontal and vertical scroll distance consumed by the parent.
   * @param offsetInWindow Optional. If not null, on return this will contain
   *                       the offset in local view coordinates of this view
   *                       from before this operation to after this operation.
   * @param type           the type of input which cause this scroll event.
   * @return true if the parent consumed some or all of the scroll delta
   */
  @Override
  public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed, final int[] offsetInWindow, final int type) {
    return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
  }

  /**
   * Dispatch a fling to a nested scrolling parent.
   *
   * @param velocityX Horizontal velocity in pixels per second
   * @param velocityY Vertical velocity in pixels per second
   * @param consumed  true if the child consumed the fling, false otherwise
   * @return true if the nested scrolling parent consumed or otherwise reacted to the fling
   */
  @Override public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
    return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  /**
   * Dispatch a pre-fling signal to a nested scrolling parent.
   *
   * @param velocityX Horizontal velocity in pixels per second
   * @param velocityY Vertical velocity in pixels per second
   * @return true if the nested scrolling parent consumed the fling
   */
  @Override public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
    return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
  }
}
