package com.bravilor.wmemoji.emoji.source;

import com.bravilor.wmemoji.emoji.Emoji;

import java.util.List;

/**
 * 表情信息提供者
 */
public interface EmojiProvider {

    /**
     * 根据表情内容获取对应的文件地址
     */
    String getFileName(CharSequence content);

    /**
     * 获取单个emoji
     */
    Emoji getEmoji(CharSequence content);

    /**
     * 获取所有emoji
     */
    List<Emoji> getAllEmojis();
}
