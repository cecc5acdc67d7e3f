package com.solletix.core.models.cart;

import io.realm.RealmObject;

/**
 * One key and value of a response's untyped "custom" map.
 */
public class UserInfoEntry extends RealmObject {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
