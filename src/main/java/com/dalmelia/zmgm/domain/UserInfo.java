/*
 * Profile of one user, mapped from JSON through fastjson names such as userId and nickName.
 * Besides plain fields it derives values: getAge from the stored birth date, getGenderStr from a
 * one-letter gender code, getZgmId from account or id, and isRoot and isSuperRoot from role.
 * Equality is by id, and isFollowing asks the UserManager singleton about this user's id.
 */
package com.dalmelia.zmgm.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.zmgm.account.UserManager;

import java.io.Serializable;
import java.util.Calendar;

public class UserInfo implements Serializable {
	@JSONField(name = "userId")
	private String id;
	@JSONField(name = "nickName")
	private String name;
	@JSONField(name = "header_url")
	private String headerUrl;
	/**
	 * The stored age is set by setAge and printed by toString, but getAge computes from the birth
	 * fields instead.
	 */
	private int age;
	private String gender;
	private String faith;
	@JSONField(name = "follower_count")
	private int followerCount;
	@JSONField(name = "following_count")
	private int followingCount;
	private int picCount;
	@JSONField(name = "sina_token")
	private String sinaToken;
	private String phonenum;
	private String account; // 爱心号！！！！！

	private int birthYear;
	private int birthMonth;
	private int birthDay;
	private int role;//0为普通用户，1为root，2为super root
	/**
	 * 禁用状态,[0,1,2]
	 */
	private int banned;
	/**
	 * Values expected in banned; setBanned does not restrict it to them.
	 */
	public static final int UNBANNED = 0 ;//未被禁
	public static final int BANNED_7DAYS = 1 ;//禁言7天
	public static final int BANNED_FOREVER = 2 ;//永久封号

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", headerUrl='" + headerUrl + '\'' +
				", age=" + age +
				", gender='" + gender + '\'' +
				", faith='" + faith + '\'' +
				", followerCount=" + getFollowerCount() +
				", picCount=" + picCount +
				", sinaToken='" + sinaToken + '\'' +
				", phonenum='" + getPhonenum() + '\'' +
				'}';
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public int getAge() {
		// Uses the device's current calendar in its default time zone.
		Calendar current = Calendar.getInstance() ;

		int today = current.get(Calendar.DAY_OF_MONTH) ;
		// Calendar.MONTH counts from 0; birthMonth, as the picker and registration store it, from 1.
		int month = current.get(Calendar.MONTH ) + 1;
		int year =  current.get(Calendar.YEAR) ;

		// Gives year minus birthYear once this year's birthday is reached, otherwise one less.
		if( month > birthMonth) {
			// Example: birthMonth 3 and current month 5 land here. If the birth fields were never
			// set they are all 0, so month > birthMonth and the result equals the current year.
			return year - birthYear ;
		} else if (month == birthMonth){
			// Same month: with birthDay 20 and today 19 the else branch gives one less.
			if(today >= birthDay) {
				return year - birthYear;
			} else {
				return year - birthYear - 1;
			}
		} else {
			return year - birthYear - 1;
		}
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getFaith() {
		return faith;
	}

	public void setFaith(String faith) {
		this.faith = faith;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGenderStr() {
		// Maps "f" to 女 and "m" to 男; null or any other code gives 未知.
		if ("f".equals(gender))
			return "女";
		else if ("m".equals(gender)) {
			return "男";
		} else {
			return "未知";
		}
	}

	public String getSinaToken() {
		return sinaToken;
	}

	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o instanceof UserInfo) {
			UserInfo other = (UserInfo) o;
			// Two users are equal when the other's id is non-null and matches this id; otherwise
			// only the same instance is equal, since super.equals is Object identity.
			if (other.getId() != null && other.getId().equals(this.getId()))
				return true;
			else
				return super.equals(o);
		} else
			return false;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public int getFollowingCount() {
		return this.followingCount;
	}

	public void setFollowingCount(int count) {
		this.followingCount = count;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getZgmId() {
		// Returns account when it is set, falling back to id; an empty account string still wins.
		return getAccount()==null ? getId() : getAccount();
	}

	public boolean isFollowing() {
		// Answered from UserManager state, not from a field, so it reflects that manager's current
		// data.
		return UserManager.getInstance().isFollowing(getId());
	}

	public int getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public int getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public int getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(int birthDay) {
		this.birthDay = birthDay;
	}

	public boolean isRoot() {
		// Role 1 counts only as root; a super root (role 2) returns false here and true from
		// isSuperRoot.
		return role == 1;
	}

	public boolean isSuperRoot() {
		return role == 2;
	}

	public int getBanned() {
		return banned;
	}

	public void setBanned(int banned) {
		this.banned = banned;
	}
}
