package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.UserInfo;

/**
 * 含有 obj 为 userInfo 的协议
 */
public class UserProtocol extends ResponseProtocol<UserInfo>{ }
