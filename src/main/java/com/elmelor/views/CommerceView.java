package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elmelor.entity.CommerceAllInfo;
import com.elmelor.entity.CreditMailInfo;

/**
 * 电商评测：每一项(电商信息、网店实名、交易、地址变更、关联风险)一行CommerceItemView
 */
public class CommerceView extends LinearLayout {

    public CommerceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommerceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setContents(CommerceAllInfo info) {
        removeAllViews();
        if (info == null) {
            return;
        }
        addItem(info.getEbusinessInfo());
        addItem(info.getBusinessRealName());
        addItem(info.getVirtualBuying());
        addItem(info.getPersonAddrChanged());
        addItem(info.getPersonEbusinessInfo());
    }

    private void addItem(CreditMailInfo itemInfo) {
        if (itemInfo != null) {
            CommerceItemView itemView = new CommerceItemView(getContext());
            itemView.setStatusStr(itemInfo);
            addView(itemView);
        }
    }
}
