/*
 * Card that shows a real-name report. The constructors inflate the layout into the view and look
 * up the name, ID number, age and status views. setContents stores a RealNameReportInfo and fills
 * those views, masking the ID number.
 */
package com.elmelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.RealNameReportInfo;
import com.dkhelperpro.R;

public class NameAuthenticationView extends RelativeLayout {

    private TextView nameView;
    private TextView idNoView;
    private TextView ageView;
    private CommonTopLayout statusLayout;

    private Context context;
    private RealNameReportInfo realNameInfo;

    public NameAuthenticationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NameAuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // The layout is inflated with a null root and then added, so the layout_* attributes on
        // the inflated root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.km,null);
        addView(view);

        nameView = (TextView)view.findViewById(R.id.Tg);
        idNoView = (TextView)view.findViewById(R.id.Td);
        ageView = (TextView)view.findViewById(R.id.Te);
        statusLayout = (CommonTopLayout)view.findViewById(R.id.Th);

    }


    public void setContents(RealNameReportInfo info){
        this.realNameInfo = info;
        fillData();
    }

    /**
     * realNameInfo is set only by setContents, which calls this method straight away.
     */
    private void fillData(){
        this.nameView.setText(realNameInfo.getName());
        this.ageView.setText(realNameInfo.getAgeDesc());

        this.statusLayout.setStatusStr(realNameInfo.getAuthStatus());

        // 证件号只显示前两位和后两位，中间用*遮盖
        if(!TextUtils.isEmpty(realNameInfo.getIdNo())){
            // Masking example: "AB1234CD" has length 8, the loop adds 4 stars for i = 2 to 5, and
            // "AB****CD" is shown. An empty ID number, or one of length 2 or less, leaves idNoView
            // unchanged.
            int idNoLen = realNameInfo.getIdNo().length();
            if(idNoLen > 2){
                StringBuilder sb = new StringBuilder();
                for (int i=2; i<idNoLen-2; i++){
                    sb.append("*");
                }
                sb.append(realNameInfo.getIdNo().substring(idNoLen-2));
                this.idNoView.setText(realNameInfo.getIdNo().substring(0,2)+sb.toString());
            }
        }
    }
}
