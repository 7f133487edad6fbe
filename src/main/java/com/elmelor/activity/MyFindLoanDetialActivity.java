/*
 * Shows the detail screen for one loan product. The product passed in the launching intent fills
 * the name, amount and period, and a local equal-installment calculation fills the monthly
 * payment, total interest and annual rate. initData then fetches the product's conditions,
 * materials and logo on a background thread. The request callbacks store the result and post
 * message 1 or 2 to handler, which changes views on the main thread. The loading flag, written
 * under lock, keeps a second fetch from starting while one runs. A two-tab RadioGroup switches the
 * list between the condition and material lists once they have arrived.
 */
package com.elmelor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.adapter.FindLoadDetailAdapter;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.FindLoadDetailCondition;
import com.elmelor.entity.FindLoadDetailContent;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.ProductLoadToDetailInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.FindLoadDetailResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyFindLoanDetialActivity extends BaseActivity {

    private TextView productName, monthPayment, annualRate, totalInterest, loanAmountText, periodText;
    private RadioGroup tabGroup;
    private TextView conditionTab, materialTab;
    private ListView listView;
    ImageView logoView;
    private RelativeLayout backLayout;
    RelativeLayout contentLayout;
    /**
     * Both lists stay null until the detail response arrives, except loanConditions, which
     * initData sets to an empty list; the tab listener skips a list that is still null.
     */
    List<FindLoadDetailCondition> loanConditions, loanMaterials;
    private ProductLoadToDetailInfo productInfo;
    private FindLoadDetailAdapter adapter;
    RadioButton conditionRadio, materialRadio;
    /**
     * True from the start of a detail fetch until a callback or the worker's finally block clears
     * it; every write holds lock.
     */
    boolean loading = false;
    final Object lock = new Object();
    private String productCode,monthRate;
    String  productId;
    FindLoadDetailContent detailContent;
    private List<FindLoadDetailTime> times;
    /**
     * Fades each loaded logo in over 500 ms; when the bitmap is null the view is left as it is.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
			}
		}
	}

    @Override
    protected void initViews() {
        // initData writes into these views, so they must be looked up before it runs.
        logoView = (ImageView) findViewById(R.id.uY);
        backLayout = (RelativeLayout) findViewById(R.id.uZ);
        productName = (TextView) findViewById(R.id.vm);
        monthPayment = (TextView) findViewById(R.id.vn);
        annualRate = (TextView) findViewById(R.id.vd);
        totalInterest = (TextView) findViewById(R.id.uU);
        loanAmountText = (TextView) findViewById(R.id.uX);
        periodText = (TextView) findViewById(R.id.vl);
        tabGroup = (RadioGroup) findViewById(R.id.uT);
		conditionRadio = (RadioButton) findViewById(R.id.uV);
		materialRadio = (RadioButton) findViewById(R.id.uW);
        conditionTab = (TextView) findViewById(R.id.vj);
        materialTab = (TextView) findViewById(R.id.vk);
        listView = (ListView) findViewById(R.id.vc);
        contentLayout = (RelativeLayout) findViewById(R.id.uR);

    }

    @Override
    protected void initData() {
        loanConditions = new ArrayList<FindLoadDetailCondition>();
        // A missing extra makes the next line throw, so the launcher must put a
        // ProductLoadToDetailInfo under this key.
        productInfo = (ProductLoadToDetailInfo) this.getIntent().getSerializableExtra("productLoadToDetailInfo");
        productId = productInfo.getProductId();
        productCode = productInfo.getProductCode();
        monthRate = productInfo.getProductMonthRate();
        productName.setText(productInfo.getProductName());
        // 金额格式转换
        double amount = Double.parseDouble(productInfo.getProductAmount());
        // The amount comes in units of ten thousand, as calculateLoan reads it, and is shown so,
        // for example "5" as 5.0; a non-numeric amount throws from parseDouble.
        loanAmountText.setText(String.valueOf(amount));
        // The period text is shown with a months suffix and is also passed to calculateLoan as
        // text.
        periodText.setText(productInfo.getProductPeroid() + "个月");
        // 计算计算器月供
        calculateLoan(productInfo.getProductAmount(), productInfo.getProductPeroid());
        backLayout.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        // Starts on the condition tab, which matches the list that handler case 1 shows.
        setTabSelected(true);
        loadDetail();
    }

    protected void setListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el;
    }

    @Override
    protected String getPageName() {
        return null;
    }
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (conditionRadio.getId() == checkedId) {
				setTabSelected(true);
				if (loanConditions != null) {
					showConditions(loanConditions);
				}
			} else if (materialRadio.getId() == checkedId) {
				setTabSelected(false);
				if (loanMaterials != null) {
					showConditions(loanMaterials);
				}
			}
		}
	};
    /**
     * 计算月供、总利息和利率
     */
    private void calculateLoan(String loanAmount, String period) {
        // Built from the text itself, so fractions stay exact. For example "5" becomes 50000 and
        // "0.1" exactly 1000.
        BigDecimal loanPayment = new BigDecimal(loanAmount).multiply(BigDecimal.valueOf(10000.0));
        // A period such as "12" gives 12 months; text that is not an integer throws here,
        // uncaught.
        int month = Integer.parseInt(period);
        // monthRate is the month rate as a fraction, for example "0.0098" for 0.98% a month. It is
        // stored as the year rate as it is: calculateEqualInstallmentTotal uses it as the month rate.
        BigDecimal yearrate = new BigDecimal(monthRate);
        // The util fills count in place, and its month payment and total interest are read back
        // below.
        CaculateCounterNew count = new CaculateCounterNew();
        count.setLoanPayment(loanPayment);
        count.setLoanMonth(month);
        count.setYearRate(yearrate);
        // For monthRate "0.0098" the annual rate shown is 0.0098 × 12 × 100, about 11.76, printed
        // with float precision.
        CatulateCounterUtilNew.calculateEqualInstallmentTotal(count);

        // Parse errors above this point are not caught. Errors here leave the fields showing their
        // layout text.
        try {
            // 年利率
            annualRate.setText(Float.parseFloat(monthRate) * 12 * 100 + "");
            // 总利息
            totalInterest.setText(String.valueOf(count.getAllLixi()));
            // 月供
            monthPayment.setText(String.valueOf(count.getMonthPlay()));
        } catch (Exception e) {

        }
    }

	/**
	 * Only paints the tabs: it marks one radio selected and gives its label colour az while the
	 * other gets eQ; callers switch the list themselves.
	 */
	final void setTabSelected(boolean isConditionSelected) {
		if (isConditionSelected) {
			conditionRadio.setSelected(true);
			materialRadio.setSelected(false);
			conditionTab.setBackgroundColor(getResources().getColor(R.color.az));
			materialTab.setBackgroundColor(getResources().getColor(R.color.eQ));
		} else {
			conditionRadio.setSelected(false);
			materialRadio.setSelected(true);
			conditionTab.setBackgroundColor(getResources().getColor(R.color.eQ));
			materialTab.setBackgroundColor(getResources().getColor(R.color.az));
		}
	}

    private void showConditions(List<FindLoadDetailCondition> conditions) {
        // Each call builds a new adapter with the product name and replaces the old one, so
        // switching tabs rebuilds the list.
        adapter = new FindLoadDetailAdapter(this.getApplicationContext(), this, conditions, productInfo.getProductName());
        listView.setAdapter(adapter);
    }

    private void loadDetail() {
        // Returns early while a fetch is still marked as running.
        if (loading) {
            return;
        }

        // With no network, only a toast appears; progress was never shown, so nothing has to be
        // ended.
        if (isNetworkAvailable() == false) {// 无网络时提示
            showToast("网络异常，请检查您的网络");
            return;
        }
        synchronized (lock) {
            loading = true;
        }
        // Progress stays up until handler calls end() for message 1, 2 or 629145.
        showProgress(true);
        new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // The worker thread makes the call; the callbacks never touch views and pass
                    // results on through handler instead.
                    DKHelperRequestFactory.getService().requestFindLoanDetail(MyFindLoanDetialActivity.this, productId,
                            new DKHelperRequestListener() {

                                @Override
                                public void onSuccess(BaseResp object) {
                                    synchronized (lock) {
                                        loading = false;
                                    }
                                    FindLoadDetailResp resp = (FindLoadDetailResp) object;
                                    // detailContent is written here on the callback's thread and
                                    // read by handler case 1 once the message is delivered.
                                    detailContent = resp.getContent();
                                    // 请求成功 发送消息
                                    handler.obtainMessage(1).sendToTarget();
                                }

                                @Override
                                public void onFailure(int status, String statusMsg) {
                                    synchronized (lock) {
                                        loading = false;
                                    }
                                    // The status and message travel in the message's Bundle
                                    // because handler runs on the main thread.
                                    Message message = handler.obtainMessage(2);
                                    Bundle data = new Bundle();
                                    data.putInt("REQ_STATUS", status);
                                    data.putString("REQ_MSG", statusMsg);
                                    message.setData(data);
                                    message.sendToTarget();
                                }

                            });

                } catch (BusinessException e) {
                    e.printStackTrace();
                    // The exception is passed to handleException, and no message 1 or 2 is posted.
                    MyFindLoanDetialActivity.this.handleException(e);
                }
                finally {
                    // Clears the flag even when the call throws, so a later loadDetail can run
                    // again.
                    synchronized (lock) {
                        loading = false;
                    }
                }
            }

        }).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The base class handles the click first; this class acts only on the back area.
            case R.id.uZ:// 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

	/**
	 * Created on the main thread while the activity is constructed, so its messages are handled
	 * there, where views may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {


				case 1:
						contentLayout.setVisibility(View.VISIBLE);
						// Fills both tab lists, and the condition list is shown even when the
						// material tab is checked.
						loanConditions = detailContent.getLoanCondition();
						loanMaterials = detailContent.getLoanMaterial();
						if (loanConditions != null) {
							showConditions(loanConditions);
						}
						// The logo is cached in memory and on disk, drawn with rounded corners of
						// radius 20 and faded in by imageListener.
						imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
								.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
						String imgUrl = detailContent.getLogo();
						ImageLoader.getInstance().displayImage(imgUrl, logoView, imageOptions, imageListener);
						end();
					break;

				case 2:
					// The status is read, but only the server's message is shown.
					msg.getData().getInt("REQ_STATUS");
					String statusMsg = msg.getData().getString("REQ_MSG");
					showToast(statusMsg);
					end();
					break;

				// A message with this code ends progress and shows a generic error toast.
				case 629145:
					end();
					showToast("系统异常，请您稍后再试");
					break;
			}
		}
	};
    DisplayImageOptions imageOptions;
    ImageLoadingListener imageListener = new AnimateFirstDisplayListener();
}
