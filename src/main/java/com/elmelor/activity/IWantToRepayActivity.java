/*
 * Loads the user's repayment list from the network and shows it in a list. It switches between the
 * list, a no-data panel, an error panel and a retry panel as the request succeeds, fails or
 * throws. refreshRepayList uses the loading flag to avoid overlapping requests, and every callback
 * clears that flag before touching the views. Tapping a row opens its repay page in WebBrowser.
 * The list loads on first show, on the retry button, and in onResume when the shared
 * Util.repayRefreshFlag is 1; repayListTask and MyHandler offer a second path that posts results
 * as messages to be handled on the handler's thread.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.RepayAdapter;
import com.elmelor.entity.RepayListContent;
import com.elmelor.entity.RepaymentListZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepaymentListResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.ElmeLorRequestListener;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperRequestManager;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我要还款
 */
public class IWantToRepayActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	static String TAG = "IWantToRepayActivity";

	ListView repayListView;
	RelativeLayout loadingLayout;
	RelativeLayout emptyStateLayout;
	TextView errorText;
	private Button retryButton;
	RelativeLayout noDataLayout;
	List<RepayListContent> repayList;
	RepayAdapter repayAdapter;
	Context context;
	/**
	 * Created during field initialization with no looper argument, so it is bound to the looper of
	 * the thread that builds the activity.
	 */
	MyHandler handler = new MyHandler();
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Ignores taps before the list has loaded or past its end; for example, size 3 and
			// position 3 returns without opening anything.
			if (null == repayList || repayList.isEmpty()) {
				Log.d(TAG, "mRepayList is null, return");
				return;
			} else if (repayList.size() <= position) {
				Log.d(TAG, "mRepayList size = " + repayList.size() + ", position = "
						+ position + ", return");
				return;
			}
			RepayListContent repayListContent = repayList.get(position);
			String url = repayListContent.getRepayUrl();
			Log.d(TAG, "url = " + url);
			String title = repayListContent.getProductName();
			String productId = repayListContent.getProductId();

			// Passes the row's repay URL, product name as title and product id, plus fixed values
			// naming this screen as the source.
			Intent intent = new Intent(context, WebBrowser.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			intent.putExtra("productId", productId);
			intent.putExtra("banner_is", 1);
			intent.putExtra("source_page", "我要还款");
			intent.putExtra("source_click", title);

			UtilEvent.onEvent(IWantToRepayActivity.this, "我要还款-" + title);

			startActivity(intent);

		}
	};

	@Override
	protected void initViews() {
		repayListView = (ListView) findViewById(R.id.oS);
		loadingLayout = (RelativeLayout) findViewById(R.id.AU);
		emptyStateLayout = (RelativeLayout) findViewById(R.id.AT);
		errorText = (TextView) emptyStateLayout.findViewById(R.id.ar);
		// The retry button sits inside loadingLayout, so making that layout visible is what offers
		// a retry.
		retryButton = (Button) loadingLayout.findViewById(R.id.bt);
		retryButton.setVisibility(View.VISIBLE);
		noDataLayout = (RelativeLayout) findViewById(R.id.AR);
	}

	@Override
	protected void initData() {
		context = this;
		setRightStutesBtn(false, false, 0, "");
		setTitle(getString(R.string.a));

		repayListView.setOnItemClickListener(itemClickListener);

		retryButton.setOnClickListener(this);

		showProgress(true);
		//刷新
		refreshRepayList();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.R;
	}

	@Override
	protected String getPageName() {
		return getString(R.string.eG);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.qd:
				trackClick(0);
				break;
			// Retry hides the retry panel and shows progress before a fresh request;
			// refreshRepayList returns at once if a request is still running.
			case R.id.bt:
				loadingLayout.setVisibility(View.GONE);
				showProgress(true);
				refreshRepayList();
				break;
		}

	}

	private void trackClick(int id) {
		switch (id) {
			case 0:
				UtilEvent.onEvent(this, getString(R.string.dJ));
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only logs the back press; super's result is returned so the screen still closes as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			trackClick(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading so a raised flag causes a single fetch rather than
		// one on every resume.
		if (Util.repayRefreshFlag == 1) {
			Util.repayRefreshFlag = 0;
			showProgress(true);

			refreshRepayList();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 125 matters here and closes this screen too; the request code is not
		// checked.
		switch (resultCode) {
			case 125:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取还款列表，访问网络
	 */
	private void refreshRepayList() {
		// Returns at once while a request is running, so repeated taps or resumes don't start a
		// second one.
		if (loading) {
			return;
		}

		if (isNetworkAvailable()) {
			synchronized (loadingLock) {
				loading = true;
			}

			requestRepayList();
		} else {
			// Without a network no request is sent: the retry panel shows and progress ends, and
			// loading stays false so retry can try again.
			loadingLayout.setVisibility(View.VISIBLE);
			end();
		}
	}

	private void requestRepayList() {
		// Each callback clears loading first so a retry is possible whatever the outcome, then
		// calls end to stop the progress shown by the caller.
		DKHelperRequestManager.getInstance().submit(1001, null, new ElmeLorRequestListener() {
			@Override
			public void onSuccess(BaseResp resp) {
				synchronized (loadingLock) {
					loading = false;
				}
				// The cast relies on this request's response being a RepaymentListResp.
				RepaymentListZ data = ((RepaymentListResp) resp).getContent();
				repayList = data.getInfos();
				Log.e(TAG, "getRepaymentList onSuccess");
				loadingLayout.setVisibility(View.GONE);
				emptyStateLayout.setVisibility(View.GONE);

				if (repayList == null || repayList.isEmpty()) {
					noDataLayout.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the list's space in the layout while the
					// no-data panel shows.
					repayListView.setVisibility(View.INVISIBLE);

				} else {
					noDataLayout.setVisibility(View.GONE);
					repayListView.setVisibility(View.VISIBLE);
					AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
					// A new adapter is built on every success, replacing the old one instead of
					// updating it.
					repayAdapter = new RepayAdapter(context, repayList, animateFirstDisplayListener);
					repayListView.setAdapter(repayAdapter);


				}

				end();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				synchronized (loadingLock) {
					loading = false;
				}

				emptyStateLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				// An empty message leaves the error text as it was.
				if (!TextUtils.isEmpty(errMsg)) {
					errorText.setText(errMsg);
				}
				end();
			}

			@Override
			public void onException(int exceptionCode, String msg) {
				synchronized (loadingLock) {
					loading = false;
				}
				Log.e(TAG, "getRepaymentList onError");
				// handleError comes from BaseActivity; the retry panel is shown after it.
				handleError(exceptionCode, msg);
				loadingLayout.setVisibility(View.VISIBLE);
				end();
			}
		});
	}

	//请求进行中的标记及其锁
	final Object loadingLock = new Object();
	/**
	 * Set under loadingLock before a request is sent and cleared in each callback.
	 */
	boolean loading = false;

	private Runnable repayListTask = new Runnable() {
		@Override
		public void run() {
			try {
				// The callbacks only store the result and post messages, and views change in
				// MyHandler: message 1 means success, 2 failure, 200 a thrown BusinessException.
				DKHelperRequestFactory.getService().getRepaymentList(IWantToRepayActivity.this.context, "uid", new DKHelperRequestListener() {
					//读取数据监听，有成功和失败两种状态
					@Override
					public void onSuccess(BaseResp response) {
						synchronized (loadingLock) {
							loading = false;
						}
						RepaymentListZ data = ((RepaymentListResp) response).getContent();
						repayList = data.getInfos();
						Log.e("onSuccess", "onSuccess");

						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int code, String msg) {
						synchronized (loadingLock) {
							loading = false;
						}
						Log.e("onFailed", "onFailed");

						Message handleMsg = handler.obtainMessage();
						handleMsg.obj = msg;
						handleMsg.what = 2;
						handleMsg.sendToTarget();
					}
				});
			} catch (BusinessException e) {
				e.printStackTrace();
				handleException(e);
				//报错的时候显示一个错误界面
				handler.obtainMessage(200).sendToTarget();
			} finally {
				// Also cleared here, so the flag is false once the call returns or throws, even
				// before a callback arrives.
				synchronized (loadingLock) {
					loading = false;
				}
			}

		}
	};

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Same view switching as the onSuccess of requestRepayList.
					loadingLayout.setVisibility(View.GONE);
					if (repayList == null || repayList.isEmpty()) {
						//如果列表为空，则显示无数据页
						noDataLayout.setVisibility(View.VISIBLE);
						repayListView.setVisibility(View.INVISIBLE);
					} else {
						noDataLayout.setVisibility(View.GONE);
						repayListView.setVisibility(View.VISIBLE);

						AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
						repayAdapter = new RepayAdapter(context, repayList, animateFirstDisplayListener);
						repayListView.setAdapter(repayAdapter);
					}
					end();
					break;
				// Toasts the string stored under REQ_MSG in the message's data bundle, then ends
				// progress.
				case 2:
					//收到错误信息
					showToast(msg.getData().getString("REQ_MSG"));
					end();
					break;
				case 200:
					loadingLayout.setVisibility(View.VISIBLE);
					UtilEvent.onEvent(IWantToRepayActivity.this, getString(R.string.dK));
					end();
					break;

				// Only ends progress.
				case 629145:
					end();
					break;
				default:
					break;
			}
		}
	}

	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every listener instance across threads.
		 */
		static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Fades the image in over 500 ms only when a bitmap was loaded; a null bitmap is left
			// as it is.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
			}
		}
	}
}
