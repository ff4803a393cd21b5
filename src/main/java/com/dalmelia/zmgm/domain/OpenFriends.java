/*
 * A contact entry flagged by isLocal, which is false by default, as either a local address-book
 * contact or not. It answers the IContactSearch lookups from its own fields, returning zmgm_name
 * as the name, localname as the local name and no phone number. It sorts local entries ahead of
 * the rest.
 */
package com.dalmelia.zmgm.domain;

public class OpenFriends implements IContactSearch,
		Comparable<OpenFriends> {

	private String localId; // 返回本地联系人的id

	private String headerUrl;
	private String zmgm_name; // 在本应用中的名称
	private String localname; //本地通讯录中的名称
	private String id; // 联系人在本应用中的id

	private String gender; // 联系人的性别
	

	private boolean isLocal = false; // 标识是否是本地联系人（默认是其他平台的好友）

	public OpenFriends() {
		super();
	}


	public OpenFriends(String localname, String id, String gender,
			String header_url) {
		super();
		this.localname = localname;
		this.id = id;
		this.gender = gender;
		setHeaderUrl(header_url);
	}
	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getName() {
		return zmgm_name;
	}
	
	public String getLocalName() {
		return localname;
	}
	
	@Override
	public String getPhoneNum() {
		// Always null; the class keeps no phone number.
		return null;
	}

	public void setName(String zmgm_name) {
		this.zmgm_name = zmgm_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * Same value as getLocalName; both read localname.
	 */
	public String getLocalname() {
		return localname;
	}

	public void setLocalname(String localname) {
		this.localname = localname;
	}

	@Override
	public int compareTo(OpenFriends another) {
		// Local before non-local; two entries with the same flag compare equal, so a stable sort
		// such as Collections.sort keeps their existing order. For example, sorting [non-local A,
		// local B] gives [local B, non-local A].
		if (isLocal && (!another.isLocal())) {
			// 该联系人是本地联系人
			return -1;
		} else if ((!isLocal) && another.isLocal()) {
			// 该联系人是其他平台的好友
			return 1;
		}
		return 0;
	}

	@Override
	public String toString() {
		return "OpenFriends{" +
				"headerUrl='" + headerUrl + '\'' +
				", zmgm_name='" + zmgm_name + '\'' +
				", localname='" + localname + '\'' +
				", id='" + id + '\'' +
				", gender='" + gender + '\'' +
				", isLocal=" + isLocal +
				", localId='" + localId + '\'' +
				'}';
	}
}
