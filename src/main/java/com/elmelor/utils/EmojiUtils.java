/*
 * Two text checks for user input: containsEmoji reports whether a string has characters in
 * emoji-like ranges, and stripInvalidXmlChars drops UTF-16 units outside the ranges accepted by
 * isValidXmlChar.
 */
package com.elmelor.utils;

import android.text.TextUtils;

/**
 * 处理Emoji表情的工具类
 */
public class EmojiUtils {

    /**
     * 判断是否含有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // source must not be null, since length() is called without a check. Any character
        // followed by U+20E3, the combining keycap mark, also counts as a hit.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if ((codePoint >= 0xD800) && (codePoint <= 0xDBFF)) { // 高位代理项，与下一个字符组成码点
                if (i < len - 1) {
                    // Example: U+1F600 arrives as D83D DE00, and 0x3D × 0x400 + 0x200 + 0x10000 =
                    // 0x1F600, which lies inside the tested range.
                    int uc = ((codePoint - 0xD800) * 0x400) + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if ((0x1D000 <= uc) && (uc <= 0x1F77F)) {
                        return true;
                    }
                }
            } else if (((0x2100 <= codePoint) && (codePoint <= 0x27FF) && (0x263b != codePoint)) ||
                    ((0x2b05 <= codePoint) && (codePoint <= 0x2b07)) ||
                    ((0x2934 <= codePoint) && (codePoint <= 0x2935)) ||
                    ((0x3297 <= codePoint) && (codePoint <= 0x3299)) ||
                    (0xA9 == codePoint) || (0xAE == codePoint) || (0x303d == codePoint) || (0x3030 == codePoint) ||
                    (0x2b55 == codePoint) || (0x2b1c == codePoint) || (0x2b1b == codePoint) || (0x2b50 == codePoint) ||
                    (0x231A == codePoint) ||
                    (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20E3)) {
                // 判断到了这里表明，确认有表情字符
                return true;
            }
        }

        return false;

    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    private static boolean isValidXmlChar(char character) {
        // Surrogate halves fall outside every range here, so characters above U+FFFF, including
        // most emoji, are removed by stripInvalidXmlChars.
        return
                character == 0x9
                        || character == 0xA
                        || character == 0xD
                        || ((character >= 0x20) && (character <= 0xD7FF))
                        || ((character >= 0xE000) && (character <= 0xFFFD))
                        || ((character >= 0x10000) && (character <= 0x10FFFF));
    }

    public static String stripInvalidXmlChars(String source) {
        if (!TextUtils.isEmpty(source)) {
            int length = source.length();
            StringBuilder content = null;
            for (int i = 0; i < length; i++) {
                char ch = source.charAt(i);
                if (isValidXmlChar(ch)) {
                    if (content == null) {
                        content = new StringBuilder(source.length());
                    }
                    content.append(ch);
                }
            }

            if (content == null) {
                return "";
            }
            if (content.length() != length) {
                return content.toString();
            }

        }

        return source;
    }
}
