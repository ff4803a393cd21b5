/*
 * Maps fixed text labels to PNG asset paths and serves Emoji objects built from them. The static
 * block fills an insertion-ordered table of label to file name once, at class load. getInstance
 * creates the single instance on its first call and, on every call, rebuilds the label-to-Emoji
 * map from that table, prefixing each file name with the asset directory. getEmoji and
 * getAllEmojis find nothing until such a load has run, and getExistingInstance returns the
 * instance without loading. Lookups turn the CharSequence into a String, so any text with the same
 * characters matches.
 */
package com.bravilor.wmemoji.emoji.source;

import android.content.Context;

import com.bravilor.wmemoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiRepository implements EmojiProvider {

    private static EmojiRepository instance;

    private EmojiRepository() {

    }

    /**
     * The instance is created only once, but loadEmojis runs on every call; both maps are keyed by
     * label, so repeated loads overwrite entries rather than duplicating them.
     */
    public static EmojiProvider getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiRepository();
        }
        instance.loadEmojis(context);
        return instance;
    }

    /**
     * Returns null if getInstance has never been called, and does no loading of its own.
     */
    public static EmojiProvider getExistingInstance() {
        return instance;
    }

    /**
     * LinkedHashMap keeps insertion order, so getAllEmojis lists emojis in the order the static
     * block adds them; keys are matched exactly, so "NO WAY" must include its space.
     */
    private static final LinkedHashMap<String, String> emojiFiles = new LinkedHashMap<>();

    private static final LinkedHashMap<String, Emoji> emojis = new LinkedHashMap<>();

    static {
        // 表情及对应的图片文件地址
        emojiFiles.put("脸红", "emoji_1f60a.png");
        emojiFiles.put("大笑", "emoji_1f604.png");
        emojiFiles.put("嘻嘻", "emoji_1f601.png");
        emojiFiles.put("发呆", "emoji_1f633.png");
        emojiFiles.put("调皮", "emoji_1f61c.png");
        emojiFiles.put("亲一个", "emoji_1f618.png");
        emojiFiles.put("花心", "emoji_1f60d.png");
        emojiFiles.put("汗", "emoji_1f613.png");
        emojiFiles.put("斜视", "emoji_1f612.png");
        emojiFiles.put("叹气", "emoji_1f62a.png");
        emojiFiles.put("酷", "emoji_1f60e.png");
        emojiFiles.put("哭", "emoji_1f62d.png");
        emojiFiles.put("哭笑不得", "emoji_1f602.png");
        emojiFiles.put("恐怖", "emoji_1f631.png");
        emojiFiles.put("发怒", "emoji_1f621.png");
        emojiFiles.put("睡觉", "emoji_1f634.png");
        emojiFiles.put("厉害", "emoji_1f44d.png");
        emojiFiles.put("鼓掌", "emoji_1f44f.png");
        emojiFiles.put("胜利", "emoji_270c.png");
        emojiFiles.put("祝福", "emoji_1f64f.png");
        emojiFiles.put("OK", "emoji_1f44c.png");
        emojiFiles.put("NO", "emoji_261d.png");
        emojiFiles.put("弱", "emoji_1f44e.png");
        emojiFiles.put("爱心", "emoji_2764.png");
        emojiFiles.put("心碎", "emoji_1f494.png");
        emojiFiles.put("小狗", "emoji_1f436.png");
        emojiFiles.put("猪", "emoji_1f437.png");
        emojiFiles.put("鬼", "emoji_1f47b.png");
        emojiFiles.put("撒花", "emoji_1f389.png");
        emojiFiles.put("庆祝", "emoji_1f37b.png");
        emojiFiles.put("唱歌", "emoji_1f3a4.png");
        emojiFiles.put("结伴", "emoji_1f46d.png");
        emojiFiles.put("放松", "emoji_1f486.png");
        emojiFiles.put("理发", "emoji_1f487.png");
        emojiFiles.put("美甲", "emoji_1f485.png");
        emojiFiles.put("NO WAY", "emoji_1f645.png");
        emojiFiles.put("手枪", "emoji_1f52b.png");
        emojiFiles.put("秘密", "emoji_3299.png");
        emojiFiles.put("圈圈", "emoji_2b55.png");
        emojiFiles.put("叉叉", "emoji_274c.png");
    }

    /**
     * Used as a path prefix: for the label "汗", buildEmojis stores the path
     * "emoji/emoji_1f613.png".
     */
    static String assetDir = "emoji";

    @Override
    public String getFileName(final CharSequence pattern) {
        return emojiFiles.get(pattern.toString());
    }

    void loadEmojis(Context context) {
        // 加载所有表情对应的图片文件地址
        buildEmojis(context);
    }

    /**
     * Each Emoji is stored under its label, with the asset-relative path and the asset type that
     * EmojiSpanBuilder.createSpan checks before opening the file.
     */
    void buildEmojis(Context context) {
        try {
            for(Map.Entry<String, String> entry : emojiFiles.entrySet()) {
                String content = entry.getKey();
                String fileName = assetDir + "/" + entry.getValue();

                Emoji emoji = new Emoji(content, fileName, Emoji.ASSET_TYPE);
                emojis.put(content, emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Emoji getEmoji(CharSequence content) {
        // Returns null for an unknown label or before any load; content must not be null.
        return emojis.get(content.toString());
    }

    @Override
    public List<Emoji> getAllEmojis() {
        // A new list is built on each call, so callers can change it without touching the stored
        // map.
        List<Emoji> list = new ArrayList<>();
        for (Map.Entry<String, Emoji> entry : emojis.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }
}
