package com.solletix.core.viewmodels.detail;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * A button on the product detail that shows one configurable item (e.g. "Size") with its current
 * selection; a tap asks to open the configuration sheet for that item.
 */
public class BuyProductConfigurationButtonViewModel {
    private final Resources resources;
    private final ConfigurableItem item;
    private final PublishSubject<Object> clickEvents = PublishSubject.create();

    public BuyProductConfigurationButtonViewModel(Resources resources, ConfigurableItem item) {
        this.resources = resources;
        this.item = item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    /**
     * The current selection, e.g. "Blue".
     */
    public Observable<String> getValueString() {
        return item.getValueString();
    }

    public Observable<ConfigurableItemOption.ItemOptionState> getState() {
        return item.getState();
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Forwards the button's taps to clickEvents until the returned Subscription ends.
     */
    public Subscription bindClicks(Observable<?> clicks) {
        return clicks.subscribe(clickEvents::onNext);
    }

    public Observable<Object> clickEvents() {
        return clickEvents;
    }

    public static class Factory {
        private final Resources resources;

        @Inject
        public Factory(Resources resources) {
            this.resources = resources;
        }

        public BuyProductConfigurationButtonViewModel create(ConfigurableItem item) {
            return new BuyProductConfigurationButtonViewModel(resources, item);
        }
    }
}
