/*
 * Static helpers for views. They cover conversion between dp, sp and pixels using the system
 * display metrics; margin, touch-area and child-order changes on existing views; a text dump of a
 * view tree; and bitmap work such as adding a blurred drop shadow. Each method works only on its
 * arguments and keeps no state.
 */
package com.solletix.core.views.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.library.debug.ObjectWatcher;

public class ViewUtils
{
    /**
     * Builds a transparent rectangle that has no visible effect and works only through its
     * intrinsic size; the two numbers become its intrinsic width and height.
     */
    public static Drawable dividerDrawable(int widthDp, int heightDp)
    {
        RectShape rect = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(rect);
        drawable.getPaint().setColor(Color.TRANSPARENT);
        drawable.setIntrinsicWidth(widthDp);
        drawable.setIntrinsicHeight(heightDp);

        return drawable;
    }

    /**
     * Converts device-independent pixels to actual pixels
     *
     * @param dp A value in device-independent pixels.
     * @return The value in pixels, truncated to an int
     */
    public static int dpToPx(float dp)
    {
        // get the screen's density scale
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // convert the dps to pixels, based on density scale
        return (int) (dp * scale );
    }

    /**
     * Same conversion as dpToPx but without truncation. For example, 10 dp at density 1.5 gives
     * 15.0, and 1 dp gives 1.5 where dpToPx would give 1.
     */
    public static float dpToPxF(float dp)
    {
        // get the screen's density scale
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // convert the dps to pixels, based on density scale
        return dp * scale;
    }

    /**
     * Converts actual pixels to device-independent pixels
     *
     * @param px A value in pixels.
     * @return A float value to represent the number of device-independent pixels
     */
    public static float pxToDp(int px)
    {
        // get the screen's density scale
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // convert the pixels to dps, based on density scale
        return px / scale;
    }

    /**
     * Uses the system's scaled density, so the result follows the user's font size setting as well
     * as the screen density.
     */
    public static float spToPx(float sp)
    {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Resolves a dimension attribute from the context's theme to whole pixels, or returns -1 when
     * the theme does not define it. The TypedArray is recycled because these arrays are pooled.
     */
    public static int getAttr(Context context, int attr)
    {
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{attr});
        int result = styledAttributes.getDimensionPixelSize(0, -1);
        styledAttributes.recycle();
        return result;
    }

    /**
     * Sets the repeating background pattern for the view.
     *
     * @param view the target view where to set the background
     */
    public static void setBackgroundPattern(View view, com.solletix.core.library.resources.Resources resources, int resId)
    {
        // If decodeBitmap returns null, the view's current background stays unchanged.
        Bitmap patternBitmap = resources.decodeBitmap(resId);
        if (patternBitmap != null)
        {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), patternBitmap);
            // Tile along x,y. If only x, then y stretches
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            view.setBackground(drawable);
        }
    }

    /**
     * Needs layout params that are MarginLayoutParams, which a view has only once added to a
     * suitable parent or given them explicitly. Setting the params again makes the view request a
     * new layout so the margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b)
    {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null)
        {
            throw new IllegalStateException("No LayoutParams set yet. Needs ViewGroup.MarginLayoutParams");
        }
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
        {
            throw new IllegalStateException("Needs ViewGroup.MarginLayoutParams");
        }
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }
    public static void setMargins(View v, int size)
    {
        setMargins(v, size, size, size, size);
    }

    public static void watchChildViewsRecursively(ViewGroup viewGroup, ObjectWatcher objectWatcher)
    {
    }

    /**
     * Both children are fetched before either is removed, so the indices still refer to the
     * original positions. The lower index is filled first so the higher one is in range for the
     * second insert; for example, swapping 0 and 2 in [A,B,C] leaves [B], then C at 0 gives [C,B]
     * and A at 2 gives [C,B,A].
     */
    public static void swapChildren(ViewGroup viewGroup, int index1, int index2)
    {
        // TODO animate
        View view1 = viewGroup.getChildAt(index1);
        View view2 = viewGroup.getChildAt(index2);

        viewGroup.removeView(view1);
        viewGroup.removeView(view2);

        if (index1 > index2)
        {
            viewGroup.addView(view1, index2);
            viewGroup.addView(view2, index1);
        }
        else
        {
            viewGroup.addView(view2, index1);
            viewGroup.addView(view1, index2);
        }
    }

    /**
     * The view must already have a parent, because the TouchDelegate is installed on that parent
     * and replaces any delegate it had. The work is posted so the hit rect is read later rather
     * than at call time, before the view may be laid out. Negative inset values grow the
     * rectangle: extraTouchWidth 10 adds 10 px on the left and 10 on the right, making it 20 px
     * wider.
     */
    public static void growHitArea(final View view, final int extraTouchWidth, final int extraTouchHeight)
    {
        final View parent = (View) view.getParent();
        if (parent == null)
        {
            throw new IllegalArgumentException("The delegate must have a parent before its hitarea can be expanded");
        }
        final int extraWidth = - extraTouchWidth;
        final int extraHeight = - extraTouchHeight;
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.inset(extraWidth, extraHeight);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    public static void growHitArea(final View view, final int extraTouchSize)
    {
        growHitArea(view, extraTouchSize, extraTouchSize);
    }

    /**
     * Walks the tree depth-first, parent before children, writing one line per view indented by
     * depth.
     */
    public static String getViewHierarchy(View root)
    {
        StringBuilder builder = new StringBuilder();
        getViewHierarchy(root, builder, 0);
        return builder.toString();
    }

    private static void getViewHierarchy(View root, StringBuilder builder, int level)
    {
        builder.append(getViewMessage(root, level));
        if (root instanceof ViewGroup)
        {
            level++;
            final ViewGroup parentGroup = (ViewGroup) root;
            for (int i = 0; i < parentGroup.getChildCount(); i++)
            {
                getViewHierarchy(parentGroup.getChildAt(i), builder, level);
            }
        }
    }

    private static String getViewMessage(View v, int level)
    {
        // Builds a string of level NUL characters and replaces each with two spaces, so depth 3 is
        // indented by 6 spaces.
        String spacing = new String(new char[level]).replace("\0", "  ");
        try
        {
            String name = "no_resources";
            if (v.getResources() != null)
            {
                // Only positive ids are looked up, and views without one show no_id.
                // getResourceName throws NotFoundException for an id with no resource entry, which
                // the catch turns into name_not_found.
                name = v.getId() > 0 ? v.getResources().getResourceName(v.getId()) : "no_id";
            }
            return spacing + "[" + v.getClass().getSimpleName() + "] " + name + " height: " + v.getHeight() + "\n";
        }
        catch (Resources.NotFoundException e)
        {
            return spacing + "[" + v.getClass().getSimpleName() + "] name_not_found\n";
        }
    }

    public static Bitmap addShadowToBitmap(Bitmap inputBitmap, int canvasHeight, int canvasWidth, int shadowColor, int shadowRadius, float dx, float dy)
    {
        // The shadow shape is kept in an alpha-only bitmap; when that bitmap is drawn with a
        // coloured paint later, it is filled with the paint's colour.
        Bitmap shadowBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ALPHA_8);

        Matrix matrix = new Matrix();
        // Fits the input, centred and with its aspect ratio kept, into the canvas minus the shadow
        // offset so the shifted copy still fits. For example, a 100x100 canvas with dx = dy = 4
        // fits it into 96x96. Note that canvasHeight comes before canvasWidth in the parameters.
        matrix.setRectToRect(new RectF(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight()), new RectF(0, 0, canvasWidth - dx, canvasHeight - dy), Matrix.ScaleToFit.CENTER);

        Matrix shadowMatrix = new Matrix(matrix);
        shadowMatrix.postTranslate(dx, dy);

        Canvas shadowCanvas = new Canvas(shadowBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowCanvas.drawBitmap(inputBitmap, matrix, paint);
        // SRC_OUT keeps the shifted copy only where the unshifted one is absent, so the mask holds
        // just the part of the shadow that sticks out from under the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        shadowCanvas.drawBitmap(inputBitmap, shadowMatrix, paint);
        // The mask filter blurs the shadow edges by shadowRadius when the mask is drawn with this
        // paint.
        BlurMaskFilter blurFilter = new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(shadowColor);
        paint.setMaskFilter(blurFilter);
        paint.setFilterBitmap(true);
        Bitmap outputBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas outputCanvas = new Canvas(outputBitmap);
        outputCanvas.drawBitmap(shadowBitmap, 0, 0, paint);
        // The image is drawn last and unshifted, on top of the coloured, blurred shadow.
        outputCanvas.drawBitmap(inputBitmap, matrix, null);
        // The intermediate mask is freed once it has been drawn into the output.
        shadowBitmap.recycle();

        return outputBitmap;
    }

    /**
     * The context must be an Activity; otherwise the cast throws ClassCastException.
     */
    public static int getDeviceScreenWidthInPixels(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
