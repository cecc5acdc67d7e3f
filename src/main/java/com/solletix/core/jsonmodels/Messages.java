/*
 * Wraps the top-level "messages" array of a JSON document as a list of Message objects, with
 * @Valid cascading validation into each element; toString, hashCode and equals all depend on that
 * one list.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

public class Messages {

    /**
     * Null until set or read, so an absent "messages" key gives null rather than an empty list.
     */
    @SerializedName("messages")
    @Expose
    @Valid
    private List<Message> messages = null;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.solletix.core.jsonmodels.Messages.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("messages");
        sb.append('=');
        sb.append(((this.messages == null)?"<null>":this.messages));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Returns 31 plus the list hash, or 31 when the list is null; an empty list hashes to 1, so it
     * gives 32.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.messages == null)? 0 :this.messages.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Messages) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Messages rhs = ((com.solletix.core.jsonmodels.Messages) other);
        return ((this.messages == rhs.messages)||((this.messages!= null)&&this.messages.equals(rhs.messages)));
    }

}
