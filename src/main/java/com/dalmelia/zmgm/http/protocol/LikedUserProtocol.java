package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.dto.LikedUserInfo;

import java.util.List;

/**
 * 喜欢过的用户列表
 *
 */
public class LikedUserProtocol extends ResponseProtocol<List<LikedUserInfo>>{
	
}
