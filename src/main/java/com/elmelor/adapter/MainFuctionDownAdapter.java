/*
 * RecyclerView adapter that shows each MainFuctionTopInfo as an item with a scaled image, a name
 * and an optional description. Data arrives through setFunctions, which triggers a full rebind.
 * onCreateViewHolder and onBindViewHolder delegate to createItemHolder and bindItemHolder. A click
 * on an item's container is forwarded with its position to the MainItemClickListener given at
 * construction.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elmelor.entity.MainFuctionTopInfo;
import com.elmelor.listener.MainItemClickListener;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 主界面下半部分的适配器
 */
public class MainFuctionDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    private LayoutInflater inflater;
    private List<MainFuctionTopInfo> functions;
    /**
     * Called from every item's click handler, so it must be non-null by the time a user taps an
     * item.
     */
    private MainItemClickListener itemClickListener;
    
    public MainFuctionDownAdapter(Context context,MainItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever creates this class's ViewHolder.
        bindItemHolder((ViewHolder) holder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }
    
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jF, parent, false);
        return new ViewHolder(view);
    }
    
   public void bindItemHolder(ViewHolder holder, final int position) {
       // With no list nothing is bound, and getItemCount is 0 in that case, so no bind is
       // requested.
       if(functions != null){
           String logo = functions.get(position).getLogo();
           if(!TextUtils.isEmpty(logo)){
               // override(340,200) makes Glide decode the image at 340×200 pixels whatever the
               // view size. Image sP is the placeholder and also the error image.
               Glide.with(context).load(logo).placeholder(R.drawable.sP).error(R.drawable.sP).override(340,200).into(holder.logo);
           }else{
               // Clearing first cancels any pending Glide load on this recycled ImageView, so an
               // older request for another item cannot replace the fallback image.
               Glide.clear(holder.logo);
               holder.logo.setImageResource(R.drawable.sP);
           }
           // The name is written when non-empty and cleared otherwise.
           if(!TextUtils.isEmpty(functions.get(position).getName())){
               holder.name.setText(functions.get(position).getName());
           }else{
               holder.name.setText("");
           }
           // The description is shown only when non-empty. Otherwise it is GONE, so it takes no
           // space in the item.
           if(!TextUtils.isEmpty(functions.get(position).getFunctionDesc())){
               holder.description.setVisibility(View.VISIBLE);
               holder.description.setText(functions.get(position).getFunctionDesc());
           }else{
               holder.description.setVisibility(View.GONE);
           }
           
           //给item设置点击事件
           holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured when the item was bound is reported. Each rebind installs
                // a new listener with the current position.
                itemClickListener.onItemClick(position);
            }
        });
       }
    }
    
    @Override
    public int getItemCount() {
        return functions != null ? functions.size() : 0;
    }
    
    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible item is rebound from the
     * new data.
     */
    public void setFunctions(List<MainFuctionTopInfo> functions) {
        this.functions = functions;
        notifyDataSetChanged();
    }
    
    /**
     * Looks up the item's four views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView description;
        RelativeLayout itemContainer;    
        public ViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.Qz);
            name = (TextView) view.findViewById(R.id.QB);
            description = (TextView) view.findViewById(R.id.Qy);
            itemContainer = (RelativeLayout) view.findViewById(R.id.QA);
        }
    }
}
