package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.conversation.Channel;

import java.util.List;

/**
 * Channel 列表的协议
 */
public class ListChannelProtocol extends ResponseProtocol<List<Channel>> {}
