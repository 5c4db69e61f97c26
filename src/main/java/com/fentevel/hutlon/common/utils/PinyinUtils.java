/*
 * Converts text to lowercase pinyin without tones, one character at a time. Syllables are joined
 * with no separator.
 */
package com.fentevel.hutlon.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters to pinyin; other text stays as it is.
 */
public class PinyinUtils {
    public static String getPingYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Null text throws NullPointerException here.
        for (char c : text.toCharArray()) {
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A character with several readings gets only its first one. A character with no
                // pinyin (null array) is copied unchanged. For example, "中a" gives "zhonga".
                sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // This exception only signals an invalid format combination. The character is kept
                // as it is.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
