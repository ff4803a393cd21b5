/*
 * Runs one HTTP session against the backend, outside the app. Each call encodes form pairs, sends
 * them as a query for GET and DELETE or as a urlencoded body otherwise, keeps the latest session
 * cookie, and parses the JSON reply. register chains the captcha request, the captcha check and
 * the register call, so the Client it returns is logged in and holds the user's info.
 */
package com.dalmelia.zmgm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Another user of the backend stand-in, outside the app: one session cookie, form requests. */
public class Client {

    private final String host;
    /**
     * Only the name=value part of the last Set-Cookie header; null until the server sets one.
     */
    private String cookie;
    /**
     * Set only by register, so id works only on a Client that register created.
     */
    public JSONObject user;

    public Client(String host) {
        this.host = host;
    }

    /** Registers a phone user through the captcha steps and keeps the session. */
    public static Client register(BackendServer server, String phone, String password) {
        Client c = new Client(server.url());
        c.call("GET", "/users/registerCaptcha?phonenum=" + phone);
        // The captcha is taken from server.captchaFor, not from any reply.
        c.call("POST", "/users/registerCaptcha", "phonenum", phone, "captcha", server.captchaFor(phone));
        c.user = c.call("PUT", "/users/register", "phonenum", phone, "password", password, "birthYear", "1990")
                .getJSONObject("data").getJSONObject("userInfo");
        return c;
    }

    public String id() {
        return user.getString("userId");
    }

    /** Sends a request with form fields (query string for GET and DELETE) and returns the reply. */
    public JSONObject call(String method, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // form holds name/value pairs. An odd length fails when form[i + 1] is read, and the
            // catch below turns that into an AssertionError.
            for (int i = 0; i < form.length; i += 2) {
                if (body.length() > 0) body.append('&');
                // Only values are URL-encoded; names are appended as given. For example,
                // "content", "nice one" becomes content=nice+one.
                body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            boolean query = method.equals("GET") || method.equals("DELETE");
            // A path that already has a query gets '&' instead of '?', so extra fields on
            // "/feeds/?feed_id=x" append as "&name=value".
            String url = host + path + (query && body.length() > 0 ? (path.contains("?") ? "&" : "?") + body : "");
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(method);
            if (cookie != null) http.setRequestProperty("Cookie", cookie);
            if (!query) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading a header sends the request. The cookie is replaced on every reply that sets
            // one.
            String set = http.getHeaderField("Set-Cookie");
            if (set != null) cookie = set.split(";")[0];
            // Replies with status 400 or above are read from the error stream and parsed like any
            // other reply, so a JSON error body is returned to the caller.
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JSON.parseObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, including a reply that is not JSON, becomes an AssertionError so the
            // test fails at the call.
            throw new AssertionError(e);
        }
    }
}
