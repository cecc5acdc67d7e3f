package com.solletix.core.library.datacore;

import com.solletix.core.library.util.F;
import com.solletix.core.models.accounts.Token;
import com.solletix.core.util.SystemUtilProvider;

public class TokenParser {

    public static Token parse(com.solletix.core.jsonmodels.Token token, SystemUtilProvider systemUtilProvider) {
        // Floors expires_in and scales it by 1000; for example, 3599.7 becomes 3599, giving
        // 3599000. A missing value is handed to the optionalMap call unchanged.
        Long expires = F.optionalMap(token.getExpires_in(), d -> (long)Math.floor((d)) * 1000L);
        return new Token(token.getAccess_token(), token.getRefresh_token(), token.getToken_type(),
                expires, systemUtilProvider
        );
    }
}
