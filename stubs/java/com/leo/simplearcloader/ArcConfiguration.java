// Stand-in for the SimpleArcLoader library: the text, arc style and colours a SimpleArcDialog shows.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
    private String text = "";
    private SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.SIMPLE_ARC;
    private int[] colors = {0xFF3F51B5, 0xFFE91E63, 0xFF4CAF50};

    public ArcConfiguration(Context context) {
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public SimpleArcLoader.STYLE getLoaderStyle() {
        return loaderStyle;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    public int[] getColors() {
        return colors;
    }
}
