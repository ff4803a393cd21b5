package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.UserInfo;

/**
 * 注册用的协议, 返回 UserInfo
 */
public class RegisterProtocal extends ResponseProtocol<UserInfo>{

}
