/*
 * Turns the outcome of an account-activation HTTP call into one of a few int result codes, held in
 * an immutable object. Both factories lead to the same classification. A successful response maps
 * straight to SUCCESS. Any failure, whether a raw Response or an HttpErrorThrowable, has its body
 * parsed as JSON into an Activate_account_error, whose code and field pick the result. Anything
 * that cannot be read or recognised becomes UNKNOWN_ERROR.
 */
package com.solletix.core.models.api.responses;

import com.google.gson.Gson;
import com.solletix.core.jsonmodels.Activate_account_error;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe.HttpErrorThrowable;
import com.solletix.core.library.util.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Response;

public class AccountActivationResponse {
    public static final int UNKNOWN_ERROR = -1;
    public static final int SUCCESS = 0;
    public static final int INVALID_TOKEN = 1;
    public static final int NOT_IMPLEMENTED = 2;

    /**
     * Shared instance for callers that need an unknown-error result without a response to
     * classify.
     */
    public static final AccountActivationResponse INSTANCE_UNKNOWN = new AccountActivationResponse(UNKNOWN_ERROR);

    /**
     * Marks ints that hold one of the constants above; with SOURCE retention it is dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    @Type
    public final int type;

    private AccountActivationResponse(@Type int type) {
        this.type = type;
    }

    public static AccountActivationResponse fromHttpResponse(Response response) {
        return new AccountActivationResponse(getType(response));
    }

    public static AccountActivationResponse fromHttpError(HttpErrorThrowable httpErr) {
        return new AccountActivationResponse(getType(httpErr));
    }

    @Type
    public static int getType(Response response) {
        if (response.isSuccessful()) return SUCCESS;
        // Non-2xx responses are wrapped so they take the same body-parsing path as errors passed
        // to fromHttpError.
        return getType(new HttpErrorThrowable(response));
    }

    @Type
    private static int getType(HttpErrorThrowable httpErr) {
        Gson gson = GsonUtils.getGson();

        if (httpErr.body() != null) {
            Activate_account_error errMsg;
            try {
                errMsg = gson.fromJson(httpErr.body(), Activate_account_error.class);
            } catch (Exception e) {
                // A body that is not valid JSON for the error model is logged and classified as
                // unknown, so parse failures never propagate to the caller.
                System.err.println("Could not parse AccountActivationResponse:\n" + httpErr.body());
                e.printStackTrace();
                return UNKNOWN_ERROR;
            }

            if (errMsg == null || errMsg.getCode() == null) return UNKNOWN_ERROR;

            switch (errMsg.getCode()) {
                case "invalid": {
                    return typeForInvalidResponse(errMsg);
                }
                case "unimplemented": {
                    return NOT_IMPLEMENTED;
                }
            }
        }
        // Reached when the body is null or the error code is neither "invalid" nor
        // "unimplemented".
        return UNKNOWN_ERROR;
    }

    @Type
    private static int typeForInvalidResponse(Activate_account_error error) {
        switch (error.getField()) {
            case "token":
                return INVALID_TOKEN;
        }
        return UNKNOWN_ERROR;
    }
}
