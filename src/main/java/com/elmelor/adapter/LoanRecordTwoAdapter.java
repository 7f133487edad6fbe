/*
 * Binds CreditLoanList records into rows showing bank, account status, loan type, three amounts
 * and the give and abort dates, with no overdue counts. Each row is inflated once, and its
 * TextViews are cached in a ViewHolder kept in the view's tag for reuse. A null list is reported
 * as empty by getCount, getItem and getItemId.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CreditLoanList;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 银行信息列表adapter
 */
public class LoanRecordTwoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference as passed. getView indexes it directly, so it must hold an entry for every
	 * position up to getCount.
	 */
	private List<CreditLoanList> loanRecords;

	public LoanRecordTwoAdapter(Context context, List<CreditLoanList> loanRecords) {
		this.context = context;
		this.loanRecords = loanRecords;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return loanRecords != null ? loanRecords.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return loanRecords != null ? loanRecords.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		// Returns the position itself as the id, or 0 with no list.
		return loanRecords != null ? position : 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its holder is built only when the list offers no recycled row.
		// Otherwise the holder stored in the tag by an earlier call is read back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jz, parent, false);
			holder = new ViewHolder();
			holder.bankName = (TextView)convertView.findViewById(R.id.PL);
			holder.accountStatus = (TextView)convertView.findViewById(R.id.PM);
			holder.loanType = (TextView)convertView.findViewById(R.id.PN);
			holder.loanContractAmount = (TextView)convertView.findViewById(R.id.PO);
			holder.loanBalance = (TextView)convertView.findViewById(R.id.PP);
			holder.overdueAmount = (TextView)convertView.findViewById(R.id.PQ);
			holder.giveDate = (TextView)convertView.findViewById(R.id.PR);
			holder.abortDate = (TextView)convertView.findViewById(R.id.PS);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Both branches set visibility, because a recycled row may have been hidden for an earlier
		// record with an empty loan type.
		if(TextUtils.isEmpty(loanRecords.get(position).getLoanType())){
			holder.loanType.setVisibility(View.GONE);
		}else{
			holder.loanType.setVisibility(View.VISIBLE);
		}
		// The bold flag is set on every bind. Since every row uses it, recycled rows stay
		// consistent.
		holder.bankName.getPaint().setFakeBoldText(true);
		holder.bankName.setText(loanRecords.get(position).getBankName());
		holder.accountStatus.setText(loanRecords.get(position).getAccountStatus());
		holder.loanType.setText(loanRecords.get(position).getLoanType());
		// Each amount string is shown as received with 元 appended; nothing is parsed or rounded.
		holder.loanContractAmount.setText(loanRecords.get(position).getLoanContractAmount() + "元");
		holder.loanBalance.setText(loanRecords.get(position).getLoanBalance() + "元");
		holder.overdueAmount.setText(loanRecords.get(position).getOverdueAmount() + "元");
		// The give date is prefixed with 放款 and three spaces. The abort date below uses 截至 and two
		// spaces.
		holder.giveDate.setText("放款" + "   " + loanRecords.get(position).getGiveDate());
		String abortDate = loanRecords.get(position).getAbortDate();
		// The date text is written when the value is non-null and non-empty, and cleared otherwise.
		if(abortDate != null && !abortDate.equals("")){
			holder.abortDate.setText("截至" + "  " + abortDate);
		}else{
			holder.abortDate.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the eight TextViews of one row. It is created only when a row is inflated.
	 */
	class ViewHolder {
		public TextView bankName;
		public TextView accountStatus;
		public TextView loanType;
		public TextView loanContractAmount;
		public TextView loanBalance;
		public TextView overdueAmount;
		public TextView giveDate;
		public TextView abortDate;
	}
}
