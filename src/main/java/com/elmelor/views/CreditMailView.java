package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elmelor.entity.CreditMailAllInfo;
import com.elmelor.entity.CreditMailInfo;

/**
 * 信用卡评测：基本信息、授信总额、用卡、还款、取现评级和用卡分析，每项一行CommerceItemView
 */
public class CreditMailView extends LinearLayout {

    public CreditMailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CreditMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(CreditMailAllInfo info) {
        removeAllViews();
        if (info == null) {
            return;
        }
        addItem(info.getCardBaseInfo());
        addItem(info.getCardLimit());
        addItem(info.getCardUseRate());
        addItem(info.getCardRepayment());
        addItem(info.getCardTakeMoney());
        addItem(info.getPeriodMoney());
    }

    private void addItem(CreditMailInfo itemInfo) {
        if (itemInfo != null) {
            CommerceItemView itemView = new CommerceItemView(getContext());
            itemView.setStatusStr(itemInfo);
            addView(itemView);
        }
    }
}
