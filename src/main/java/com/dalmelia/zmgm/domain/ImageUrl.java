/*
 * JSON holder for one image's two URLs: lUrl is read from image_large, tUrl from image_thumb.
 */
package com.dalmelia.zmgm.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 微博中用到的图片
 */
public class ImageUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name="image_large")
	private String lUrl;

	@JSONField(name="image_thumb")
	private String tUrl;

	public String getLUrl() {
		return lUrl;
	}

	public void setLUrl(String lUrl) {
		this.lUrl = lUrl;
	}

	public String getTUrl() {
		return tUrl;
	}

	public void setTUrl(String tUrl) {
		this.tUrl = tUrl;
	}

}
