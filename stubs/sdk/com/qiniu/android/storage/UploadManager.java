// Stand-in for Qiniu storage's uploader com.qiniu.android.storage.UploadManager (Qiniu's server
// can't be had). put(filePath, key, token, handler, options) sends the file's bytes, on a
// background thread, with HTTP PUT to <host>/upload/<key>, where host is the system property
// "qiniu.upload.host" (e.g. "http://127.0.0.1:8080", the backend stand-in); header
// "Authorization: UpToken <token>". Then, on the main thread, the handler gets the key, a
// ResponseInfo (isOK() on HTTP 200) and the reply body as JSON (null if it is none).
// Without the property, or when the file can't be read or sent, the put fails (isOK() false).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UploadManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The options argument is never read, so progress, cancellation, mime type and custom params
     * are lost. Qiniu's UploadManager applies all of these from UploadOptions.
     */
    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler handler, UploadOptions options) {
        final String host = System.getProperty("qiniu.upload.host");
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject body = null;
                if (host == null || host.trim().isEmpty()) {
                    info = new ResponseInfo(-1, "qiniu.upload.host is not set");
                } else {
                    try {
                        // The whole file is read into memory and sent in one request. Qiniu's SDK
                        // switches to chunked, resumable upload for large files.
                        byte[] bytes = read(new File(filePath));
                        HttpURLConnection http = (HttpURLConnection) new URL(url(host, key)).openConnection();
                        http.setRequestMethod("PUT");
                        http.setDoOutput(true);
                        http.setConnectTimeout(10000);
                        http.setReadTimeout(30000);
                        http.setRequestProperty("Content-Type", "application/octet-stream");
                        // Qiniu's form upload is a multipart POST that carries the token and key
                        // as form fields, not a PUT with an Authorization header.
                        http.setRequestProperty("Authorization", "UpToken " + token);
                        http.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = http.getOutputStream();
                        out.write(bytes);
                        out.close();
                        int status = http.getResponseCode();
                        InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
                        String text = in == null ? "" : new String(readAll(in), "UTF-8");
                        http.disconnect();
                        info = new ResponseInfo(status, status == 200 ? null : text);
                        try {
                            body = new JSONObject(text);
                        } catch (Exception notJson) {
                            body = null;
                        }
                    } catch (IOException e) {
                        info = new ResponseInfo(-1, e.toString());
                    }
                }
                final ResponseInfo result = info;
                final JSONObject response = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, response);
                    }
                });
            }
        }, "qiniu-upload-" + key);
        upload.setDaemon(true);
        upload.start();
    }

    private static String url(String host, String key) throws IOException {
        String base = host.trim();
        if (!base.contains("://")) {
            base = "http://" + base;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = URLEncoder.encode(key == null ? "" : key, "UTF-8").replace("+", "%20").replace("%2F", "/");
        return base + "/upload/" + path;
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
