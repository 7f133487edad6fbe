/*
 * Lists credit accounts by bank user name, flags the row whose name matches the current user and,
 * in edit mode, shows a checkbox on each row. Checked rows are kept as positions in
 * checkedPositions. Every check change, whether from a tap or from setAllChecked, is reported by
 * bank user name to the context, which must implement CreditDelete. Rows are bound only when their
 * parent is a ListViewForScrollView that is not measuring.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.CreditAccountManage;
import com.elmelor.views.ListViewForScrollView;
import com.dkhelperpro.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 信用卡账户管理列表适配器
 */
public class CreditAccountManageAdapter extends BaseAdapter {
    private List<CreditAccountManage> accounts;
    private Context context;
    private LayoutInflater inflater;
    private boolean editMode = false;
    private boolean allChecked = false;
    /**
     * Holds positions, not accounts, so it is valid only for the current list; setEditMode keeps
     * it, and setAccounts clears it.
     */
    private final Set<Integer> checkedPositions = new HashSet<Integer>();
    private String currentUser;

    public CreditAccountManageAdapter(List<CreditAccountManage> accounts, Context context, String currentUser) {
        this.accounts = accounts;
        this.context = context;
        this.currentUser = currentUser;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return accounts != null ? accounts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return accounts != null ? position : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.B, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.D);
            holder.checkBox = (CheckBox) view.findViewById(R.id.B);
            holder.flagView = (ImageView) view.findViewById(R.id.C);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rows under any other parent, and rows requested while the parent measures, go back
        // unbound. Any exception during binding is swallowed and the row is returned as it stands.
        if (parent instanceof ListViewForScrollView) {
            try {
                if (!((ListViewForScrollView) parent).measuring) {
                    final String userName = accounts.get(position).getBankUserName();
                    if (currentUser.equals(userName)) {
                        holder.flagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.flagView.setVisibility(View.INVISIBLE);
                    }

                    // Edit mode hides the current-user flag and shows the checkbox in its place.
                    if (editMode) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.flagView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }

                    // The listener is removed before the checked state is restored from
                    // checkedPositions, so restoring a recycled box reports nothing to the
                    // context; a new listener is attached afterwards.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    if (editMode) {
                        holder.checkBox.setChecked(checkedPositions.contains(position));
                    }
                    final ViewHolder checkHolder = holder;
                    holder.checkBox
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                                    // The cast throws ClassCastException if the context does not
                                    // implement CreditDelete. The listener keeps the position from
                                    // this bind, so each box reports the row it was last bound to.
                                    CreditDelete delete = (CreditDelete) context;
                                    if (isChecked) {
                                        checkedPositions.add(position);
                                    } else {
                                        // Set.remove takes an Object, so the int is boxed and the
                                        // value is removed, not an index.
                                        checkedPositions.remove(position);
                                    }
                                    if (isChecked) {
                                        delete.onAccountChecked(accounts.get(position).getBankUserName());
                                    } else {
                                        delete.onAccountUnchecked(accounts.get(position).getBankUserName());
                                    }
                                    checkHolder.checkBox.setChecked(isChecked);
                                }
                            });
                    holder.nameView.setText(userName);
                }
            } catch (Exception e) {

            }
        }
        return view;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // Every box that changes is reported, as a tap on it would be, so the context's list of
        // checked accounts follows.
        CreditDelete delete = (CreditDelete) context;
        // With three rows and row 1 already checked, setAllChecked(true) adds rows 0 and 2 and
        // reports only those two.
        for (int i = 0; i < getCount(); i++) {
            if (allChecked && checkedPositions.add(i)) {
                delete.onAccountChecked(accounts.get(i).getBankUserName());
            } else if (!allChecked && checkedPositions.remove(i)) {
                delete.onAccountUnchecked(accounts.get(i).getBankUserName());
            }
        }
        notifyDataSetChanged();
    }

    public void setAccounts(List<CreditAccountManage> accounts) {
        this.accounts = accounts;
        this.allChecked = false;
        // Clearing stops positions from the old list marking rows of the new one.
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public ImageView flagView;
    }

    /**
     * Callbacks the hosting context gets with the bank user name of each row that is checked or
     * unchecked.
     */
    public interface CreditDelete {
        public void onAccountChecked(String bankUserName);

        public void onAccountUnchecked(String bankUserName);
    }
}
