// Plain stand-in for WeChat's web API (sns/oauth2/access_token, sns/userinfo) on 127.0.0.1; sets wx.api.base.
package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class WXWebApiStandIn {

    private static final String TAG = "WXWebApiStandIn";
    private static ServerSocket sServer;
    /** code -> {appId, scope}; a code is good for one exchange. */
    private static final Map<String, String[]> sCodes = new HashMap<>();
    /** access_token -> openid */
    private static final Map<String, String> sTokens = new HashMap<>();

    static synchronized void start() {
        if (sServer != null) return;
        try {
            sServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("wx.api.base", "http://127.0.0.1:" + sServer.getLocalPort());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try (Socket s = sServer.accept()) {
                        serve(s);
                    } catch (Exception e) {
                        Log.e(TAG, "request failed", e);
                    }
                }
            }
        }, TAG);
        t.setDaemon(true);
        t.start();
    }

    static synchronized String issueCode(String appId, String scope) {
        String code = UUID.randomUUID().toString().replace("-", "");
        sCodes.put(code, new String[]{appId, scope});
        return code;
    }

    private static void serve(Socket s) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String[] line = in.readLine().split(" ");
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
        }
        String[] target = line[1].split("\\?", 2);
        Map<String, String> q = new HashMap<>();
        if (target.length > 1) {
            for (String pair : target[1].split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JSONObject reply;
        // Only these two paths are served; WeChat's refresh_token and sns/auth endpoints get the
        // 404 error JSON here.
        if (target[0].equals("/sns/oauth2/access_token")) {
            reply = accessToken(q);
        } else if (target[0].equals("/sns/userinfo")) {
            reply = userInfo(q);
        } else {
            reply = error(404, "not found");
        }
        Log.i(TAG, line[0] + " " + target[0] + " -> " + reply);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static synchronized JSONObject accessToken(Map<String, String> q) throws JSONException {
        // Codes are single-use here as in WeChat, but they never expire, while WeChat's lapse
        // after a few minutes.
        String[] issued = sCodes.remove(String.valueOf(q.get("code")));
        // No secret parameter is checked, while WeChat's access_token endpoint requires the app
        // secret along with appid, code and grant_type.
        if (issued == null || !issued[0].equals(q.get("appid")) || !"authorization_code".equals(q.get("grant_type"))) {
            return error(40029, "invalid code");
        }
        String openid = openId(issued[0]);
        String token = UUID.randomUUID().toString().replace("-", "");
        sTokens.put(token, openid);
        // Tokens never expire in this stub although expires_in says 7200, while WeChat rejects
        // them once that many seconds have passed.
        return new JSONObject().put("access_token", token).put("expires_in", 7200)
                .put("refresh_token", UUID.randomUUID().toString().replace("-", ""))
                .put("openid", openid).put("scope", issued[1]).put("unionid", unionId());
    }

    private static synchronized JSONObject userInfo(Map<String, String> q) throws JSONException {
        String openid = sTokens.get(String.valueOf(q.get("access_token")));
        if (openid == null || !openid.equals(q.get("openid"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        return new JSONObject().put("openid", openid).put("nickname", "微信用户").put("sex", 1)
                .put("headimgurl", "").put("unionid", unionId());
    }

    /** The phone's one WeChat user: the same openid for an app on every sign-in. */
    private static String openId(String appId) {
        return "o" + UUID.nameUUIDFromBytes(("wx-user:" + appId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String unionId() {
        return "u" + UUID.nameUUIDFromBytes("wx-user".getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("errcode", code).put("errmsg", msg);
    }
}
