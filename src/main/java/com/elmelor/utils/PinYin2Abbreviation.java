package com.elmelor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音首字母缩写，逗号分隔，如"中国银行"为"z,g,y,x"
 */
public class PinYin2Abbreviation {

    public static String toAbbreviation(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String letter = null;
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyins != null && pinyins.length > 0) {
                    letter = pinyins[0].substring(0, 1);
                }
            } catch (Exception e) {
            }
            if (letter == null) {
                if (Character.isWhitespace(c)) {
                    continue;
                }
                letter = String.valueOf(Character.toLowerCase(c));
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(letter);
        }
        return sb.toString();
    }
}
