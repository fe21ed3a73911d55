/*
 * Feeds a list view with one row per DataSetInfo, showing its name, type and timestamp, a green or
 * red marker for whether it can be analyzed, and a "more" button. The adapter reads straight from
 * the list given to its constructor, so callers change that list and then notify the adapter to
 * redraw. Each row is inflated once and then reused through a ViewHolder kept in the row's tag.
 * Button taps go to the supplied listener together with the row position, and the caller looks up
 * the item from that position.
 */
package com.obtenor.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtenor.R;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.component.listener.ListItemOnClickListener;

import java.util.List;

public class DataSetInfoListAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Held by reference, not copied, so getCount and getView always see the caller's current list,
     * and every position passed in must be within its current size.
     */
    private List<DataSetInfo> dataSetInfoList;

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated, not
     * each time it is reused while scrolling.
     */
    static class ViewHolder
    {
        TextView      tvDataSetName;
        TextView      tvDataSetType;
        TextView      tvDataSetTimestamp;
        TextView      tvDataSetAnalyzable;
        ImageButton   btnMore;
    }

    private ListItemOnClickListener itemOnClickListener;

    public DataSetInfoListAdapter(Context context, List<DataSetInfo> dataSetInfoList, ListItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.dataSetInfoList = dataSetInfoList;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getCount() {
        return dataSetInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSetInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the data set's own id instead of its position in the list.
        return dataSetInfoList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 优化策略1: 复用已有的 View 实例。
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.list_item_data_set, parent, false);
            // 优化策略2: 使用内部类封装组件
            holder = new ViewHolder();
            holder.tvDataSetName      = convertView.findViewById(R.id.tv_data_set_name);
            holder.tvDataSetType      = convertView.findViewById(R.id.tv_data_set_type);
            holder.tvDataSetTimestamp = convertView.findViewById(R.id.tv_data_set_timestamp);
            holder.tvDataSetAnalyzable = convertView.findViewById(R.id.tv_analyzable);
            holder.btnMore            = convertView.findViewById(R.id.btn_more);
            convertView.setTag(holder);  //缓存放入tag
        }
        else {
            holder = (ViewHolder)convertView.getTag();  //重新加载
        }
        // A new listener is attached on every bind because a reused row can show a different
        // position each time; the position captured is the one this call was made with.
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.onClick(v, position);
            }
        });


        holder.tvDataSetName.setText(dataSetInfoList.get(position).getName());
        holder.tvDataSetTimestamp.setText(dataSetInfoList.get(position).getTimestamp());
        holder.tvDataSetType.setText(dataSetInfoList.get(position).getType());
        // Both branches set the marker color, green when isAnalyzable() is true and red otherwise,
        // so a reused row never keeps the previous item's color.
        if (dataSetInfoList.get(position).isAnalyzable())   {
            holder.tvDataSetAnalyzable.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        else    {
            holder.tvDataSetAnalyzable.setBackgroundColor(context.getResources().getColor(R.color.red));
        }

        return convertView;
    }
}
