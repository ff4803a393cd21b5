// Stand-in for Qiniu storage's upload options com.qiniu.android.storage.UploadOptions (the app
// passes null; the stand-in has no options).
package com.qiniu.android.storage;

public class UploadOptions {
}
