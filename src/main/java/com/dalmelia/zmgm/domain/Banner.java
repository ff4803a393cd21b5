/*
 * A serializable bean for one banner entry, made of five string fields with getters and setters.
 * The getters keep the snake_case names, for example getImg_url, so a bean-based JSON mapper sees
 * properties such as img_url. Being Serializable lets it travel in an Intent or Bundle.
 */
package com.dalmelia.zmgm.domain;

import java.io.Serializable;

/**
 * A banner of the circles screen, from the online config JSON.
 */
public class Banner implements Serializable {

    /**
     * Each field stays null until its setter runs, since no defaults are set here.
     */
    private String title;
    private String img_url;
    private String link_url;
    private String icon_image_url;
    private String share_content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getIcon_image_url() {
        return icon_image_url;
    }

    public void setIcon_image_url(String icon_image_url) {
        this.icon_image_url = icon_image_url;
    }

    /**
     * Text is stored as given, with no length or format rule applied here.
     */
    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
