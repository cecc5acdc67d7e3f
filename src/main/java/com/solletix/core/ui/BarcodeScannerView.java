package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * ZXing scanner whose scan window is not drawn by the scanner but follows a view of the host
 * layout (see updateFramingRect), and which reports each camera start.
 */
public class BarcodeScannerView extends ZXingScannerView {

    private final PublishSubject<Object> cameraStarted = PublishSubject.create();
    private final Rect framingRect = new Rect();

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Emits once each time a camera is opened and its preview is set up. */
    public Observable<Object> getCameraStarted() {
        return cameraStarted;
    }

    @Override
    public void setupCameraPreview(me.dm7.barcodescanner.core.CameraWrapper cameraWrapper) {
        super.setupCameraPreview(cameraWrapper);
        if (cameraWrapper != null) {
            cameraStarted.onNext(new Object());
        }
    }

    /** Makes the area of the given view, in this view's coordinates, the scan window. */
    public void updateFramingRect(View viewFinder) {
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        viewFinder.getLocationInWindow(other);
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        framingRect.set(left, top, left + viewFinder.getWidth(), top + viewFinder.getHeight());
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new FramingRectViewFinder(context);
    }

    /** Draws nothing; the host layout shows the window. It only hands out the framing rect. */
    private class FramingRectViewFinder extends View implements IViewFinder {

        FramingRectViewFinder(Context context) {
            super(context);
        }

        @Override public void setLaserColor(int laserColor) {}
        @Override public void setMaskColor(int maskColor) {}
        @Override public void setBorderColor(int borderColor) {}
        @Override public void setBorderStrokeWidth(int borderStrokeWidth) {}
        @Override public void setBorderLineLength(int borderLineLength) {}
        @Override public void setLaserEnabled(boolean isLaserEnabled) {}
        @Override public void setBorderCornerRounded(boolean isBorderCornersRounded) {}
        @Override public void setBorderAlpha(float alpha) {}
        @Override public void setBorderCornerRadius(int borderCornersRadius) {}
        @Override public void setViewFinderOffset(int offset) {}
        @Override public void setSquareViewFinder(boolean isSquareViewFinder) {}
        @Override public void setupViewFinder() {}

        /** Null until the window is known, which makes the scanner use the whole preview. */
        @Override
        public Rect getFramingRect() {
            return framingRect.isEmpty() ? null : framingRect;
        }
    }
}
