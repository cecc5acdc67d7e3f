package com.solletix.core.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.resources.Resources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * This TextView subclass replaces any occurrence of tags such as {@code [img src=123456/]} with a corresponding image
 * using a Drawable Resource ID.
 *
 * It supports multiple images per line, though it adds a little overhead on setting the text.
 */
public class TextViewWithImages extends AppCompatTextView {

    /**
     * Matches tags looking like:
     * <pre>
     * \Q[img src=\E([-]?[0-9]+?)\Q/]\E
     * </pre>
     *
     * Group 1 holds the (optionally signed) resource id.
     */
    public static final String PATTERN = "\\Q[img src=\\E([-]?[0-9]+?)\\Q/]\\E";

    @Inject
    Resources resources;

    /**
     * Constructor for when used in XML
     */
    public TextViewWithImages(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain into this one, so every instance gets its Resources
        // injected after the super constructor returns.
        SolletixApplication.getComponent().inject(this);
    }

    /**
     * Constructor for getting from a layout or layout_item
     */
    public TextViewWithImages(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for getting programmatically
     */
    public TextViewWithImages(final Context context) {
        this(context, null);
    }

    /**
     * The requested buffer type is ignored and SPANNABLE is always used, so the ImageSpans stay
     * attached to the text.
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // We need access to the lineHeight as the newly created ImageSpan will match text and that can be big for
        // Labels
        if (resources == null) {
            // The super constructor calls setText before our constructor body runs
            SolletixApplication.getComponent().inject(this);
        }
        super.setText(getTextWithImages(resources, text == null ? "" : text, getLineHeight(), getCurrentTextColor()),
                BufferType.SPANNABLE);
    }

    /**
     * Process the original text, returning a new instance of {@link Spannable} with all the replacements
     */
    private static Spannable getTextWithImages(final Resources resources,
                                               final CharSequence text,
                                               final int referenceWidth,
                                               @ColorInt int color) {
        // Tags are replaced on a copy of the text; the CharSequence the caller passed in gets no
        // spans added.
        final Spannable textWithImages = Spannable.Factory.getInstance().newSpannable(text);

        addImages(resources, textWithImages, referenceWidth, color);

        return textWithImages;
    }

    /**
     * This finds all occurrences of the {@link #PATTERN} through {@link Matcher} and adds an {@link ImageSpan} for
     * each valid occurrence, then returns a boolean with whether there were changes.
     *
     * An occurrence is skipped when an existing {@link ImageSpan} reaches outside of its range; existing
     * {@link ImageSpan}s fully inside the range are replaced.
     *
     * @param resources used to make the {@link ImageSpan}s
     * @param textWithImages used for getting {@link ImageSpan}s and setting the new {@link ImageSpan}s
     * @param referenceWidth used as width and height of the image
     * @param color to color tint the drawable, in case it's not colored
     * @return whether text was changed
     */
    private static boolean addImages(final Resources resources,
                                     final Spannable textWithImages,
                                     final int referenceWidth,
                                     @ColorInt final int color) {
        final Pattern pattern = Pattern.compile(PATTERN);
        final Matcher matcher = pattern.matcher(textWithImages);

        boolean hasChangedOnce = false;

        // Each match covers one whole tag, including the brackets. The lazy digit group still
        // takes every digit, because the match has to reach the closing "/]".
        while (matcher.find()) {
            // Existing images overlapping the range we're going to edit
            final ImageSpan[] spans = textWithImages.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            boolean hasChanged = true;

            for (final ImageSpan span : spans) {
                final int spanStart = textWithImages.getSpanStart(span);
                final int spanEnd = textWithImages.getSpanEnd(span);

                if (spanStart < matcher.start() || spanEnd > matcher.end()) {
                    // Instead of crashing, we skip this occurrence and keep the older spans
                    hasChanged = false;
                    break;
                }
            }

            if (hasChanged) {
                for (final ImageSpan span : spans) {
                    // We're going to replace this range, so we're going to remove this span
                    textWithImages.removeSpan(span);
                }
            }

            final CharSequence idAsCharSequence = textWithImages.subSequence(matcher.start(1), matcher.end(1));
            final String idAsString = idAsCharSequence.toString().trim();

            // The PATTERN only lets digits into this group
            final int id = Integer.parseInt(idAsString);

            if (hasChanged) {
                final ImageSpan span = makeImageSpan(resources, id, referenceWidth, color);

                if (span != null) {
                    // The span covers every character of the tag, so the whole tag draws as one
                    // image. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside
                    // the span.
                    textWithImages.setSpan(span, matcher.start(), matcher.end(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasChangedOnce = true;
                }
            }
        }

        return hasChangedOnce;
    }

    /**
     * Builds a square ImageSpan aligned to the bottom of the line. When no drawable exists for the
     * id, it uses an empty GradientDrawable, so it never returns null.
     */
    private static ImageSpan makeImageSpan(final Resources resources,
                                           final int id,
                                           final int referenceWidth,
                                           @ColorInt int color) {
        final Drawable drawable = resources.getDrawable(new int[]{id});

        if (drawable != null) {
            // mutate() keeps the color filter and bounds from reaching other drawables that share
            // the same constant state.
            drawable.mutate();

            // SRC_IN keeps the drawable's alpha and paints every visible pixel in the text color,
            // so colored drawables become single-colored too.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // set the height and width as the text
            drawable.setBounds(0, 0, referenceWidth, referenceWidth);
        }

        // if the drawable is null, let's fallback to an empty drawable so that the indexes don't hold shadow indexes
        return new ImageSpan(drawable != null ? drawable : new GradientDrawable(), ImageSpan.ALIGN_BOTTOM);
    }
}
