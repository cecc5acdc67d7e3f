/*
 * Turns the OkHttp response of a password recovery request into either SUCCESS or REDIRECT with
 * the URL to open. A 200 response redirects to the URL of the request that produced it, a 302
 * response to its Location header, and a 204 response returns SUCCESS. Any other code throws
 * IllegalStateException.
 */
package com.solletix.core.models.accounts;

import okhttp3.Response;

public class PasswordRecoveryResponse {

    public enum Type {
        SUCCESS, REDIRECT
    }

    public final Type type;

    public final String url;

    private PasswordRecoveryResponse(String url) {
        type = Type.REDIRECT;
        this.url = url;
    }

    public PasswordRecoveryResponse() {
        this.type = Type.SUCCESS;
        this.url = null;
    }

    private static PasswordRecoveryResponse createRedirect(String url) {
        return new PasswordRecoveryResponse(url);
    }

    /**
     * One shared instance, returned for every 204; it holds no URL.
     */
    private static PasswordRecoveryResponse SUCCESS = new PasswordRecoveryResponse();

    public static PasswordRecoveryResponse fromHttpResponse(Response response) throws IllegalStateException {
        int code = response.code();
        if (code == 200) {
            // This is the URL of the request that produced this response, which need not be the
            // one first sent.
            return createRedirect(response.request().url().toString());
        } else if (code == 302) {
            String url = response.header("Location");
            if (url == null) {
                throw new IllegalStateException("unexpected passwordrecovery response: code " + code + " without Location header");
            }
            return createRedirect(url);
        } else if (code == 204) {
            return SUCCESS;
        }

        throw new IllegalStateException("unexpected password recovery response: code " + code);
    }
}
