/*
 * Vertical view pager that can block the user's scrolling and reports taps on its pages as the
 * current page index. A touch listener feeds every touch event to a GestureDetector before the
 * pager handles it, so single and double taps are still detected while scrolling is disabled. When
 * scrolling is off, the listener consumes the event, and the touch and intercept handlers rewrite
 * the action to ACTION_CANCEL before passing it on.
 */
package com.solletix.core.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solletix.core.SolletixApplication;
import com.solletix.core.util.CrashReporter;
import com.viewpager.VerticalViewPager;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GalleryViewPager extends VerticalViewPager {

    @Inject
    CrashReporter crashReporter;

    private GestureDetector detector;
    private boolean scrollingEnabled = true;
    /**
     * Emits the index of the page shown when a confirmed single tap or a double tap occurs; as a
     * PublishSubject it delivers only to current subscribers.
     */
    private PublishSubject<Integer> itemClicks = PublishSubject.create();

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureTap());

        // Dagger fills crashReporter through the application component during construction.
        SolletixApplication.getComponent().inject(this);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true consumes the event, so the pager's own onTouchEvent never sees it
                // while scrolling is disabled.
                return !scrollingEnabled;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollingEnabled) {
            // Turning the event into a cancel makes the pager end any drag it had started instead
            // of moving the page.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollingEnabled) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public Observable<Integer> itemClicks() {
        return itemClicks;
    }

    class GestureTap extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            itemClicks.onNext(getCurrentItem());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            itemClicks.onNext(getCurrentItem());
            return true;
        }
    }
}
