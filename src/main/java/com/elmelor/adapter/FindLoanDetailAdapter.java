/*
 * Shows one of two lists, required materials or loan steps, as rows with an icon, a title and a
 * divider, chosen by the viewType field. Every row comes from the same layout, and bindItem and
 * getItemCount read only the list that viewType selects. setMaterials and setProcesses each store
 * a list and also set viewType, so the last setter called decides which list is shown. Icons load
 * through the shared ImageLoader with one options object built in the constructor.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.FindLoanDetailMaterials;
import com.elmelor.entity.FindLoanDetailProcess;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>Description:贷款流程和所需材料</p> 
 */

public class FindLoanDetailAdapter extends RecyclerView.Adapter<FindLoanDetailAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Any value other than 0 or 1 makes getItemCount return 0 and bindItem bind nothing.
     */
    private int viewType;//0代表所需材料Recycler,1代表贷款流程Recycler
    
    /**
     * Only the list that viewType selects is read; the other one may stay null.
     */
    private List<FindLoanDetailMaterials> materials;
    private List<FindLoanDetailProcess> process;
    private DisplayImageOptions displayImageOptions;

    public FindLoanDetailAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        inflater = LayoutInflater.from(context);
        // The same drawable shows while loading, for an empty URI and on failure, and loaded
        // images are cached in memory and on disk.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.js)
                .showImageForEmptyUri(R.drawable.js)
                .showImageOnFail(R.drawable.js)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This viewType is RecyclerView's per-item type, not the field. getItemViewType is not
        // overridden, so it is always 0 and every row uses one layout.
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**创建viewholder**/
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.eA, parent, false);
        return new ViewHolder(view);
    }

    /**绑定viewholder**/
    public void bindItem(ViewHolder holder, int position) {
        // The switch reads the adapter-wide field, not the row's type, so all rows bind the same
        // way.
        switch (viewType){
            case 0:
                /**设置所需材料图片和标题**/
                holder.dividerView.setVisibility(View.INVISIBLE);
                String materialLogoUrl= materials.get(position).getCertificationImg();
                ImageLoader.getInstance().displayImage(materialLogoUrl, holder.icon,displayImageOptions);
                holder.titleText.setText(materials.get(position).getCertificationTitle()+"");
                break;
            case 1:
                /**设置贷款流程图片和标题**/
                if(process.size()-1 == position){
                    holder.dividerView.setVisibility(View.INVISIBLE);
                }else{
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
                String processLogoUrl= process.get(position).getApplyProcessImg();
                ImageLoader.getInstance().displayImage(processLogoUrl,holder.icon,displayImageOptions);
                holder.titleText.setText(process.get(position).getApplyProcessTitle()+"");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list for the current mode yields 0 rows, so bindItem is never called with a null
        // list.
        switch (viewType){
            case 0:
                if (materials != null) {
                    return materials.size();
                }
                break;
            case 1:
                if (process != null) {
                    return process.size();
                }
                break;
        }
        return 0;
    }

    /**
     * The list reference is kept as given, not copied, and the full refresh rebinds every row.
     */
    public void setMaterials(int viewType,List<FindLoanDetailMaterials> materials) {
        this.viewType = viewType;
        this.materials = materials;
        notifyDataSetChanged();
    }

    public void setProcesses(int viewType,List<FindLoanDetailProcess> process) {
        this.viewType = viewType;
        this.process = process;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three child views once per inflated row so that binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView dividerView;
        TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.wF);
            dividerView = (ImageView)itemView.findViewById(R.id.wG);
            titleText = (TextView)itemView.findViewById(R.id.wH);
        }
    }
}
