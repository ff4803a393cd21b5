package com.dalmelia.zmgm.http.protocol;

/**
 *	腾讯云推送
 *
 */
public class XGPushProtocol extends PushProtocol {

}
