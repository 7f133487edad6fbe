/*
 * Card-detail "privilege" tab that shows one block of text. onEventMainThread takes only
 * CreditCardSend events named exactly "privilege" and puts their content into the text view bound
 * in onCreateView.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.CreditCardSend;
import com.elmelor.ui.fragment.BasicFragment;
import com.dkhelperpro.R;

/**
 * 卡片详情里--screen Privilege
 */

public class CreditCardDetailPrivilegeFragment extends BasicFragment{
    private TextView contentView;
    private String  content;
    private String  extraText;

    public static CreditCardDetailPrivilegeFragment newInstance() {
        return new CreditCardDetailPrivilegeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bR, container, false);
        contentView = (TextView) view.findViewById(R.id.hJ);
        return view;
    }

    protected void onLoadData() {
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * A null event, or any name other than lowercase "privilege", returns early. A matching event
     * replaces the stored content and the displayed text.
     */
    public void onEventMainThread(CreditCardSend event) {
        if (event == null || !event.getName().equals("privilege")) {
            return;
        }
        content = event.getContent();
        contentView.setText(content);

    }
}
