/*
 * Feeds a sticky-header list of SortModel rows grouped by the first character of each row's sort
 * letters. getSectionForPosition maps a row to that character's code, and getPositionForSection
 * finds the first row carrying it, so getView can tell a section's first row. While rows are
 * bound, getView also reads where a passed-in anchor view sits in the window and shows or hides a
 * separate section label from that. The set of already-shown image URIs in the fade-in listener is
 * static, so every adapter instance shares it.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sortlistview.SortModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CityListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Activity activity;
    private List<SortModel> cityList = null;
    private TextView sectionLabel;
	private View anchorView;
	/**
	 * Listener that fades an image in for 500 ms the first time its URI finishes loading and shows
	 * it without animation after that.
	 */
	private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();

    public CityListAdapter(Activity activity, List<SortModel> cityList, TextView sectionLabel, View anchorView) {
        this.activity = activity;
        this.cityList = cityList;
        this.sectionLabel = sectionLabel;
        this.anchorView = anchorView;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param cityList
     */
    public void setCityList(List<SortModel> cityList) {
    	this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * State shared across getView calls. viewCount counts binds since construction, and
     * windowLocation is the reused out-array for getLocationInWindow. stickyTop is the anchor's
     * window y on the first bind, and headerHeight is read again on every bind.
     */
    private int viewCount = 0;
    int[] windowLocation = new int[2];
    int stickyTop = 0;
    int headerHeight = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final SortModel sortModel = cityList.get(position);
    	ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.cv, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.aqu);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.Eu);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row can come back with its badge showing, so the badge is hidden on every
        // bind.
        holder.badgeView.setVisibility(View.GONE);
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
        	// Only a section's first row gets here: if "B" first appears at row 4, row 4 equals
        	// getPositionForSection('B') and rows 5 onward do not.
        	holder.titleView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(sortModel.getName());

		anchorView.getLocationInWindow(windowLocation);
		// stickyTop is taken only on the very first bind of row 0, so later positions are measured
		// against where the anchor started.
		if(position == 0 && viewCount == 0){
			stickyTop = windowLocation[1];
		}
		headerHeight = anchorView.findViewById(R.id.AC).getHeight();
		System.out.println("zzz:" + stickyTop + "," + windowLocation[1]);

		// The label shows while the anchor's y plus the header height is at least stickyTop. With
		// stickyTop 200 and a 40 px header, an anchor at y 170 gives 210 (shown) and one at y 150
		// gives 190 (hidden).
		if(windowLocation[1] + headerHeight >= stickyTop){
			sectionLabel.setVisibility(View.VISIBLE);
		}else{
			sectionLabel.setVisibility(View.GONE);
		}

        if(getPositionForSection(section) == 0
        		&& cityList.get(0).getName().equals(sortModel.getName())){
        }

        viewCount ++;
        return convertView;
    }

    @Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.cu, parent, false);
			holder.headerTitle = (TextView) convertView.findViewById(R.id.AM);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		String sortLetters = cityList.get(position).getSortLetters();

		System.out.println("headerposi:" + position + "," + sortLetters);
		// Binding the header for row 0 turns the section label back on if getView had hidden it.
		if(position == 0 && sectionLabel.getVisibility() == View.GONE){
			sectionLabel.setVisibility(View.VISIBLE);
		}

	    holder.headerTitle.setText(sortLetters);

		return convertView;
	}

    class ViewHolder {
        TextView titleView;
        ImageView badgeView;
    }

    class HeaderViewHolder {
        TextView headerTitle;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased first sort letter. An empty
        // sort-letters string throws StringIndexOutOfBoundsException.
        return cityList.get(position).getSortLetters().toUpperCase(Locale.getDefault()).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan over the whole list; getView calls this on every bind.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cityList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 when no row's upper-cased first sort letter matches the section code.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return cityList.toArray();
    }

    @Override
    public long getHeaderId(int position) {
        // Not upper-cased, unlike getSectionForPosition, so rows starting "a" and "A" get
        // different header ids.
        return cityList.get(position).getSortLetters().charAt(0);
    }

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		
		/**
		 * Static and synchronized, so the record outlives any one adapter and can be shared across
		 * threads; URIs are only ever added, never removed.
		 */
		final static List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				
				//url是否是第一次出现
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
