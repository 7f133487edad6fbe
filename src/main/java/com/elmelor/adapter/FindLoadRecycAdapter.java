package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.FindLoadTime;
import com.dkhelperpro.R;

import java.util.List;

/**
 * RecyclerView adapter of FindLoadTime options. It shows each option's value text and highlights
 * the selected one.
 */
public class FindLoadRecycAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FindLoadTime> items;
    private LayoutInflater inflater;
    /**
     * The selection is static, so every instance shares it and it outlives the adapter. It starts
     * at 2, so the third item is highlighted until a click.
     */
    private static int selectedPosition = 2;

    private OnItemClickLitener listener;

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents
     *                 of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p/>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * @param parent
     * @param viewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String data);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    public FindLoadRecycAdapter(Context context, List<FindLoadTime> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.es, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.layout = (RelativeLayout) view.findViewById(R.id.vA);
        holder.textView = (TextView) view.findViewById(R.id.vB);
        return holder;
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {

        // Exceptions while binding are swallowed, leaving the recycled row as it was.
        try {
            final String text = items.get(position).getOptAttrVal();
            final String attr = items.get(position).getOptAttr();
            holder.textView.setText(text);
            // Both branches set background and text color because holders are recycled.
            if (selectedPosition == position) {
                holder.layout.setBackgroundResource(R.drawable.ji);
                holder.textView.setTextColor(context.getResources().getColor(R.color.cq));
            } else {
                holder.layout.setBackgroundResource(R.drawable.jj);
                holder.textView.setTextColor(context.getResources().getColor(R.color.lp));
            }

            // The click handler is attached only if a listener was set before this bind. A
            // listener set later reaches only rows bound afterwards.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the static selection is updated. The highlight moves when rows are
                        // rebound, because nothing here notifies the adapter.
                        selectedPosition = position;
                        listener.onItemClick(holder.itemView, position, text);
                    }
                });
            }

        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
