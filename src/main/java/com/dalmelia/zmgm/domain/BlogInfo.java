/*
 * Holds one post, mapped from JSON by fastjson's @JSONField names and partly stored by ORMLite.
 * Only localCity, owner, imageUrls, likeCount, commentCount and createTime carry @DatabaseField;
 * owner goes through the UserNameType persister and imageUrls is stored as a serialized value. The
 * three constructors fill different subsets: the no-argument one gives an empty UserInfo owner,
 * the full one sets the fetched fields, and the publishing one sets only content, images, channel
 * id and city.
 */
package com.dalmelia.zmgm.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dalmelia.zmgm.module.persist.UserNameType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *	微博信息，封装了一条微博的信息，用做微博发布的东西
 */
public class BlogInfo implements Serializable{

	@JSONField(name="_id")
	private String id;
	@JSONField(name="region")
	@DatabaseField(canBeNull=true)
	private String localCity;//客户端定位传来的城市
	/**
	 * Persisted through UserNameType rather than ORMLite's default handling.
	 */
	@JSONField(name="userInfo")
	@DatabaseField(canBeNull=true, persisterClass =UserNameType.class)
	private UserInfo owner;
	private String content;
	@JSONField(name="image_urls")
	//ArrayList 字段以 SERIALIZABLE 类型存储
	@DatabaseField(canBeNull=true, dataType=DataType.SERIALIZABLE)
	private ArrayList<String> imageUrls;
	@JSONField(name="like_count")
	@DatabaseField(canBeNull=true)
	private int likeCount;
	@JSONField(name="comment_count")
	@DatabaseField(canBeNull=true)
	private int commentCount;
	@JSONField(name="create_time")
	@DatabaseField(canBeNull=true)
	private long createTime;
	/**
	 * The current user's liked flag, read from JSON key liked, with no database column.
	 */
	@JSONField(name = "liked")
	private boolean isliked; // 提供给当前用户显示是否点赞过
	@JSONField(name="like_users")
	private List<UserInfo> likeUserList;
	@JSONField(name="channel_id")
	private String channelId;
	private List<String> channel;//tag
	private String orderNum;

	/**
	 * Sets the fetched fields; channelId, channel, likeUserList and orderNum stay null.
	 */
	public BlogInfo(String id, String localCity, UserInfo owner,
			String content, ArrayList<String> imageUrls, int likeCount,
			int commentCount, long createTime, boolean liked) {
		super();
		this.id = id;
		this.localCity = localCity;
		this.owner = owner;
		this.content = content;
		this.imageUrls = imageUrls;
		this.likeCount = likeCount;
		this.commentCount = commentCount;
		this.createTime = createTime;
		this.isliked = liked;
	}
	
	/**
	 * Pre-creates owner so that getOwner() on a freshly built post returns an object, not null.
	 */
	public BlogInfo() {
		this.owner = new UserInfo();
	}

	/**
	 * 发微博
	 * @param content 用户输入信息
	 * @param imageUrls 图片的url
	 * @param channelId
	 * @param localCity
	 */
	public BlogInfo(String content, ArrayList<String> imageUrls,
			String channelId, String localCity) {
		// owner, id, the counts and createTime keep their defaults (null or zero) here.
		super();
		this.content = content;
		this.imageUrls = imageUrls;
		this.channelId = channelId;
		this.localCity = localCity;
	}
	

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalCity() {
		return localCity;
	}

	public void setLocalCity(String localCity) {
		this.localCity = localCity;
	}

	public UserInfo getOwner() {
		return owner;
	}

	public void setOwner(UserInfo owner) {
		this.owner = owner;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public List<UserInfo> getLikeUserList() {
		return likeUserList;
	}

	public void setLikeUserList(List<UserInfo> likeUserList) {
		this.likeUserList = likeUserList;
	}
	
	public List<String> getChannel() {
		return channel;
	}

	public void setChannel(List<String> channel) {
		this.channel = channel;
	}

	/**
	 * True only when channel is non-null and contains the string "1"; a null channel list counts
	 * as not on the home page.
	 */
	public boolean isInHomePage(){
		return this.channel != null && this.channel.indexOf("1") != -1;
	}

	@Override
	public String toString() {
		// Omits isliked, likeUserList, channel and orderNum, and quotes the two counts as strings.
		return "BlogInfo{" +
				"id='" + id + '\'' +
				", localCity='" + localCity + '\'' +
				", owner=" + owner +
				", content='" + content + '\'' +
				", imageUrls=" + imageUrls +
				", likeCount='" + likeCount + '\'' +
				", commentCount='" + commentCount + '\'' +
				", createTime=" + createTime +
				", channelId='" + channelId + '\'' +
				'}';
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isIsliked() {
		return isliked;
	}

	public void setIsliked(boolean isliked) {
		this.isliked = isliked;
	}

}
