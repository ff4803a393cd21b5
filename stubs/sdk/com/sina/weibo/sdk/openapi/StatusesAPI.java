// Stand-in for Sina Weibo's statuses API com.sina.weibo.sdk.openapi.StatusesAPI: update (text),
// upload (text + picture) and upload_url_text (text + picture URL). Each answers with the new
// status: id, idstr, text, created_at, lat/long as sent, the picture, and the poster's user JSON.
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI extends AbsOpenAPI {
    private static final AtomicLong STATUS_IDS = new AtomicLong(3800000000000000L);

    public StatusesAPI(Oauth2AccessToken token) {
        super(token);
    }

    public void update(String text, String lat, String lon, RequestListener listener) {
        post(text, lat, lon, null, listener);
    }

    public void upload(String text, Bitmap picture, String lat, String lon, RequestListener listener) {
        // Only the picture's size reaches original_pic, as text such as "bitmap 640x480". Weibo's
        // server would store the image and give its URL there.
        post(text, lat, lon, picture == null ? null
                : "bitmap " + picture.getWidth() + "x" + picture.getHeight(), listener);
    }

    public void uploadUrlText(String text, String imageUrl, String picId, String lat, String lon,
            RequestListener listener) {
        post(text, lat, lon, imageUrl != null ? imageUrl : picId, listener);
    }

    private void post(final String text, final String lat, final String lon, final String picture,
            RequestListener listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                long id = STATUS_IDS.incrementAndGet();
                JSONObject status = new JSONObject();
                status.put("id", id);
                status.put("idstr", String.valueOf(id));
                status.put("text", text);
                // Date.toString() names the time zone (such as CST), where Weibo's created_at
                // gives an offset such as +0800.
                status.put("created_at", new Date().toString());
                status.put("lat", lat);
                status.put("long", lon);
                if (picture != null) {
                    status.put("original_pic", picture);
                }
                status.put("user", user(tokenUid()));
                return status;
            }
        });
    }
}
