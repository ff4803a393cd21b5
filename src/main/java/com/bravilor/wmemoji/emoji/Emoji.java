/*
 * Immutable value for one emoji: the bracketed text it stands for, its image path and the kind of
 * storage that path refers to.
 */
package com.bravilor.wmemoji.emoji;

/**
 * One emoji: the text written between brackets ("脸红" for "[脸红]") and where its image is.
 */
public class Emoji {

    /**
     * The image is a file in the app assets; the path is relative to the assets root.
     */
    public static final int ASSET_TYPE = 1;

    private final String content;
    private final String path;
    /**
     * Not checked here; any int is accepted.
     */
    private final int type;

    public Emoji(String content, String path, int type) {
        this.content = content;
        this.path = path;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
