/*
 * Parses colour text into Android colour ints, adding a missing leading '#', with a default for
 * blank input.
 */
package com.galsanex.gfd.tools;

import android.graphics.Color;

//颜色转换工具
public class ColorUtil {


    public static int String2Color(String color) {
        return String2Color(color,Color.parseColor("#333333"));
    }

    public static int String2Color(String color, int defaultColor) {

        if(StringUtils.isNotTrimBlank(color)){
           // For example, "ff0000" becomes "#ff0000" before it is parsed.
           String colorStr = color.charAt(0) == '#' ? color : "#" + color;
            return Color.parseColor(colorStr);
        }else{
            return defaultColor;
        }
    }
}
