package com.elmelor.activity;

import android.os.Bundle;

import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.FindLoadTime;
import com.elmelor.entity.ProductLoadToDetailInfo;

/**
 * 贷款产品详情(旧版入口)：与MyFindLoanDetialActivity同一页面。
 * 从找贷款列表进入时，把列表传来的产品、金额(万元)和期限(月)整理成productLoadToDetailInfo。
 */
public class FindLoadDetialActivity extends MyFindLoanDetialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("productLoadToDetailInfo") && getIntent().hasExtra("productId")) {
            FindLoadListContent product = (FindLoadListContent) getIntent().getSerializableExtra("productId");
            FindLoadTime time = (FindLoadTime) getIntent().getSerializableExtra("FindLoadTime");
            ProductLoadToDetailInfo detailInfo = new ProductLoadToDetailInfo();
            detailInfo.setProductId(String.valueOf(product.getProductId()));
            detailInfo.setProductName(product.getProductName());
            detailInfo.setProductCode(getIntent().getStringExtra("productCode"));
            detailInfo.setProductMonthRate(product.getMonthRate());
            detailInfo.setProductAmount(getIntent().getStringExtra("money"));
            detailInfo.setProductPeroid(time == null ? null : time.getOptAttr());
            getIntent().putExtra("productLoadToDetailInfo", detailInfo);
        }
        super.onCreate(savedInstanceState);
    }
}
