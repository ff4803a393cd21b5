package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.conversation.LetterConversation;

import java.util.List;

/**
 * 即聊天列表的每一项数据
 *
 */
public class LetterConversationProtocol extends ResponseProtocol<List<LetterConversation>> {
	
}
