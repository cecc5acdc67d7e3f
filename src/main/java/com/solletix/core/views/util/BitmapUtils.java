package com.solletix.core.views.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class BitmapUtils
{
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        return drawableToBitmap(drawable, -1, -1);
    }

    /**
     * Converts drawable to Bitmap.
     *
     * @param width   width of resulting bitmap (-1: use drawable intrinsic width)
     * @param height  height of resulting bitmap (-1: use drawable intrinsic height)
     *
     * @return  the created bitmap or null, if drawable doesn't have intrinsic width
     *          or height and width or height params are not given, or if one of width
     *          and height are <= 0
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height)
    {
        // Values of 0 or less fall back to the intrinsic size. A drawable without one (-1) leads
        // to null.
        int resolvedWidth = width > 0 ? width : drawable.getIntrinsicWidth();
        int resolvedHeight = height > 0 ? height : drawable.getIntrinsicHeight();

        if (resolvedWidth > 0 && resolvedHeight > 0) {
            // Returns the drawable's own bitmap object and ignores the requested size.
            if (drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap() != null)
            {
                if (resolvedWidth != drawable.getIntrinsicWidth() || resolvedHeight != drawable.getIntrinsicHeight()) {
                    Log.w("BitmapUtils", "resizing of BitmapDrawables is not implemented");
                }
                return ((BitmapDrawable) drawable).getBitmap();
            }
            else {
                Bitmap bitmap = Bitmap.createBitmap(resolvedWidth, resolvedHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Removes transparent areas outside of a given mask
     */
    public static Bitmap clip(Bitmap src, Bitmap mask)
    {
        // The result takes the mask's size. DST_IN keeps source pixels only where the mask is
        // opaque.
        Bitmap masked = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //center the source on the destination
        float x = -(src.getWidth() - masked.getWidth()) / 2;
        // Integer division centres the source. For example, a 120 wide source on a 100 wide mask
        // gives x = -10.
        float y = -(src.getHeight() - masked.getHeight()) / 2;

        canvas.drawBitmap(src, x, y, null);
        canvas.drawBitmap(mask, 0, 0, paint);


        return masked;
    }

    /**
     * Removes transparent areas outside of the area defined by the path
     */
    public static Bitmap clip(Bitmap src, Path path)
    {
        RectF bounds = new RectF();
        path.computeBounds(bounds, false);

        // Rounds up so fractional bounds are not cut. For example, a width of 10.2 gives 11.
        Bitmap masked = Bitmap.createBitmap((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);

        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.BLACK);
        Path shifted = new Path(path);
        shifted.offset(-bounds.left, -bounds.top);
        canvas.drawPath(shifted, pathPaint);

        //center the source on the destination
        float x = -(src.getWidth() - masked.getWidth()) / 2;
        // Same integer centring as clip(Bitmap, Bitmap), relative to the path's bounds size.
        float y = -(src.getHeight() - masked.getHeight()) / 2;

        Paint paint = pathPaint;
        // reset() also clears anti-aliasing, so it is turned back on. SRC_IN keeps source pixels
        // only where the path was filled.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, x, y, paint);

        return masked;
    }
}
