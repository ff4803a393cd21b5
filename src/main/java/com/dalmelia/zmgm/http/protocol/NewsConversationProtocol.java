package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.conversation.NewsConversation;

import java.util.List;

/**
 * NewsConversation 列表的协议
 *
 */
public class NewsConversationProtocol extends ResponseProtocol<List<NewsConversation>> {}
