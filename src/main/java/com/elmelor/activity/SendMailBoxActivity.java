/*
 * Screen that takes an email address and sends the report named by the intent extra to it. On each
 * edit, the text watcher refills the adapter's two parallel lists. When the text contains '@',
 * each fixed domain is paired with the typed part before the last '@', and the drop-down is shown.
 * The same watcher sets emailValid from the counts of '@' and '.'. The send button opens a
 * confirmation dialog only while emailValid is true, and confirming calls sendMail. sendMail posts
 * request code 0x0001, whose answer comes back through handleNetEvent to handleMailResult.
 * onResume also calls sendMail when the shared Util.mailSendPending flag is 1.
 */
package com.elmelor.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.AutoCompleteClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 发送邮件界面
 */
public class SendMailBoxActivity extends BaseActivity  implements View.OnClickListener{

	private AutoCompleteClearEditText emailInput;
	private Button sendButton;
	private DialogUtils dialog;
	private String lastInput;
	private boolean emailValid = false;
	private String email;
	private String reportId;
	private AutoCompleteAdatper adapter;
	/**
	 * Only its length is read: the suggestion loop runs over suffixes.length but indexes
	 * domainNames, so both arrays must keep the same length and order.
	 */
	private final String[] suffixes = {"@163.com", "@126.com", "@qq.com", "@sina.com", "@sohu.com", "@gmail.com", "@hotmail.com"};
	private final String[] domainNames = {"163.com", "126.com", "qq.com", "sina.com", "sohu.com", "gmail.com", "hotmail.com"};

	@Override
	protected void initViews() {
		//输入框
		emailInput=(AutoCompleteClearEditText) findViewById(R.id.ajX);
		//发送按钮
		sendButton=(Button) findViewById(R.id.ajV);
		// getStringExtra returns null when the extra is absent, and sendMail then sends a null
		// rptId.
		reportId = getIntent().getStringExtra("SendMailBoxActivity_rptId");
		// The button starts in the selected state, which updateSendState uses for an invalid
		// address, until a valid one is typed.
		updateSendState(false);
	}

	@Override
	protected void initData() {
		setRightStutesBtn(false, false, 0, "");
		setTitle("发送报告至邮箱");
		
		//输入完成监听
		new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
			@Override
			public void onInputComplete(boolean flag) {

			}
		}).addWatchedView(emailInput);
		adapter = new AutoCompleteAdatper(this);
		//设置适配器
		emailInput.setAdapter(adapter);
		//设置为0px
		emailInput.setDropDownVerticalOffset(0);
		//设置输入监听
		emailInput.addTextChangedListener(textWatcher);
		sendButton.setOnClickListener(this);
	}
	
	@Override
	protected void initListeners() {
		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.nY;
	}
	
	@Override
	protected String getPageName() {
		return getString(R.string.hh);
	}
	
	/**
	 * 用于更改发送按钮状态
	 */
	private void updateSendState(boolean isValid){
		// The convention is inverted: selected means the address is not valid, unselected means it
		// can be sent.
		if(isValid){
            sendButton.setSelected(false);
        }else{
            sendButton.setSelected(true);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Util.mailSendPending == 1)
		{
			// The flag is cleared before sending, so a later resume does not send the same mail
			// again.
			Util.mailSendPending = 0;
			sendMail();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.ajV: //发送按钮
				trackStep(1);
				// With an invalid address, the click only records the tracking step and shows no
				// dialog.
				if(emailValid)
				{
					DKHelperUpload.reportEvent("发送报告至邮箱页","发送");
					// A new dialog is built on every click, and its two button listeners are
					// attached after it is shown.
					dialog = new DialogUtils();
					dialog.showSendReportDialog(SendMailBoxActivity.this, email);
					//取消
					dialog.getLeftButton().setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							trackStep(2);
							DKHelperUpload.reportEvent("发送报告至邮箱页","发送报告至邮箱弹窗-取消发送");
							dialog.dismissDialog();
						}
					});
					//确定
					dialog.getRightButton().setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							trackStep(3);
							DKHelperUpload.reportEvent("发送报告至邮箱页","发送报告至邮箱弹窗-确定发送");
							// sendMail sends the email field as set by the last text change, which
							// is the address shown in the dialog.
							sendMail();
							dialog.dismissDialog();
						}
					});
				}
				break;
		}
	}
	
	/**
	 * @Description 输入框内容修改监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// email keeps the raw text, untrimmed, and sendMail sends exactly this string.
			email=s.toString();
			// Both lists are cleared and refilled in the same order, so position i in suggestions
			// (full address) matches position i in displayItems (domain shown in the row).
			adapter.suggestions.clear();
			adapter.displayItems.clear();
			if(email.contains("@"))
			{
				for (int i = 0; i < suffixes.length; i++)
				{
					adapter.displayItems.add(domainNames[i]);
					adapter.suggestions.add(email.substring(0, email.lastIndexOf("@") + 1) + domainNames[i]);
				}
				adapter.notifyDataSetChanged();
				emailInput.showDropDown();
				//验证邮箱内容合法性
				if(email.contains("."))
				{
					int atCount=countChar(email,"@");
					int dotCount=countChar(email, ".");
					if(atCount == 1&& dotCount >=1)
					{
						emailValid=true;
					}
					else
					{
						emailValid=false;
					}
				}
				else
				{
					emailValid=false;
				}
			}
			else
			{
				// Text without '@' leaves both lists empty, so the drop-down has nothing to show.
				emailValid = false;
			}
			updateSendState(emailValid);
		}
	};
	
	/**
	 * 统计一个字符在一个字符串中出现的次数
	 * @param s 字符串
	 * @param target 目标字符
	 * @return 出现的次数
	 */
	private int countChar(String s,String target){
		// Each character is compared as a one-character string, so a target longer than one
		// character never matches and gives 0.
		int count=0;
		for(int i=0;i<s.length();i++){
			String sub=String.valueOf(s.charAt(i));
			if(sub.equals(target)){
				count++;
			}
		}
		return count;
	}

	/**
	 * getCount and getItem read suggestions, while getView shows displayItems. The filter never
	 * narrows the data, so the drop-down always shows exactly what afterTextChanged put in.
	 */
	class AutoCompleteAdatper extends BaseAdapter implements Filterable {
		private AutoCompleteFilter filter;
		private Context context;
		List<String> suggestions;
		List<String> displayItems;

		public AutoCompleteAdatper(Context context) {
			this.context = context;
			suggestions = new ArrayList<>();
			displayItems = new ArrayList<>();
		}

		@Override
		public int getCount() {
			// The null checks cover a list being unset. The constructor always sets both lists, so
			// in practice the count is simply the list size.
			return suggestions == null ? 0 : suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestions == null ? null : suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// The row is inflated with attachToRoot false, so the parent's layout params apply
				// without adding the row twice.
				convertView = LayoutInflater.from(SendMailBoxActivity.this).inflate(R.layout.nX, parent,false);
				viewHolder = new ViewHolder();
				viewHolder.label = (TextView) convertView.findViewById(R.id.ajU);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.label.setText(displayItems.get(position));
			return convertView;
		}

		class ViewHolder {
			public TextView label;
		}

		@Override
		public Filter getFilter() {
			// The filter is created on first request and then reused for every later filtering
			// pass.
			if (filter == null) {
				filter = new AutoCompleteFilter();
			}
			return filter;
		}

		private class AutoCompleteFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is ignored and the current suggestions list is returned as is. An
				// empty list gives count 0, which publishResults treats as invalidated data.
				FilterResults filterResults = new FilterResults();

				if (suggestions == null) {
					suggestions = new ArrayList<>();
				}
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();

				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}

	/**
	 * 进行页面跟踪
	 */
	private void trackStep(int step){
		switch(step){
			case 0:
				UtilEvent.onEvent(getApplicationContext(), "发送报告至邮箱-返回");
				break;
			case 1:
				UtilEvent.onEvent(getApplicationContext(), "发送报告至邮箱-发送");
				break;
			case 2:
				UtilEvent.onEvent(getApplicationContext(), "发送报告至邮箱-确定发送");
				break;
			case 3:
				UtilEvent.onEvent(getApplicationContext(), "发送报告至邮箱-取消发送");
				break;
		}
	}
	
	/**
	 * 发送邮件
	 */
	private void sendMail(){
		if(!isNetworkAvailable())
		{
			showToast("网络异常，请检查您的网络");
		}
		else
		{
			showProgress(true);
            CreditCommonClassInfo info = new CreditCommonClassInfo();
            info.setEmail(email);
            info.setRptId(reportId);
			// Request code 0x0001 is what handleNetEvent matches to route the reply to
			// handleMailResult, parsed as BaseResp.
			DKHelperService.getInstance().getSendEmail(info, new NetEventType<>(getEventClass(),0x0001, BaseResp.class,false));
		}
	}
	
	/**
	 * 网络返回事件
	 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);

		switch (event.type.requestCode) {
			case 0x0001:
				handleMailResult(event);
				break;
		}
	}

	/**
	 * 请求邮箱结果
	 */
	private void handleMailResult(NetEvent event){
		// SUCCESS and FAILED both call end(). ERROR only shows the message.
		switch (event.getResult()) {
			case SUCCESS: {
				try {
					// The cast sits inside the try, so a response of another type goes to the
					// catch. The catch calls end() but shows no toast and keeps the screen open.
					BaseResp resp = (BaseResp) event.type.response;
					end();
					showToast("发送成功");
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					end();
				}
			}
			break;
			case FAILED:
				end();
				event.getCode();
				showToast(event.getMessage());
				break;
			case ERROR:
				showToast(event.getMessage());
				break;
		}
	}
}
