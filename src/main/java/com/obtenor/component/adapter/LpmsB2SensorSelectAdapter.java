/*
 * Lists LpmsB2SensorSelect entries as rows, each with a selection indicator, a name and an
 * address. The adapter only displays state: it neither sets click listeners nor changes selection.
 * Whatever owns the list flips isSelected on the entries and then notifies the adapter to redraw.
 * Each row is inflated once and reused through a ViewHolder kept in the row's tag.
 */
package com.obtenor.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenor.R;
import com.obtenor.bean.LpmsB2SensorSelect;

import java.util.List;

public class LpmsB2SensorSelectAdapter extends BaseAdapter {

    private Context context;

    private List<LpmsB2SensorSelect> lpmsB2SensorSelectList;

    static class ViewHolder
    {
        TextView tvSelect;
        TextView tvName;
        TextView tvAddress;
    }

    public LpmsB2SensorSelectAdapter(Context context, List<LpmsB2SensorSelect> lpmsB2SensorSelectList) {
        this.context = context;
        this.lpmsB2SensorSelectList = lpmsB2SensorSelectList;
    }

    @Override
    public int getCount() {
        return lpmsB2SensorSelectList.size();
    }

    @Override
    public Object getItem(int position) {
        return lpmsB2SensorSelectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids follow list order rather than the entries.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.list_item_lpmsb2_sensor_select, parent, false);
            holder = new ViewHolder();
            holder.tvSelect = convertView.findViewById(R.id.tv_select_status);
            holder.tvName = convertView.findViewById(R.id.tv_select_name);
            holder.tvAddress = convertView.findViewById(R.id.tv_select_address);

            convertView.setTag(holder);
        }
        else    {
            holder = (ViewHolder)convertView.getTag();
        }

        // The indicator is recolored on every bind, green when the entry is selected and
        // grey_title otherwise. For example, a row last used for a selected entry turns back to
        // grey when it is reused for an unselected one.
        holder.tvSelect.setBackgroundColor(        context.getResources().getColor
                (lpmsB2SensorSelectList.get(position).isSelected() ? R.color.green : R.color.grey_title));
        holder.tvName.setText(lpmsB2SensorSelectList.get(position).getName());
        holder.tvAddress.setText(lpmsB2SensorSelectList.get(position).getAddress());


        return convertView;
    }
}
