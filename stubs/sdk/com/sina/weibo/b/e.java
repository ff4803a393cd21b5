// Stand-in for Sina Weibo's statuses API com.sina.weibo.b.e (StatusesAPI): update (text),
// upload (text + picture) and upload_url_text (text + picture URL). Each answers with the new
// status: id, idstr, text, created_at, lat/long as sent, the picture, and the poster's user JSON.
package com.sina.weibo.b;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.a.a_2;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class e extends AbsOpenAPI {
    private static final AtomicLong STATUS_IDS = new AtomicLong(3800000000000000L);

    public e(a_2 token) {
        super(token);
    }

    /** update. */
    public void a(String text, String lat, String lon, com.sina.weibo.sdk.net.d listener) {
        post(text, lat, lon, null, listener);
    }

    /** upload. */
    public void a(String text, Bitmap picture, String lat, String lon, com.sina.weibo.sdk.net.d listener) {
        post(text, lat, lon, picture == null ? null
                : "bitmap " + picture.getWidth() + "x" + picture.getHeight(), listener);
    }

    /** uploadUrlText. */
    public void a(String text, String imageUrl, String picId, String lat, String lon,
            com.sina.weibo.sdk.net.d listener) {
        post(text, lat, lon, imageUrl != null ? imageUrl : picId, listener);
    }

    private void post(final String text, final String lat, final String lon, final String picture,
            com.sina.weibo.sdk.net.d listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                long id = STATUS_IDS.incrementAndGet();
                JSONObject status = new JSONObject();
                status.put("id", id);
                status.put("idstr", String.valueOf(id));
                status.put("text", text);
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
