package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.UserInfo;

import java.util.List;

/**
 * 用戶列表 
 *
 */
public class UsersProtocol extends ResponseProtocol<List<UserInfo>> {
	
}
