// Stand-in for the kankan wheel library: a WheelView that can also be set to the item showing a given text.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyWheelView extends WheelView {

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Makes the first item whose text equals value the current one; leaves the wheel as it is when none does. */
    public void setValue(String value, Context context) {
        if (value == null || getViewAdapter() == null) {
            return;
        }
        int count = getViewAdapter().getItemsCount();
        for (int i = 0; i < count; i++) {
            TextView text = findText(getViewAdapter().getItem(i, null, null));
            if (text != null && value.equals(String.valueOf(text.getText()))) {
                setCurrentItem(i);
                return;
            }
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
