// Stand-in for the common part of Umeng social's share contents (WeiXinShareContent,
// CircleShareContent, QQShareContent): title, target URL, text and image.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    private String title;
    private String targetUrl;
    private String text;
    private UMImage image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String text) {
        this.text = text;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
