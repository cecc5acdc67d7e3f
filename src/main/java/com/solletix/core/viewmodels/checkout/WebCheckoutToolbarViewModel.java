/*
 * Turns a checkout strategy's title and button spec streams into the toolbar's text, icon,
 * visibility, enabled and style streams, and passes toolbar clicks to the owning
 * WebCheckoutViewModel. Each property getter subscribes to the strategy's spec stream afresh, maps
 * one field and drops repeats with distinctUntilChanged, so a spec update that leaves that field
 * unchanged emits nothing. When the strategy is null, the title and every button stream complete
 * without a value. The nested Factory supplies Resources, so callers pass only the checkout view
 * model and the strategy.
 */
package com.solletix.core.viewmodels.checkout;

import android.graphics.drawable.Drawable;

import com.solletix.core.R;
import com.solletix.core.library.checkout.WebCheckoutStrategy;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.base.TextToolbarViewModel;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * View model representing the checkout toolbar buttons.
 */
public class WebCheckoutToolbarViewModel implements TextToolbarViewModel {
    private final WebCheckoutViewModel checkoutViewModel;
    private final Resources resources;
    /**
     * May be null when checkout could not start; every stream below checks for that and falls back
     * to Observable.empty().
     */
    private final WebCheckoutStrategy strategy;
    private final LeftButtonViewModel leftButtonViewModel;
    private final RightButtonViewModel rightButtonViewModel;

    public WebCheckoutToolbarViewModel(WebCheckoutViewModel checkoutViewModel,
                                       Resources resources,
                                       WebCheckoutStrategy strategy) {
        this.checkoutViewModel = checkoutViewModel;
        this.resources = resources;
        this.strategy = strategy;
        // Built once per toolbar and returned by the getters each time; as inner classes they read
        // this instance's strategy, resources and checkoutViewModel.
        leftButtonViewModel = new LeftButtonViewModel();
        rightButtonViewModel = new RightButtonViewModel();
    }

    @Override
    public Observable<String> getTitle() {
        return strategy != null ? strategy.getTitle() : Observable.empty();
    }

    @Override
    public LeftButtonViewModel getLeftButtonViewModel() {
        return leftButtonViewModel;
    }

    public RightButtonViewModel getRightButtonViewModel() {
        return rightButtonViewModel;
    }

    public class LeftButtonViewModel implements TextToolbarViewModel.LeftButtonViewModel {

        @Override
        public Observable<String> getText() {
            return getLeftButtonSpec()
                    .map(spec -> {
                        // A null item clears the text; specs that go shown, hidden, hidden reach
                        // the view as only two items: the title, then null.
                        if (spec.showingTextualButton) {
                            return spec.textualButtonTitle;
                        } else {
                            return null;
                        }
                    })
                    .distinctUntilChanged();
        }

        @Override
        public Observable<Drawable> getIcon() {
            return getLeftButtonSpec()
                    .map(spec -> {
                        // The icon depends on showingBackButton alone, while the text above
                        // depends on showingTextualButton alone.
                        if (spec.showingBackButton) {
                            return resources.getDrawable(R.string.asset_back_arrow);
                        } else {
                            return null;
                        }
                    })
                    .distinctUntilChanged();
        }

        @Override
        public Observable<Boolean> isVisible() {
            // Visible if either kind of left button is showing; it is hidden only when both flags
            // are false.
            return getLeftButtonSpec()
                    .map(spec -> spec.showingBackButton || spec.showingTextualButton)
                    .distinctUntilChanged();
        }

        private Observable<WebCheckoutStrategy.NavigationItemSpec.LeftButtonSpec> getLeftButtonSpec() {
            return strategy != null ? strategy.getLeftButtonSpec() : Observable.empty();
        }

        @Override
        public Subscription bind(Observable<Object> clicks) {
            // Clicks are handled by the checkout view model, which pairs them with the latest
            // session before acting.
            return checkoutViewModel.bindLeftNavigationButtonClick(clicks);
        }
    }

    public class RightButtonViewModel implements TextToolbarViewModel.RightButtonViewModel {

        @Override
        public Observable<String> getText() {
            return getRightButtonSpec()
                    .map(spec -> spec.title)
                    .distinctUntilChanged();
        }

        @Override
        public Observable<Boolean> isEnabled() {
            return getRightButtonSpec()
                    .map(spec -> spec.active)
                    .distinctUntilChanged();
        }

        @Override
        public Observable<Boolean> isVisible() {
            return getRightButtonSpec()
                    .map(spec -> spec.showing)
                    .distinctUntilChanged();
        }

        @Override
        public Observable<String> getStyleClass() {
            return getRightButtonSpec()
                    .map(spec -> {
                        // Bold specs map to a theme modifier string from resources; non-bold specs
                        // emit null, which removes the modifier.
                        if (spec.bold) {
                            return resources.getString(R.string.theme_identifier_modifier_checkout_toolbar_right_button_bold);
                        } else {
                            return null;
                        }
                    })
                    .distinctUntilChanged();
        }

        /**
         * Shared source for all four right-button properties; each call subscribes to the
         * strategy's stream separately.
         */
        private Observable<WebCheckoutStrategy.NavigationItemSpec.RightButtonSpec> getRightButtonSpec() {
            return strategy != null ? strategy.getRightButtonSpec() : Observable.empty();
        }

        @Override
        public Subscription bind(Observable<Object> clicks) {
            return checkoutViewModel.bindRightNavigationButtonClick(clicks);
        }
    }


    /**
     * Factory for {@link WebCheckoutToolbarViewModel}.
     */
    public static class Factory {
        private final Resources resources;

        @Inject
        public Factory(Resources resources) {
            this.resources = resources;
        }

        public WebCheckoutToolbarViewModel create(WebCheckoutViewModel checkoutViewModel,
                                                  WebCheckoutStrategy strategy) {
            // Resources come from injection; the checkout view model and strategy vary per screen
            // and are passed in.
            return new WebCheckoutToolbarViewModel(checkoutViewModel, resources, strategy);
        }
    }
}
