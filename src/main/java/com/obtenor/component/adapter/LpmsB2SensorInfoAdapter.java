/*
 * Shows each LpmsB2SensorInfo as a row with its name, address and status text plus a connect
 * checkbox. Rows are inflated from a layout once and then reused through a ViewHolder stored in
 * the row's tag. Checkbox taps are not handled here: they go to the supplied listener with the row
 * position, and the caller decides what connecting means. The adapter keeps the caller's list by
 * reference, so after changing sensor entries the caller must notify it to redraw.
 */
package com.obtenor.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtenor.R;
import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.component.listener.ListItemOnClickListener;

import java.util.List;

public class LpmsB2SensorInfoAdapter extends BaseAdapter {

    private Context context;

    private List<LpmsB2SensorInfo> lpmsB2SensorInfoList;

    /**
     * Holds the four child views of one row so a reused row skips the findViewById lookups.
     */
    static class ViewHolder
    {
        TextView    tvName;
        TextView    tvAddress;
        TextView    tvStatus;
        CheckBox    ckConnect;
    }

    private ListItemOnClickListener itemOnClickListener;

    public LpmsB2SensorInfoAdapter(Context context, List<LpmsB2SensorInfo> lpmsB2SensorInfoList, ListItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.lpmsB2SensorInfoList = lpmsB2SensorInfoList;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getCount() {
        return lpmsB2SensorInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return lpmsB2SensorInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.list_item_lpmsb2_sensor_info, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_lpmsb2_sensor_name);
            holder.tvAddress = convertView.findViewById(R.id.tv_lpmsb2_sensor_address);
            holder.tvStatus = convertView.findViewById(R.id.tv_lpmsb2_sensor_status);
            holder.ckConnect = convertView.findViewById(R.id.ck_lpmsb2_sensor_connect);
            convertView.setTag(holder);
        }
        else    {
            holder = (ViewHolder)convertView.getTag();
        }
        // Rebound on every call so a recycled row reports its current position
        holder.ckConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.onClick(v, position);
            }
        });

        // Each text field is overwritten on every bind, so a reused row shows only the current
        // sensor's name, address and status.
        holder.tvName.setText(lpmsB2SensorInfoList.get(position).getName());
        holder.tvAddress.setText(lpmsB2SensorInfoList.get(position).getAddress());
        holder.tvStatus.setText(lpmsB2SensorInfoList.get(position).getStatus());


        return convertView;
    }
}
