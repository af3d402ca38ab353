/*
 * Maps bracketed emoji text tokens to drawable resource ids through one table filled when the
 * object is first used. getImgByName resolves a single token for a given emoji type, and
 * getExpressions hands out the whole table. The table is only read after the init block, so every
 * lookup sees the complete set.
 */
package com.mirovik.nuanyin.message.emoji

import com.mirovik.nuanyin.thirdparty.R

/**
 * role emoji helper
 */
object EmojiHelper {

    /**
     * 传统型表情
     */
    val TYPE_EMOJI_CLASSIC = 1

    /**
     * 名字， 资源id集合
     */
    private val emojiTextMap = HashMap<String, Int>()

    /**
     * Runs once, on first access to the object, before any method can run. Keys keep their square
     * brackets and are matched exactly, so callers must pass "[微笑]" rather than "微笑", and "[ok]"
     * in lower case.
     */
    init {
        emojiTextMap["[微笑]"] = R.drawable.em_001
        emojiTextMap["[笑脸]"] = R.drawable.em_002
        emojiTextMap["[偷笑]"] = R.drawable.em_003
        emojiTextMap["[阴险]"] = R.drawable.em_004
        emojiTextMap["[呲牙]"] = R.drawable.em_005
        emojiTextMap["[调皮]"] = R.drawable.em_006
        emojiTextMap["[害羞]"] = R.drawable.em_007
        emojiTextMap["[得意]"] = R.drawable.em_008
        emojiTextMap["[晕]"] = R.drawable.em_009
        emojiTextMap["[委屈]"] = R.drawable.em_010
        emojiTextMap["[可怜]"] = R.drawable.em_011
        emojiTextMap["[流泪]"] = R.drawable.em_012
        emojiTextMap["[流汗]"] = R.drawable.em_013
        emojiTextMap["[叹气]"] = R.drawable.em_014
        emojiTextMap["[抠鼻]"] = R.drawable.em_015
        emojiTextMap["[疑问]"] = R.drawable.em_016
        emojiTextMap["[疑问]"] = R.drawable.em_016
        emojiTextMap["[ok]"] = R.drawable.em_017
        emojiTextMap["[胜利]"] = R.drawable.em_018
        emojiTextMap["[强]"] = R.drawable.em_019
        emojiTextMap["[亲亲]"] = R.drawable.em_020
        emojiTextMap["[拥抱]"] = R.drawable.em_021
        emojiTextMap["[色]"] = R.drawable.em_022
        emojiTextMap["[发怒]"] = R.drawable.em_023
        emojiTextMap["[困]"] = R.drawable.em_024
        emojiTextMap["[睡]"] = R.drawable.em_025
        emojiTextMap["[饭]"] = R.drawable.em_026
        emojiTextMap["[敲打]"] = R.drawable.em_027
        emojiTextMap["[吓]"] = R.drawable.em_028
        emojiTextMap["[生病]"] = R.drawable.em_029
        emojiTextMap["[囧]"] = R.drawable.em_030
        emojiTextMap["[难过]"] = R.drawable.em_031
        emojiTextMap["[撇嘴]"] = R.drawable.em_032
        emojiTextMap["[奋斗]"] = R.drawable.em_033
        emojiTextMap["[红酒]"] = R.drawable.em_034
        emojiTextMap["[骷髅]"] = R.drawable.em_035
        emojiTextMap["[炸裂]"] = R.drawable.em_036
        emojiTextMap["[便便]"] = R.drawable.em_037
        emojiTextMap["[心碎]"] = R.drawable.em_038
        emojiTextMap["[玫瑰]"] = R.drawable.em_039
        emojiTextMap["[月亮]"] = R.drawable.em_040
        emojiTextMap["[炸弹]"] = R.drawable.em_041
        emojiTextMap["[菜刀]"] = R.drawable.em_042
        emojiTextMap["[咖啡]"] = R.drawable.em_043
        emojiTextMap["[蛋糕]"] = R.drawable.em_044
        emojiTextMap["[祈祷]"] = R.drawable.em_045
        emojiTextMap["[囍]"] = R.drawable.em_046
        emojiTextMap["[羊]"] = R.drawable.em_047
        emojiTextMap["[麻将]"] = R.drawable.em_048
        emojiTextMap["[香烟]"] = R.drawable.em_049
        emojiTextMap["[干杯左]"] = R.drawable.em_050
        emojiTextMap["[干杯右]"] = R.drawable.em_051
        emojiTextMap["[钱]"] = R.drawable.em_052
        emojiTextMap["[脸红]"] = R.drawable.em_053
        emojiTextMap["[再见]"] = R.drawable.em_054
        emojiTextMap["[惊恐]"] = R.drawable.em_055
        emojiTextMap["[摸摸头]"] = R.drawable.em_056
        emojiTextMap["[阿弥陀佛]"] = R.drawable.em_057
        emojiTextMap["[鼓掌]"] = R.drawable.em_058
        emojiTextMap["[呆]"] = R.drawable.em_059
        emojiTextMap["[闭嘴]"] = R.drawable.em_060
        emojiTextMap["[惊讶]"] = R.drawable.em_061
        emojiTextMap["[尴尬]"] = R.drawable.em_062
        emojiTextMap["[抓狂]"] = R.drawable.em_063
        emojiTextMap["[吐]"] = R.drawable.em_064
        emojiTextMap["[白眼]"] = R.drawable.em_065
        emojiTextMap["[傲慢]"] = R.drawable.em_066
        emojiTextMap["[吐舌]"] = R.drawable.em_067
        emojiTextMap["[咒骂]"] = R.drawable.em_068
        emojiTextMap["[嘘]"] = R.drawable.em_069
        emojiTextMap["[衰]"] = R.drawable.em_070
        emojiTextMap["[擦汗]"] = R.drawable.em_071
        emojiTextMap["[哈欠]"] = R.drawable.em_072
        emojiTextMap["[爱心]"] = R.drawable.em_073
        emojiTextMap["[猪头]"] = R.drawable.em_074
        emojiTextMap["[勾引]"] = R.drawable.em_075
        emojiTextMap["[抱拳]"] = R.drawable.em_076
        emojiTextMap["[握手]"] = R.drawable.em_077
        emojiTextMap["[太阳]"] = R.drawable.em_078
        emojiTextMap["[礼物]"] = R.drawable.em_079
    }

    /**
     * Returns -1 when the type is not TYPE_EMOJI_CLASSIC or the token is not in the table. For
     * example, (1, "[微笑]") gives R.drawable.em_001, while (2, "[微笑]") and (1, "微笑") both give -1.
     * Callers should check for -1 before using the result as a resource id.
     */
    fun getImgByName(emotionType: Int, imgName: String): Int {
        return when (emotionType) {
            // A missing key yields null here, which falls through to the ?: -1 below, the same as
            // an unknown type.
            TYPE_EMOJI_CLASSIC -> emojiTextMap[imgName]
            else -> null
        } ?: -1
    }

    /**
     * 表情名与图片资源id的对照表
     */
    fun getExpressions(): Map<String, Int> {
        // Hands back the backing HashMap itself as a read-only Map view, not a copy. Its iteration
        // order is HashMap order, not the em_001, em_002 order of the init block, so callers that
        // lay out a grid must sort it themselves.
        return emojiTextMap
    }
}
