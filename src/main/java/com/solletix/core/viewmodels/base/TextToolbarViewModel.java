/*
 * Describes a toolbar with a title and buttons whose visibility, text, icon, enabled state and
 * style class are exposed as streams.
 */
package com.solletix.core.viewmodels.base;

import android.graphics.drawable.Drawable;

import com.solletix.core.viewmodels.checkout.WebCheckoutToolbarViewModel;

import rx.Observable;
import rx.Subscription;

public interface TextToolbarViewModel {

    interface ButtonViewModel {

        /**
         * Buttons receive the toolbar navigation click stream here; the caller keeps the returned
         * Subscription to unsubscribe later.
         */
        Subscription bind(Observable<Object> toolbarNavigationItemClicks);

        Observable<Boolean> isVisible();

        Observable<String> getText();


    }

    interface LeftButtonViewModel extends ButtonViewModel {

        Observable<Drawable> getIcon();

    }

    interface RightButtonViewModel extends ButtonViewModel {

        Observable<Boolean> isEnabled();

        Observable<String> getStyleClass();

    }

    Observable<String> getTitle();
    WebCheckoutToolbarViewModel.LeftButtonViewModel getLeftButtonViewModel();

}
