/*
 * Defines the fixed set of bracketed emoji codes used in chat text and builds EmojiIcon lists from
 * them, either whole or one page at a time. Declaration order sets display order, which is why
 * Emoji77 sits after Emoji14 and Emoji76 after Emoji47. getEmoji walks values() in that order, and
 * getEmojiByPage slices that list.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import java.util.ArrayList;
import java.util.List;

public enum Emoji {
    Emoji0("[微笑]"),
    Emoji1("[笑脸]"),
    Emoji2("[偷笑]"),
    Emoji3("[阴险]"),
    Emoji4("[呲牙]"),
    Emoji5("[调皮]"),
    Emoji6("[害羞]"),
    Emoji7("[得意]"),
    Emoji8("[晕]"),
    Emoji9("[可怜]"),
    Emoji10("[流泪]"),
    Emoji11("[流汗]"),
    Emoji12("[叹气]"),
    Emoji13("[抠鼻]"),
    Emoji14("[疑问]"),
    Emoji77("[ok]"),
    Emoji15("[胜利]"),
    Emoji16("[强]"),
    Emoji17("[亲亲]"),
    Emoji18("[拥抱]"),
    Emoji19("[色]"),
    Emoji20("[发怒]"),
    Emoji21("[困]"),
    Emoji22("[睡]"),
    Emoji23("[饭]"),
    Emoji24("[敲打]"),
    Emoji25("[吓]"),
    Emoji26("[生病]"),
    Emoji27("[囧]"),
    Emoji28("[难过]"),
    Emoji29("[撇嘴]"),
    Emoji30("[奋斗]"),
    Emoji31("[红酒]"),
    Emoji32("[骷髅]"),
    Emoji33("[炸裂]"),
    Emoji34("[便便]"),
    Emoji35("[心碎]"),
    Emoji36("[玫瑰]"),
    Emoji37("[月亮]"),
    Emoji38("[炸弹]"),
    Emoji39("[菜刀]"),
    Emoji40("[咖啡]"),
    Emoji41("[蛋糕]"),
    Emoji42("[祈祷]"),
    Emoji43("[囍]"),
    Emoji44("[羊]"),
    Emoji45("[麻将]"),
    Emoji46("[香烟]"),
    Emoji47("[干杯左]"),
    Emoji76("[干杯右]"),
    Emoji48("[钱]"),
    Emoji49("[脸红]"),
    Emoji50("[再见]"),
    Emoji51("[惊恐]"),
    Emoji52("[摸摸头]"),
    Emoji53("[阿弥陀佛]"),
    Emoji54("[鼓掌]"),
    Emoji55("[呆]"),
    Emoji56("[闭嘴]"),
    Emoji57("[惊讶]"),
    Emoji58("[尴尬]"),
    Emoji59("[抓狂]"),
    Emoji60("[吐]"),
    Emoji61("[白眼]"),
    Emoji62("[傲慢]"),
    Emoji63("[吐舌]"),
    Emoji64("[咒骂]"),
    Emoji65("[嘘]"),
    Emoji66("[衰]"),
    Emoji67("[擦汗]"),
    Emoji68("[哈欠]"),
    Emoji69("[爱心]"),
    Emoji70("[猪头]"),
    Emoji71("[勾引]"),
    Emoji72("[抱拳]"),
    Emoji73("[握手]"),
    Emoji74("[太阳]"),
    Emoji75("[礼物]");

    private String value;
    Emoji(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares against a marker string that no constant holds, so it tells the delete key apart
     * from real emoji. equals is called on value, so value must not be null.
     */
    public static boolean isDeleteIcon(String value) {
        return value.equals("[删除]");
    }

    /**
     * Builds a new list on each call by wrapping each constant's value in its own EmojiIcon, so
     * callers may change the result without affecting later calls.
     */
    public static ArrayList<EmojiIcon> getEmoji() {
        ArrayList<EmojiIcon> emojis = new ArrayList<>();
        for (Emoji emoji : Emoji.values()) {
            emojis.add(new EmojiIcon(emoji.getValue()));
        }
        return emojis;
    }

    /**
     * page is 1-based: the slice starts at (page - 1) * pageSize. With 78 codes and pageSize 20,
     * page 1 gives indexes 0 to 19. For page 4, 79 > 78, so end is 78 and the start is 60, giving
     * 18 icons.
     */
    public static List<EmojiIcon> getEmojiByPage(int page, int pageSize) {
        ArrayList<EmojiIcon> emojis = getEmoji();
        List<EmojiIcon> emojiIcons = new ArrayList<>();
        int end;
        if (page * pageSize -1 > emojis.size())
            end = emojis.size();
        else
            end = page * pageSize;
        for (int i = (page - 1) * pageSize; i < end; i ++) {
            emojiIcons.add(emojis.get(i));
        }
        return emojiIcons;
    }
}
