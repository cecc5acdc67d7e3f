package org.florescu.android.rangeseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the extended RangeSeekBar the app was built with (org.florescu.android.rangeseekbar,
 * rangeseekbar-library 0.3.0 plus setters for bar height and corners, text distance, internal
 * padding, snapping, a thumb drawable tinted by a colour state list, typeface, text size and an
 * animated reset; the published 0.3.0 lacks them). A bar with two thumbs over [absolute min,
 * absolute max]: dragging a thumb changes the selected range, snapped to the snap interval, and the
 * listener hears of it when the thumb is let go. The selected values are drawn above the thumbs.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum Thumb { MIN, MAX }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private Integer snapInterval;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;
    private ValueAnimator resetAnimator;

    private Drawable thumbImage;
    private ColorStateList thumbColors = ColorStateList.valueOf(Color.GRAY);
    private int defaultColor = Color.GRAY;
    private int activeColor = Color.BLUE;
    private int textAboveThumbsColor = Color.BLACK;
    private int textSize;
    private int barHeight;
    private int barCornerRadius;
    private int textDistanceToButton;
    private float internalPad;
    private boolean showLabels = true;
    private boolean alwaysActive;
    private boolean activateOnDefaultValues;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = dp(14);
        barHeight = dp(1);
        textDistanceToButton = dp(8);
        internalPad = dp(8);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static ColorStateList createThumbStateList(int normalColor, int pressedColor, int disabledColor) {
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{disabledColor, pressedColor, normalColor});
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /** Selected values snap to absolute min plus multiples of this; null or less than 1 turns it off. */
    public void setSnapInterval(Integer snapInterval) {
        this.snapInterval = snapInterval;
    }

    public void setThumbImage(Drawable thumbImage) {
        this.thumbImage = thumbImage != null ? thumbImage.mutate() : null;
        requestLayout();
    }

    public void setThumbColorStateList(ColorStateList colors) {
        thumbColors = colors;
        invalidate();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setTextAboveThumbsColor(int color) {
        textAboveThumbsColor = color;
        invalidate();
    }

    /** In pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        requestLayout();
    }

    public void setBarCornerRadius(int barCornerRadius) {
        this.barCornerRadius = barCornerRadius;
        invalidate();
    }

    public void setTextDistanceToButton(int textDistanceToButton) {
        this.textDistanceToButton = textDistanceToButton;
        requestLayout();
    }

    /** Space at each end of the bar, in pixels, where the thumbs' centres stop. */
    public void setInternalPad(int internalPad) {
        this.internalPad = internalPad;
        invalidate();
    }

    /** Whether the absolute min and max are written at the ends of the bar. */
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        invalidate();
    }

    /** Whether the selected part is always drawn in the active colour. */
    public void setAlwaysActive(boolean alwaysActive) {
        this.alwaysActive = alwaysActive;
        invalidate();
    }

    /** Whether the selected part is drawn in the active colour while the whole range is selected. */
    public void setActivateOnDefaultValues(boolean activateOnDefaultValues) {
        this.activateOnDefaultValues = activateOnDefaultValues;
        invalidate();
    }

    /** Moves both thumbs back to the ends of the bar. The listener is not told. */
    public void animateReset() {
        if (resetAnimator != null) {
            resetAnimator.cancel();
        }
        final double fromMin = normalizedMinValue;
        final double fromMax = normalizedMaxValue;
        resetAnimator = ValueAnimator.ofFloat(0f, 1f);
        resetAnimator.setDuration(200);
        resetAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            normalizedMinValue = fromMin * (1 - fraction);
            normalizedMaxValue = fromMax + (1 - fromMax) * fraction;
            invalidate();
        });
        resetAnimator.start();
    }

    protected String valueToString(T value) {
        return String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMinValue == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press that lands on neither thumb picks the nearer one here and moves it
                // straight to the touch. The published RangeSeekBar 0.3.0 reacts only when the
                // press falls within a thumb's reach. Otherwise it passes the event on and leaves
                // both thumbs where they are.
                pressedThumb = nearestThumb(event.getX());
                setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    trackTouch(event.getX());
                    snap();
                    pressedThumb = null;
                    setPressed(false);
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = null;
                setPressed(false);
                return true;
            // Secondary pointer down and up events fall through to ImageView here, and every move
            // reads the first pointer's x. The published RangeSeekBar 0.3.0 tracks the active
            // pointer across multi-touch instead.
            default:
                return super.onTouchEvent(event);
        }
    }

    private Thumb nearestThumb(float x) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        if (minX == maxX) {
            // Stacked thumbs: the one that can move towards the touch is taken.
            return x < minX ? Thumb.MIN : Thumb.MAX;
        }
        return Math.abs(x - minX) <= Math.abs(x - maxX) ? Thumb.MIN : Thumb.MAX;
    }

    private void trackTouch(float x) {
        double normalized = screenToNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
    }

    private void snap() {
        if (snapInterval == null || snapInterval < 1) {
            return;
        }
        double min = absoluteMinValue.doubleValue();
        double range = absoluteMaxValue.doubleValue() - min;
        if (range <= 0) {
            return;
        }
        double step = snapInterval / range;
        normalizedMinValue = Math.min(1d, Math.round(normalizedMinValue / step) * step);
        normalizedMaxValue = Math.max(normalizedMinValue, Math.min(1d, Math.round(normalizedMaxValue / step) * step));
    }

    /**
     * Float and Double values are not rounded here, and a Short, Byte or BigDecimal range comes
     * back as a Double. The published RangeSeekBar 0.3.0 rounds each selected value to two
     * decimals and returns it in the range's own number type.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        if (absoluteMinValue == null) {
            return null;
        }
        double min = absoluteMinValue.doubleValue();
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private double valueToNormalized(T value) {
        if (absoluteMinValue == null || value == null) {
            return 0d;
        }
        double min = absoluteMinValue.doubleValue();
        double range = absoluteMaxValue.doubleValue() - min;
        return range == 0 ? 0d : Math.max(0d, Math.min(1d, (value.doubleValue() - min) / range));
    }

    private float normalizedToScreen(double normalized) {
        return (float) (internalPad + normalized * (getWidth() - 2 * internalPad));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * internalPad;
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - internalPad) / width));
    }

    private int thumbHeight() {
        return thumbImage != null ? thumbImage.getIntrinsicHeight() : dp(24);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        int height = thumbHeight() + textSize + textDistanceToButton + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        float centerY = getPaddingTop() + textSize + textDistanceToButton + thumbHeight() / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultColor);
        rect.set(internalPad, centerY - barHeight / 2f, getWidth() - internalPad, centerY + barHeight / 2f);
        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, paint);

        boolean atDefaultValues = normalizedMinValue == 0d && normalizedMaxValue == 1d;
        boolean active = alwaysActive || activateOnDefaultValues || !atDefaultValues;
        paint.setColor(active ? activeColor : defaultColor);
        rect.left = minX;
        rect.right = maxX;
        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == Thumb.MIN);
        drawThumb(canvas, maxX, centerY, pressedThumb == Thumb.MAX);

        if (absoluteMinValue != null) {
            paint.setColor(textAboveThumbsColor);
            float textY = getPaddingTop() + textSize;
            drawCentredText(canvas, valueToString(getSelectedMinValue()), minX, textY);
            drawCentredText(canvas, valueToString(getSelectedMaxValue()), maxX, textY);
            if (showLabels) {
                canvas.drawText(valueToString(absoluteMinValue), 0, centerY + textSize / 2f, paint);
                String max = valueToString(absoluteMaxValue);
                canvas.drawText(max, getWidth() - paint.measureText(max), centerY + textSize / 2f, paint);
            }
        }
    }

    private void drawThumb(Canvas canvas, float x, float centerY, boolean pressed) {
        int[] state = !isEnabled() ? new int[]{-android.R.attr.state_enabled}
                : pressed ? new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}
                : new int[]{android.R.attr.state_enabled};
        int color = thumbColors.getColorForState(state, thumbColors.getDefaultColor());
        if (thumbImage != null) {
            int halfWidth = thumbImage.getIntrinsicWidth() / 2;
            int halfHeight = thumbImage.getIntrinsicHeight() / 2;
            thumbImage.setBounds((int) x - halfWidth, (int) centerY - halfHeight, (int) x + halfWidth, (int) centerY + halfHeight);
            thumbImage.setTint(color);
            thumbImage.draw(canvas);
        } else {
            paint.setColor(color);
            canvas.drawCircle(x, centerY, thumbHeight() / 2f, paint);
        }
    }

    private void drawCentredText(Canvas canvas, String text, float centerX, float y) {
        float width = paint.measureText(text);
        float x = Math.max(0, Math.min(getWidth() - width, centerX - width / 2));
        canvas.drawText(text, x, y, paint);
    }
}
