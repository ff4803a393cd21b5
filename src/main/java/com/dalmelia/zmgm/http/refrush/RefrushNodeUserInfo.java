package com.dalmelia.zmgm.http.refrush;

import com.dalmelia.zmgm.domain.UserInfo;

/**
 * UserInfo 的刷新节点
 *
 */
public class RefrushNodeUserInfo extends RefrushNodeData<UserInfo> {
	
}
