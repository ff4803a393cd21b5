// Stand-in for Qiniu's upload result com.qiniu.android.http.ResponseInfo: isOK() is true for
// HTTP 200 with no error; statusCode is -1 when nothing was sent.
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
