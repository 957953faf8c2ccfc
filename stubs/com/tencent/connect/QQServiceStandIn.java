// Plain stand-in for the QQ app and QQ's open API server: the phone's one QQ user, tokens it issued.
package com.tencent.connect;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class QQServiceStandIn {

    public static final long EXPIRES_IN = 7776000;
    /** access_token -> openid */
    private static final Map<String, String> sTokens = new HashMap<>();

    private QQServiceStandIn() {
    }

    public static String openId(String appId) {
        return UUID.nameUUIDFromBytes(("qq-user:" + appId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    public static synchronized String issueToken(String appId) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        sTokens.put(token, openId(appId));
        return token;
    }

    public static synchronized String openIdOf(String token) {
        return sTokens.get(token);
    }
}
