package com.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），由 pinyin4j 完成；多音字取第一个读音，非汉字原样保留。
 */
public class HanyuParser {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public HanyuParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The pinyin of each character, joined with no separator: "招商银行" gives "zhaoshangyinxing". */
    public String toPinyin(String text) {
        return join(text, "");
    }

    /** The pinyin of each character, separated by commas: "招商银行" gives "zhao,shang,yin,xing". */
    public String toPinyinWithComma(String text) {
        return join(text, ",");
    }

    private String join(String text, String separator) {
        StringBuilder result = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                result.append(separator);
            }
            result.append(charToPinyin(text.charAt(i)));
        }
        return result.toString();
    }

    private String charToPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        return String.valueOf(c);
    }
}
