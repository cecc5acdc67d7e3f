/*
 * Base themable that binds to one Android View and passes theme operations to it. Background,
 * padding, visibility and ripple calls act on the view directly. The text-related operations and
 * the int foreground colour do nothing here, and subclasses override the ones their view supports.
 * The ColorStateList foreground form reduces to its default colour and calls the int form, so a
 * subclass that overrides only the int form still gets both. Rule hooks notify a listener found
 * for the view, and recycle unbinds the view and places this instance in a cache together with a
 * function that rebinds it.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.annotation.ColorInt;

import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.subjects.ViewThemingSubject;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.views.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

public class ViewThemable<V extends View> implements Themable {

    /**
     * The bound view; null after recycle until the cache's recycler binds a new one.
     */
    protected V view;

    public ViewThemable(V view) {
        this.view = view;
    }

	public void setCircleBackgroundRipple(@ColorInt int rippleColor) {
		// The oval mask limits the ripple to the ellipse inside the view bounds.
		ShapeDrawable mask = new ShapeDrawable(new OvalShape());
		mask.getPaint().setColor(rippleColor);

		// The current background becomes the ripple's content layer, so it stays drawn under the
		// ripple.
		setBackgroundRipple(rippleColor, view.getBackground(), mask);
	}

	@Override
	public void setBackgroundRipple(@ColorInt int rippleColor) {
		ShapeDrawable mask = new ShapeDrawable(new RectShape());
		mask.getPaint().setColor(rippleColor);

		setBackgroundRipple(rippleColor, view.getBackground(), mask);
	}

	public void setBackgroundRipple(@ColorInt int rippleColor, float cornerRadius) {
		// RoundRectShape takes eight values, an x and y radius for each of the four corners;
		// filling all eight with, say, 12 gives four equal round corners. The null inset arguments
		// give a solid shape.
		float[] radii = new float[8];
		Arrays.fill(radii, cornerRadius);
		ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(radii, null, null));
		mask.getPaint().setColor(rippleColor);

		setBackgroundRipple(rippleColor, view.getBackground(), mask);
	}

	public void setBackgroundRippleDp(@ColorInt int rippleColor, float cornerRadius) {
		// Converts the dp radius to pixels before building the rounded mask.
		setBackgroundRipple(rippleColor, ViewUtils.dpToPx(cornerRadius));
	}

	public void setBackgroundRipple(int rippleColor, Drawable background, Drawable mask) {
		// The ripple colour is turned into a one-colour state list, so every state ripples in the
		// same colour.
		view.setBackground(
                new RippleDrawable(
                        ColorStateList.valueOf(rippleColor),
                        background,
                        mask));
    }

    @Override
    public void setBackgroundTint(int tintColor) {
        // SRC_IN recolours the existing drawable to the tint while keeping its own alpha shape;
        // with no background, a plain colour is set instead.
        if (view.getBackground() != null) {
            view.getBackground().setColorFilter
                    (tintColor, PorterDuff.Mode.SRC_IN);
        } else {
            setBackgroundColor(tintColor);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

	public void setBackground(Drawable background) {
		view.setBackground(background);
	}

	@Override
    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    @Override
    public void setForegroundColor(int foregroundColor) {
        //do nothing
    }

    @Override
    public void setForegroundColor(ColorStateList foregroundColor) {
        // Collapses the state list to its default colour and goes through the int form, which
        // subclasses may override.
        setForegroundColor(foregroundColor.getDefaultColor());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    @Override
    public void setPaddingDp(float padding) {
        // The same dp value is used for all four sides.
        setPaddingDp(padding, padding, padding, padding);
    }

    @Override
    public void setPaddingDp(float left, float top, float right, float bottom) {
        view.setPadding(
                ViewUtils.dpToPx(left),
                ViewUtils.dpToPx(top),
                ViewUtils.dpToPx(right),
                ViewUtils.dpToPx(bottom));
    }

    @Override
	public void setTypeface(Typeface tf) {
		setTypeface(tf, Typeface.NORMAL);
	}

	@Override
	public void setTypeface(Typeface typeface, int style) {
    	//do nothing
	}

	@Override
	public void setTextSize(float textSize) {
    	//do nothing
	}

	@Override
	public void setMinLines(int minLines) {
    	//do nothing
	}

	@Override
	public void setMaxLines(int maxLines) {
    	//do nothing
	}

	@Override
	public void setLines(int lines) {
    	//do nothing
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
    	//do nothing
	}

	@Override
	public void setLineSpacing(float add, float mult) {
    	//do nothing
	}

	@Override
	public void setAllCaps(boolean allCaps) {
    	//do nothing
	}

	@Override
	public void setAllLowerCase(boolean allLowerCase) {
    	//do nothing
	}

	@Override
	public void setStrikethrough(boolean toggleStrikethrough) {
    	//do nothing
	}

	@Override
	public void setUnderline(boolean toggleUnderline) {
    	//do nothing
	}

	@Override
	public void setTextShadow(int shadowColor, float dx, float dy, float radius) {
    	//do nothing
	}

	@Override
    public void willApplyRules(List<Rule> rules) {
        // The listener is looked up for this view on each call; with none found, nothing happens.
        ThemingUtils.OnThemeListener listener =
				ThemingUtils.getOnThemeListener(view);
        if (listener != null) {
            listener.willApplyRules(view, rules);
        }
    }

    @Override
    public void willApplyRule(Rule rule) {
        //do nothing
    }

    @Override
    public void didApplyRules(List<Rule> rules) {
        ThemingUtils.OnThemeListener listener =
                ThemingUtils.getOnThemeListener(view);
        if (listener != null) {
            listener.didApplyRules(view, rules);
        }
    }

    @Override
    public void didApplyRule(Rule rule) {
        //do nothing
    }

    /**
     * Created once for each instance on its first recycle and reused after that; it rebinds this
     * instance to the view it is given.
     */
    private Func1<View, ViewThemable<?>> recycler;

	@Override
	public void recycle() {
		// The view is taken aside and cleared first, so this themable holds no view while it sits
		// in the cache; no setter should run until the recycler has rebound it.
		V oldView = view;
		view = null;
		if (recycler == null) {
			// Re-binds this themable to a view taken from the cache
			recycler = view -> {
				// The cast to V is unchecked; the cache must pass a view of the type this themable
				// was built for.
				this.view = (V) view;
				return ViewThemable.this;
			};
		}
		// The old view is stored with the recycler so the cache can later hand this instance a
		// view through it.
		ViewThemingSubject.Companion.addToCache(oldView, recycler);
	}
}
