/*
 * Backs a grid or list of app function entries, each shown as an icon and a name. The icon depends
 * on the entry's type string. An empty type or "0" gets a bundled drawable directly, and any other
 * type loads the entry's logo URL with a placeholder chosen by optionsFor. optionsFor checks the
 * type first and then the entry's name against three string resources. All ten DisplayImageOptions
 * are built once in the constructor and shared by every row, and the layout used depends on the
 * exact API level.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.AppFunctionList;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentMainAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AppFunctionList> functions;

    /**
     * Each options object uses one drawable for loading, empty URI and failure, and caches images
     * in memory and on disk; they differ only in that drawable.
     */
    private DisplayImageOptions typeOneOptions;
    private DisplayImageOptions typeTwoOptions;
    private DisplayImageOptions typeThreeOptions;
    private DisplayImageOptions typeFourOptions;
    private DisplayImageOptions defaultOptions;

    /**
     * Used when the type is unknown but the name matches one of three string resources.
     */
    private DisplayImageOptions functionOptionsA;
    private DisplayImageOptions functionOptionsB;
    private DisplayImageOptions functionOptionsC;

    private DisplayImageOptions type1001Options;
    private DisplayImageOptions type1002Options;

    /**
     * Builds every placeholder set up front so that getView only picks one and never builds
     * options per row.
     */
    public FragmentMainAdapter(Activity context, List<AppFunctionList> functions) {
        this.context = context;
        this.functions = functions;
        inflater = LayoutInflater.from(context);

        typeOneOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tq)
                .showImageForEmptyUri(R.drawable.tq)
                .showImageOnFail(R.drawable.tq)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        typeTwoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ts)
                .showImageForEmptyUri(R.drawable.ts)
                .showImageOnFail(R.drawable.ts)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        typeThreeOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sk)
                .showImageForEmptyUri(R.drawable.sk)
                .showImageOnFail(R.drawable.sk)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        typeFourOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st)
                .showImageForEmptyUri(R.drawable.st)
                .showImageOnFail(R.drawable.st)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.so)
                .showImageForEmptyUri(R.drawable.so)
                .showImageOnFail(R.drawable.so)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        functionOptionsA = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rW)
                .showImageForEmptyUri(R.drawable.rW)
                .showImageOnFail(R.drawable.rW)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        functionOptionsB = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sa)
                .showImageForEmptyUri(R.drawable.sa)
                .showImageOnFail(R.drawable.sa)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        functionOptionsC = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.su)
                .showImageForEmptyUri(R.drawable.su)
                .showImageOnFail(R.drawable.su)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        type1001Options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sb)
                .showImageForEmptyUri(R.drawable.sb)
                .showImageOnFail(R.drawable.sb)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        type1002Options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tv)
                .showImageForEmptyUri(R.drawable.tv)
                .showImageOnFail(R.drawable.tv)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        // getCount returns 0 for a null list, so getView, which reads functions without a null
        // check, is not reached in that case.
        return functions != null ? functions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return functions != null ? functions.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return functions != null ? i : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            int layResId;
            /**API 19 使用单独的布局**/
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // Both layouts must contain views with ids QL and QM, since the holder looks them
                // up in whichever layout was inflated.
                layResId = R.layout.fp;
            } else {
                layResId = R.layout.fo;
            }

            convertView = inflater.inflate(layResId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.QL);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.QM);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The type is read first because it decides whether a network load happens at all.
        String type = functions.get(position).getType();

        // Cancels any load still pending on a recycled ImageView. Without this, an older request
        // could finish later and replace the drawable set below for an empty or "0" type.
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.iconImage);
        // Empty and "0" types use bundled drawables and load no logo. The empty case uses the
        // same drawable as defaultOptions.
        if(TextUtils.isEmpty(type)){
            // Goes through context resources on the main thread, with no network load for these
            // two types.
            viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.so));
        }else if("0".equals(type)){
            viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sw));
        }else{
            // Only types other than empty and "0" reach optionsFor, so its fallbacks serve unknown
            // types.
            DisplayImageOptions imageOptions  = optionsFor(functions.get(position));
            ImageLoader.getInstance().displayImage(functions.get(position).getLogo(), viewHolder.iconImage, imageOptions);
        }

        viewHolder.nameText.setText(functions.get(position).getName());

        return convertView;
    }

    /**
     * Fixed types map straight to their options: "1" to "4", "1001" and "1002". Any other type
     * falls back to matching the entry's name. For example, type "7" whose name equals string lh
     * gets functionOptionsB, and type "7" with an empty or unmatched name gets defaultOptions.
     */
    private DisplayImageOptions optionsFor(AppFunctionList function) {
        DisplayImageOptions options;
        String type = function.getType();
        if("1".equals(type)){
            options = typeOneOptions;
        }else if("2".equals(type)){
            options = typeTwoOptions;
        }else if("3".equals(type)){
            options = typeThreeOptions;
        }else if("4".equals(type)){
            options = typeFourOptions;
        }else if("1001".equals(type)){
            options = type1001Options;
        }else if("1002".equals(type)){
            options =type1002Options;
        }else{
            String functionName = function.getName();
            if(TextUtils.isEmpty(functionName)){
                options = defaultOptions;
            }else{
                // String equality against localized resources, so the match depends on the device
                // locale giving the same text the server sent.
                if(functionName.equals(context.getString(R.string.lg))){
                    options = functionOptionsA;
                }else if(functionName.equals(context.getString(R.string.lh))){
                    options = functionOptionsB;
                }else if(functionName.equals(context.getString(R.string.li))){
                    options = functionOptionsC;
                }else{
                    options = defaultOptions;
                }
            }
        }
        return options;
    }

    /**
     * Maps a type to a bundled drawable using the same drawables as the placeholders. "1001",
     * "1002" and any unlisted type return the starting value R.drawable.so, not the 1001 or 1002
     * drawables.
     */
    private int iconResource(String type){
        int resId = R.drawable.so;

        if(TextUtils.isEmpty(type)){
            resId = R.drawable.so;
        }else if("0".equals(type)){
            resId = R.drawable.sw;
        }else if("1".equals(type)){
            resId = R.drawable.tq;
        }else if("2".equals(type)){
            resId = R.drawable.ts;
        }else if("3".equals(type)){
            resId = R.drawable.sk;
        }else if("4".equals(type)){
            resId = R.drawable.st;
        }

        return resId;
    }

    /**
     * Holds the icon and name views for one inflated row; it is stored as the row's tag.
     */
    class ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
    }

}
