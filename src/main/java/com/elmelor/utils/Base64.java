/*
 * Converts bytes to and from standard Base64 text with '=' padding. encode reads the input three
 * bytes at a time, packs them into a 24-bit block and writes four table characters, adding a space
 * after every 15 groups (60 characters); a trailing one or two bytes get padded output. decode
 * passes the text to decodeToStream, which skips spaces and control characters, so the spaces
 * added by encode do no harm. charToValue maps each character back to 6 bits and the recovered
 * bytes collect in a ByteArrayOutputStream.
 */
package com.elmelor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    static private final char[] ENCODING_TABLE = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'
    };

    static public String encode(byte[] data) {
        int len = data.length;
        StringBuffer encoded_sb = new StringBuffer((len * 3) / 2);
        int block, ch0, ch1, ch2, i = 0;
        int plusSpace = 0;
        int last3 = 0;

        // For empty input last3 is -3, so the loop does not run and neither tail branch matches (i
        // is 0), giving an empty string.
        last3 = len - 3;

        // The loop runs while at least three bytes remain; for len 5, last3 is 2, one group is
        // read at i = 0, and then i = 3 equals len - 2.
        while (i <= last3) {
            ch0 = data[i] & 0xff;
            i++;
            ch1 = data[i] & 0xff;
            i++;
            ch2 = data[i] & 0xff;
            i++;

            // For example, bytes 0x4D 0x61 0x6E make block 0x4D616E, whose 6-bit pieces 19, 22, 5,
            // 46 give "TWFu".
            block = (ch0 << 16) | (ch1 << 8) | ch2;

            encoded_sb.append(ENCODING_TABLE[(block >> 18) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[(block >> 12) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[(block >> 6) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[block & 0x3f]);

            // a space after every 15 groups
            plusSpace++;
            if (plusSpace >= 15) {
                encoded_sb.append(" ");
                plusSpace = 0;
            }
        }

        // Two leftover bytes hold 16 bits, which fill three characters, and one '=' completes the
        // quad.
        if (i == (len - 2)) {
            ch0 = data[i] & 0xff;
            i++;
            ch1 = data[i] & 0xff;

            block = (ch0 << 16)
                    | (ch1 << 8);
            encoded_sb.append(ENCODING_TABLE[(block >> 18) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[(block >> 12) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[(block >> 6) & 0x3f]);
            encoded_sb.append("=");
        } else if (i == (len - 1)) {
            // One leftover byte fills two characters, and "==" pads the quad to four.
            ch0 = data[i] & 0xff;

            block = (ch0 << 16);

            encoded_sb.append(ENCODING_TABLE[(block >> 18) & 0x3f]);
            encoded_sb.append(ENCODING_TABLE[(block >> 12) & 0x3f]);
            encoded_sb.append("==");
        }

        return (encoded_sb.toString());
    }

    static private int charToValue(char ch) {

        // Letters A-Z map to 0-25, a-z to 26-51 and digits to 52-61. '=' maps to 0 so a padded
        // quad still adds up; any other character throws RuntimeException.
        if ((ch >= 'A') && (ch <= 'Z')) return (ch - 65);
        else if ((ch >= 'a') && (ch <= 'z')) return (ch - 97 + 26);
        else if ((ch >= '0') && (ch <= '9')) return (ch - 48 + 26 + 26);
        else switch (ch) {
            case '+':
                return (62);
            case '/':
                return (63);
            case '=':
                return (0);
            default:
                throw new RuntimeException("unexpected code: " + ch);
        }
    }

    static public byte[] decode(String s) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    static private void decodeToStream(String s, OutputStream bos) throws IOException {

        int i = 0, len = s.length();
        // Each pass skips characters with codes up to the space, then reads the next four
        // characters; fewer than four left throws StringIndexOutOfBoundsException.
        while (true) {
            while (i < len && s.charAt(i) <= ' ') i++;

            if (i == len) break;

            int tri = (charToValue(s.charAt(i)) << 18)
                    + (charToValue(s.charAt(i + 1)) << 12)
                    + (charToValue(s.charAt(i + 2)) << 6)
                    + (charToValue(s.charAt(i + 3)));

            bos.write((tri >> 16) & 255);
            // '=' in the third place means the quad held one byte and '=' in the fourth means two;
            // decoding stops there, so any text after padding is ignored.
            if (s.charAt(i + 2) == '=') break;
            bos.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') break;

            bos.write(tri & 255);

            i += 4;
        }
    }
}
