/*
 * Shows a bottom popup over an activity, dimming the activity while it is up. refresh() is the
 * entry point: it records the activity, closes any popup still open and calls showPopup().
 * showPopup() inflates and binds the views, builds a new PopupWindow and hands it to createPopup()
 * for background, focus, animation, dim and dismiss handling before showing it. The dim step reads
 * the activity field that refresh() sets, so refresh() has to come first.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * 提交成功弹框
 * 
 */
public class PopSubSuccessTransaction
{
    private Activity activity;
    
    private Context context;
    
    private PopupWindow popupWindow;
    
    private int initalValue = 0;
    
    private int currentLoop = 1;
    
    private TextView titleView, messageView, tipView;
    
    private Button cancelButton, confirmButton;
    
    /** 刷新弹出框 **/
    public void refresh(Activity context)
    {
        this.activity = context;
        
        this.context = context;
        // Dismissing the old popup runs its listener and resets alpha to 1 before the new popup
        // dims to 0.4 again; in the reverse order the window would end up undimmed.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        showPopup(context);
    }
    
    public void showPopup(Activity context)
    {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ll, null);
        bindViews(contentView);
        // Focus is not passed here; createPopup sets it on this same window.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        // popupWindow was just assigned, so the null branch in createPopup is skipped and it only
        // configures this window.
        createPopup(context);

        // Bottom gravity with zero offsets puts the full-width popup flush against the bottom
        // edge.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        
    }
    
    /**
     * 创建PopupWindow对象
     * 
     * @return PopupWindow 返回一个PopupWindow的对象
     */
    public PopupWindow createPopup(Activity activity)
    {
        // Creates a bare window only when none exists, and returns the same instance it
        // configured.
        if (popupWindow == null)
        {
            popupWindow = new PopupWindow();
        }
        ColorDrawable coloredit = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(coloredit);
        
        /** 设置背景透明度 0.4 **/
        setWindowAlpha(this.activity, 0.4f);
        // Focus, outside touches and a background together let a tap outside close the popup,
        // which fires the listener below.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.kP);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // The dismiss listener resets alpha and clears the dim flag, and it uses the
                // activity passed in rather than the field.
                setWindowAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }
    
    /**
     * 设置窗口的透明度
     * 
     * @param alpha 透明度
     * 
     */
    public static void setWindowAlpha(Activity activity, float alpha)
    {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        
        params.alpha = alpha;
        
        // The test is exact float equality, so only 1f clears FLAG_DIM_BEHIND; 0.4f, or even
        // 0.99f, adds it and lowers alpha.
        if (alpha == 1f)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }
    
    /**
     * Runs before the PopupWindow is built, so the views exist and carry their listeners by the
     * time the window is shown.
     */
    private void bindViews(View contentView)
    {
        titleView = (TextView) contentView.findViewById(R.id.Xa);
        messageView = (TextView) contentView.findViewById(R.id.Xb);
        tipView = (TextView) contentView.findViewById(R.id.Xc);
        cancelButton = (Button) contentView.findViewById(R.id.WU);
        confirmButton = (Button) contentView.findViewById(R.id.WV);

        //bind listeners
        bindListeners();
    }
    private void bindListeners()
    {
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 暂无操作
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 暂无操作
            }
        });
    }

}
