/*
 * Holds one emoji by its text name, set once at construction.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

/**
 * 表情，name 为表情文字，如 [微笑]
 */
public class EmojiIcon {

    private String name;

    public EmojiIcon(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
