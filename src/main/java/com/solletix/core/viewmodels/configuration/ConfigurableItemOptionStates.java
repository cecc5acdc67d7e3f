/*
 * Looks up the state of one option in a two-level map, keyed first by attribute identifier and
 * then by option identifier, and falls back to a default the caller supplies.
 */
package com.solletix.core.viewmodels.configuration;

import com.solletix.core.models.catalog.products.attributes.Attribute;
import com.solletix.core.models.catalog.products.attributes.AttributeOption;

import java.util.HashMap;
import java.util.Map;

public class ConfigurableItemOptionStates {

    private final Map<Attribute.Identifier, Map<AttributeOption.Identifier, ConfigurableItemOption.ItemOptionState>> state;

    public ConfigurableItemOptionStates(
                                               Map<Attribute.Identifier, Map<AttributeOption.Identifier, ConfigurableItemOption.ItemOptionState>> state) {
        // Only the outer map is copied; the inner per-attribute maps are shared with the caller,
        // so later changes to them show up in lookups here.
        this.state = new HashMap<>(state);
    }

    public ConfigurableItemOption.ItemOptionState getState(Attribute.Identifier configurableItemId,
                                                           AttributeOption.Identifier optionId,
                                                           ConfigurableItemOption.ItemOptionState defaultState) {
        Map<AttributeOption.Identifier, ConfigurableItemOption.ItemOptionState> statePerConfigurableItem = state.get(configurableItemId);
        if (statePerConfigurableItem == null) return defaultState;
        ConfigurableItemOption.ItemOptionState optionState = statePerConfigurableItem.get(optionId);
        // A missing attribute, a missing option and a null stored state all yield defaultState,
        // which may itself be null.
        return optionState != null ? optionState : defaultState;
    }
}
