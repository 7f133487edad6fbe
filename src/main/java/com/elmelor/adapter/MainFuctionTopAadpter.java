/*
 * Adapter that shows each MainFuctionTopInfo as an icon, an optional badge and a name. The list is
 * fixed at construction. getCount treats null as empty, but getItem indexes it without a check.
 * Icons are loaded by Glide and cached on disk, skipping the memory cache. getResourceUri turns a
 * resource id into an android.resource URI.
 */
package com.elmelor.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmelor.entity.MainFuctionTopInfo;
import com.dkhelperpro.R;

import java.util.List;

public class MainFuctionTopAadpter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MainFuctionTopInfo> functions;

    public MainFuctionTopAadpter(Context context, List<MainFuctionTopInfo> functions) {
        this.context = context;
        this.functions = functions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return functions == null ? 0 : functions.size();
    }
    @Override
    public Object getItem(int position) {
        // Indexes directly, so it requires a non-null list and a position in range.
        return functions.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jG, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.QC);
            holder.badge = (TextView) convertView.findViewById(R.id.QD);
            holder.name = (TextView) convertView.findViewById(R.id.QE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The badge text is set and shown only when non-empty; otherwise it is GONE. Both branches
        // are needed because rows are recycled.
        if(!TextUtils.isEmpty(functions.get(position).getBadge())){
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(functions.get(position).getBadge());
        }else{
            holder.badge.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(functions.get(position).getLogo())){
            // DiskCacheStrategy.RESULT keeps the final transformed image on disk, and
            // skipMemoryCache(true) makes each bind fetch from that cache instead of memory.
            // crossFade animates the image in.
            Glide.with(context).load(functions.get(position).getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).crossFade().into(holder.icon);
        }else{
            // Any pending Glide request on the reused ImageView is cancelled before the fallback
            // sN is set. Note that sN goes in as the background, not the image.
            Glide.clear(holder.icon);
            holder.icon.setBackgroundResource(R.drawable.sN);
        }
        if(!TextUtils.isEmpty(functions.get(position).getName())){
            holder.name.setText(functions.get(position).getName());
        }else{
            holder.name.setText("");
        }
        return convertView;
    }
    
    public Uri getResourceUri(Context context, int id) {
        Resources r = context.getResources();
        return Uri
                .parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + r.getResourcePackageName(id) + "/" + r.getResourceTypeName(id)
                        + "/" + r.getResourceEntryName(id));
    }
    
    class ViewHolder {
        public ImageView icon;
        public TextView badge;
        public TextView name;
    }
}
