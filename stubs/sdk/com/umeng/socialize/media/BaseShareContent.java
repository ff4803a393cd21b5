// Stand-in for the common part of Umeng social's share contents (WeiXinShareContent,
// CircleShareContent, QQShareContent): a(title) setTitle, b(url) setTargetUrl, d(text)
// setShareContent, a(image) setShareImage.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    private String title;
    private String targetUrl;
    private String text;
    private UMImage image;

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void d(String text) {
        this.text = text;
    }

    public void a(UMImage image) {
        this.image = image;
    }
}
