/*
 * Shows a single availability message line for a configurable item option in place of the base
 * unavailable and available lines. install swaps those two units in the product info column for
 * one hidden unit holding a themed TextView. bindViewModel then updates that view's text and
 * visibility each time the option state changes, using the latest notify-me flag. install must run
 * before bindViewModel, which relies on the fields it sets.
 */
package com.jalvilin.solletix.app.extensions;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.solletix.core.extensions.ConfigurableItemOptionExtension;
import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.jalvilin.solletix.app.R;

import rx.Subscription;

public class VinceConfigurableItemAvailabilityMessageExtension implements ConfigurableItemOptionExtension {

    /**
     * Name of the added unit; the same string is used to add, show and hide it.
     */
    private final String availabilityUnitName = "Vince Availability Line";

    private UnitContentManipulation lineManager;

    private Resources resources;

    private TextView availabilityTextView;

    @Override
    public void install(ConfigurableItemOptionExtensionPoint extensionPoint) {
        resources = extensionPoint.getContext().getResources();
        lineManager = extensionPoint.getContentManager().getContentManager("column_product_info");
        // The base units are removed so that only this extension's message shows availability.
        lineManager.removeUnit("line_unavailable");
        lineManager.removeUnit("line_available");
        lineManager.addUnit(availabilityUnitName);
        lineManager.setUnitVisibility(availabilityUnitName, View.GONE);

        availabilityTextView = new TextView(extensionPoint.getContext());
        availabilityTextView.setText("");
        ThemingUtils.style(availabilityTextView).c(R.string.theme_identifier_class_vince_availability_message);

        lineManager.addViewToUnit(availabilityTextView, availabilityUnitName);
    }

    @Override
    public Subscription bindViewModel(ConfigurableItemOptionViewModel model) {

        // withLatestFrom emits only when the state emits, and only after showNotifyMeButton has
        // produced a value; a change of the flag alone does not redraw the line.
        return model.itemOption.getState().withLatestFrom(model.showNotifyMeButton(), Tuple::create)
                .subscribe(tuple ->
                {
                    // Any state other than these three changes nothing, leaving the previous text
                    // and visibility.
                    switch (tuple.first.getState()) {
                        case AVAILABLE:
                            availabilityTextView.setText("");
                            lineManager.setUnitVisibility(availabilityUnitName, View.GONE);
                            break;
                        // The unit stays visible even with empty text, so when the flag is false
                        // the line shows blank rather than collapsing.
                        case CONFIGURATION_UNAVAILABLE:
                            availabilityTextView.setText(tuple.second ?
                                    resources.getString(R.string.configurable_item_option_sold_out_notify_me) : "");
                            lineManager.setUnitVisibility(availabilityUnitName, View.VISIBLE);
                            break;
                        case COMPLETELY_UNAVAILABLE:
                            // Unlike the configuration case, a false flag here shows the
                            // not-available message instead of an empty line.
                            availabilityTextView.setText(tuple.second ?
                                    resources.getString(R.string.configurable_item_option_sold_out_notify_me) : resources.getString(R.string.vince_availabilityMessage_notAvailable));
                            lineManager.setUnitVisibility(availabilityUnitName, View.VISIBLE);
                            break;
                    }
                });
    }
}
