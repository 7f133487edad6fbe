/*
 * Panel of four verification sections: identity check, phone real-name, contacts and call
 * analysis. Each section has a CommonTopLayout status header and a vertical RecyclerView.
 * Construction inflates the layout, gives each list a linear layout manager and an item
 * decoration, and creates one adapter per list. setContents stores an AssessAllInfo and fillData
 * copies each section's status into its header and its data into its adapter before attaching it.
 * Until setContents runs, the lists have no adapter and show nothing.
 */
package com.elmelor.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmelor.adapter.PeratorVerificationAdapter;
import com.elmelor.adapter.PeratorVerificationGrideAdapter;
import com.elmelor.entity.AssessAllInfo;
import com.dkhelperpro.R;

public class PeratorVerificationView extends RelativeLayout {


    private CommonTopLayout identityLayout;
    private CommonTopLayout phoneLayout;
    private CommonTopLayout contactLayout;
    private CommonTopLayout callLayout;


    private RecyclerView identityList;
    private RecyclerView phoneList;
    private RecyclerView contactList;
    private RecyclerView callList;


    private Context context;
    private AssessAllInfo assessInfo;

    private PeratorVerificationAdapter identityAdapter;
    private PeratorVerificationAdapter phoneAdapter;
    private PeratorVerificationAdapter contactAdapter;
    private PeratorVerificationAdapter callAdapter;
    private PeratorVerificationGrideAdapter gridAdapter;


    public PeratorVerificationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PeratorVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        // The layout is inflated with a null root and then added, so the inflated root's layout_*
        // attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.kJ, null);
        addView(view);

        identityLayout = (CommonTopLayout) view.findViewById(R.id.Vc);
        phoneLayout = (CommonTopLayout) view.findViewById(R.id.Vd);
        contactLayout = (CommonTopLayout) view.findViewById(R.id.Ve);
        callLayout = (CommonTopLayout) view.findViewById(R.id.Vf);


        identityList = (RecyclerView) view.findViewById(R.id.UY);
        phoneList = (RecyclerView) view.findViewById(R.id.UZ);
        contactList = (RecyclerView) view.findViewById(R.id.Va);
        callList = (RecyclerView) view.findViewById(R.id.Vb);

        // getContext() returns the context given to super, which is the same one stored in the
        // context field.
        identityList.setLayoutManager(new LinearLayoutManager(getContext()));
        identityList.addItemDecoration(new RecycleViewItemDecoration(10));

        phoneList.setLayoutManager(new LinearLayoutManager(getContext()));
        phoneList.addItemDecoration(new RecycleViewItemDecoration(10));

        contactList.setLayoutManager(new LinearLayoutManager(getContext()));
        contactList.addItemDecoration(new RecycleViewItemDecoration(10));

        callList.setLayoutManager(new LinearLayoutManager(getContext()));
        callList.addItemDecoration(new RecycleViewItemDecoration(10));


        // The adapters are created once and reused, so calling setContents again only replaces
        // their data.
        identityAdapter = new PeratorVerificationAdapter(context);
        phoneAdapter = new PeratorVerificationAdapter(context);
        contactAdapter = new PeratorVerificationAdapter(context);
        callAdapter = new PeratorVerificationAdapter(context);
    }


    public void setContents(AssessAllInfo info) {
        this.assessInfo = info;
        fillData();
    }

    private void fillData() {
        // Each section getter and its status must be non-null, or this throws a
        // NullPointerException.
        identityLayout.setStatusStr(assessInfo.getIdentityCheck().getStatus());
        phoneLayout.setStatusStr(assessInfo.getPhoneRealName().getStatus());
        contactLayout.setStatusStr(assessInfo.getContact().getStatus());
        callLayout.setStatusStr(assessInfo.getCallAnalysis().getStatus());


        // The adapter is attached again on every fill, so the list reloads from the new data even
        // after earlier calls.
        identityAdapter.setMailList(assessInfo.getIdentityCheck().getData());
        identityList.setAdapter(identityAdapter);

        phoneAdapter.setMailList(assessInfo.getPhoneRealName().getData());
        phoneList.setAdapter(phoneAdapter);

        contactAdapter.setMailList(assessInfo.getContact().getData());
        contactList.setAdapter(contactAdapter);

        callAdapter.setMailList(assessInfo.getCallAnalysis().getData());
        callList.setAdapter(callAdapter);

    }




}
