/*
 * Loyalty promotion banner that fills its icon, title, subtitle and join-button text from injected
 * Resources once the layout is inflated, then styles itself for where it is shown. create inflates
 * the loyalty_banner layout and calls updateContext. In ACCOUNT_MAIN that call clips a decoded
 * bitmap to a rounded box with an upward arrow whenever the background's horizontal bounds change,
 * and in other contexts it shows a flat drawable and hides the button. onLayout makes the whole
 * banner forward touches to the join button, whose clicks callers receive through buttonClicks or
 * setButtonOnClickListener.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.ui.Button;
import com.solletix.core.views.util.BitmapUtils;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import rx.Observable;

public class LoyaltyPromoBannerView extends FrameLayout {
    @Inject
    Resources resources;

    public enum ViewContext {
        DEFAULT,
        ACCOUNT_MAIN,
    }

    private ViewContext viewContext;

    private ImageView background;
    private ViewGroup contentContainer;
    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private Button joinButton;

    public LoyaltyPromoBannerView(Context context) {
        this(context, null);
    }

    public LoyaltyPromoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoyaltyPromoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoyaltyPromoBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection runs in the constructor so that resources is set before onFinishInflate reads
        // it.
        SolletixApplication.getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The subview fields stay null until this runs, so it must come before the setup calls
        // below.
        this.bindSubviews();
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.icon.setImageDrawable(this.resources.getDrawable(new int[]{R.string.asset_loyalty_promo_banner_icon}));
        this.title.setText(this.resources.getString(R.string.loyalty_promo_banner_title));
        this.subTitle.setText(this.resources.getString(R.string.loyalty_promo_banner_subtitle));
        this.joinButton.setText(this.resources.getString(R.string.loyalty_promo_banner_join_button_title));
    }

    /**
     * Kept so that a later context change can detach the previous clipping listener before adding
     * a new one.
     */
    private View.OnLayoutChangeListener backgroundLayoutListener;

    private void updateContext(ViewContext viewContext) {
        // Repeating the current context does nothing; viewContext starts null, so the first call
        // from create always goes through.
        if (this.viewContext == viewContext) {
            return;
        }
        this.viewContext = viewContext;

        if (this.backgroundLayoutListener != null) {
            this.background.removeOnLayoutChangeListener(this.backgroundLayoutListener);
        }

        if (viewContext == ViewContext.ACCOUNT_MAIN) {
            Bitmap backgroundBitmap = this.resources.decodeBitmap(R.string.asset_account_main_loyalty_promo_banner);
            // The 8dp arrow height and half-width and the 6dp corner radius are turned into pixels
            // here once and captured by the listener below.
            int bannerArrowSizePixels = ViewUtils.dpToPx(8);
            int bannerCornerRadiusPixels = ViewUtils.dpToPx(6);
            // If the bitmap can't be decoded, no listener is added and the content keeps its
            // position, but the join button is still shown.
            if (backgroundBitmap != null) {
                this.backgroundLayoutListener = (view, l, t, r, b, oldL, oldT, oldR, oldB) -> {
                    // Re-clipping happens only when the left or right edge moves. The first layout
                    // from zero bounds always passes, while a change in height alone keeps the
                    // earlier clipped bitmap.
                    if (l == oldL && r == oldR) {
                        return;
                    }

                    Path mask = bannerMask(view.getWidth(), view.getHeight(), bannerArrowSizePixels, bannerCornerRadiusPixels);
                    ((ImageView) view).setImageBitmap(BitmapUtils.clip(backgroundBitmap, mask));
                };
                this.background.addOnLayoutChangeListener(this.backgroundLayoutListener);
                // Moves the content 4dp down from its layout position; the other context sets it
                // back to 0.
                this.contentContainer.setY(ViewUtils.dpToPx(4));
            }
            this.joinButton.setVisibility(VISIBLE);
        }
        else {
            this.background.setImageDrawable(this.resources.getDrawable(new int[]{R.string.asset_account_creation_loyalty_promo_banner}));
            this.contentContainer.setY(0);
            this.joinButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            // The delegate rectangle covers the banner from (0,0) to its width and height in its
            // own coordinates, so a touch anywhere on it is sent to joinButton. The delegate is
            // rebuilt only when the bounds change.
            setTouchDelegate(new TouchDelegate(new Rect(0, 0, r - l, b - t), joinButton));
        }
    }

    /**
     * Builds the clip outline as a rounded rectangle that starts arrow-size pixels below the top,
     * joined with a triangle whose tip is at the top centre. For width 300 and arrow 8 the
     * triangle runs (142,8), (150,0), (158,8), and the rectangle spans y=8 to the full height.
     */
    private Path bannerMask(int bannerWidth, int bannerHeight, int bannerArrowSizePixels, int bannerCornerRadiusPixels) {
        Path arrowMask = new Path();
        arrowMask.moveTo(bannerWidth / 2 - bannerArrowSizePixels, bannerArrowSizePixels);
        arrowMask.lineTo(bannerWidth / 2, 0);
        arrowMask.lineTo(bannerWidth / 2 + bannerArrowSizePixels, bannerArrowSizePixels);

        Path banner = new Path();
        banner.addRoundRect(0, bannerArrowSizePixels, bannerWidth, bannerHeight, bannerCornerRadiusPixels, bannerCornerRadiusPixels, Path.Direction.CW);
        // UNION merges the triangle into the rectangle, giving one outline to clip to.
        banner.op(arrowMask, Path.Op.UNION);

        return banner;
    }

    /**
     * The icon, text and button are looked up inside contentContainer, so that container must
     * exist in the layout.
     */
    private void bindSubviews() {
        this.background = findViewById(R.id.loyalty_banner_background);
        this.contentContainer = findViewById(R.id.loyalty_banner_content_container);
        this.icon = this.contentContainer.findViewById(R.id.loyalty_banner_icon);
        this.title = this.contentContainer.findViewById(R.id.loyalty_banner_title);
        this.subTitle = this.contentContainer.findViewById(R.id.loyalty_banner_subtitle);
        this.joinButton = this.contentContainer.findViewById(R.id.loyalty_banner_join_button);
    }

    public Observable<Object> buttonClicks() {
        // Emits an item each time the join button is clicked, for as long as the subscriber stays
        // subscribed.
        return RxView.clicks(this.joinButton);
    }

    public void setButtonOnClickListener(OnClickListener listener) {
        this.joinButton.setOnClickListener(listener);
    }


    /*
     * Static methods
     */

    public static LoyaltyPromoBannerView create(Context context, ViewGroup parent, ViewContext viewContext) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view itself. The layout's root must be this class or the cast fails.
        LoyaltyPromoBannerView view = (LoyaltyPromoBannerView) LayoutInflater.from(context).inflate(R.layout.loyalty_banner, parent, false);
        view.updateContext(viewContext);
        return view;
    }


}
