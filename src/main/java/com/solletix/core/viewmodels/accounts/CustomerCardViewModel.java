/*
 * Supplies the text, images and barcode that a loyalty customer card displays. A barcode string
 * stream must be bound before the barcode getters are used. getBarcodeBitmap renders each string
 * as a CODE_128 bitmap on the computation scheduler and delivers it on the main thread. Encoding
 * failures are reported as non-fatal and produce a null bitmap instead of ending the stream.
 */
package com.solletix.core.viewmodels.accounts;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.solletix.core.R;
import com.solletix.core.library.accounts.BarcodeGenerator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.views.util.ViewUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

public class CustomerCardViewModel {

    private final Resources resources;
    private final StoreTheme storeTheme;
    private final CrashReporter crashReporter;
    private final Scheduler computation;
    private final Scheduler mainThread;

    /**
     * Null until bind is called, and null again once that binding's subscription is unsubscribed.
     */
    private Observable<String> barcodeString;

    public CustomerCardViewModel(Resources resources, StoreTheme storeTheme, CrashReporter crashReporter, Scheduler computation, Scheduler mainThread) {
        this.resources = resources;
        this.storeTheme = storeTheme;
        this.crashReporter = crashReporter;
        this.computation = computation;
        this.mainThread = mainThread;
    }

    /**
     * Unsubscribing the returned subscription clears the bound source unless a later bind
     * replaced it. After that, getBarcodeString throws again.
     */
    public Subscription bind(Observable<String> barcodeString) {
        this.barcodeString = barcodeString;
        return BooleanSubscription.create(
                () -> {
                    // A reference comparison with the captured argument, so unsubscribing an older
                    // binding leaves a newer one in place.
                    if (this.barcodeString == barcodeString) {
                        this.barcodeString = null;
                    }
                }
        );
    }

    public Observable<String> getBarcodeString() {
        // Read once into a local so that the null check and the return see the same value.
        Observable<String> barcodeString_ = barcodeString;
        if (barcodeString_ == null) {
            throw new IllegalStateException("bind must be called before getBarcodeString()");
        } else {
            return barcodeString_;
        }
    }

    public String getLoyaltyProgramTitle() {
        return resources.getString(R.string.accounts_loyalty_program_member);
    }

    public Drawable getLoyaltyProgramLogo() {
        return resources.getDrawable(new int[]{R.string.asset_loyalty_program_logo, R.string.asset_brand_logo});
    }

    public int getLoyaltyCardCornerRadiusPx() {
        // Converts the theme's corner radius from dp to pixels.
        return ViewUtils.dpToPx(storeTheme.getLoyaltyCardCornerRadiusDp());
    }

    public Observable<Bitmap> getBarcodeBitmap(int widthPx, int heightPx) {
        // getBarcodeString is called right away, so calling this before bind throws here rather
        // than when the result is subscribed.
        return getBarcodeString()
                .observeOn(computation)
                .map(string -> {
                    try {
                        // Width and height go straight to the encoder, so the caller sets the
                        // bitmap size in pixels.
                        return BarcodeGenerator.encodeAsBitmap(string, BarcodeFormat.CODE_128, widthPx, heightPx);
                    } catch (IllegalArgumentException | WriterException e) {
                        // The report carries the failing input string in its message; the stream
                        // then emits null for that string and keeps going with later strings.
                        crashReporter.reportNonFatal(new BarcodeWriteException(string, e));
                        // The barcode encoder seems to have problems with certain input strings.
                        // Just make sure we don't crash because of it.
                        return null;
                    }
                })
                .observeOn(mainThread)
                ;
    }

    public Bitmap getLoyaltyCardBackgroundBitmap() {
        return resources.decodeBitmap(R.string.asset_loyalty_card_background);
    }

    /**
     * Wraps an encoder failure so that the report names the input that failed.
     */
    private static class BarcodeWriteException extends Throwable {

        BarcodeWriteException(String string, Exception e) {
            super("Generating barcode failed for input " + string, e);
        }

    }

}
