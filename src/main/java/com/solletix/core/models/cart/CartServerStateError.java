/*
 * Holds one error of a cart server state as nullable strings, each set and read on its own. The
 * errors are listed in CartServerState.errors and deleted in bulk by its willRemove.
 */
package com.solletix.core.models.cart;

import io.realm.RealmObject;

/**
 * One error of a cart response. An "item_id_changed" error carries the renamed item's previous and
 * new id.
 */
public class CartServerStateError extends RealmObject {

    /**
     * Every field starts as null and stays so until its setter is called, so readers must allow
     * for null in each.
     */
    private String type;
    private String message;
    private String code;
    private String id;
    private String previousId;
    private String tempId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }
}
