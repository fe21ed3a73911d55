/*
 * Shows Order entries as cards in a RecyclerView, each with id, timestamp, product, amount and
 * result text plus a help button. onCreateViewHolder inflates a card and builds a ViewHolder whose
 * fields ButterKnife fills in. onBindViewHolder then formats each order field into a string
 * resource and hooks the help button to the supplied listener with the card's position. The
 * Context is taken from the parent while creating views and used later while binding, so binding
 * relies on at least one earlier onCreateViewHolder call.
 */
package com.obtenor.component.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtenor.R;
import com.obtenor.bean.Order;
import com.obtenor.component.listener.ListItemOnClickListener;

import java.util.List;

public class OrderCardAdapter extends RecyclerView.Adapter<OrderCardAdapter.ViewHolder>  {


    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_order_id)         TextView     tvOrderId;
        @BindView(R.id.tv_order_timestamp)  TextView     tvOrderTimestamp;
        @BindView(R.id.tv_order_product)    TextView     tvOrderProduct;
        @BindView(R.id.tv_order_amount)     TextView     tvOrderAmount;
        @BindView(R.id.tv_order_result)     TextView     tvOrderResult;
        @BindView(R.id.ib_help)             ImageButton  ibHelp;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; until this call runs, they are all null.
            ButterKnife.bind(this, itemView);
        }
    }

    List<Order> orderList;

    ListItemOnClickListener listener;

    Context context;

    /**
     * No Context is passed in here; the first onCreateViewHolder call sets it from the parent view
     * group.
     */
    public OrderCardAdapter(List<Order> orderList, ListItemOnClickListener listener) {
        this.orderList = orderList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.d("DEV CARD", "222");
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.card_order, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        Log.d("DEV CARD", "111");
        // Each label is built from a format string resource with the order's value as its
        // argument, so the label wording lives in the string resources rather than in this code.
        viewHolder.tvOrderId.setText(context.getString(R.string.ui_order_id, orderList.get(i).getId()));
        viewHolder.tvOrderTimestamp.setText(context.getString(R.string.ui_order_timestamp, orderList.get(i).getTimestamp()));
        viewHolder.tvOrderProduct.setText(context.getString(R.string.ui_order_product, orderList.get(i).getProduct()));
        viewHolder.tvOrderAmount.setText(context.getString(R.string.ui_order_amount, orderList.get(i).getAmount()));
        viewHolder.tvOrderResult.setText(context.getString(R.string.ui_order_result, orderList.get(i).getResult()));
        // i is final so the anonymous listener can capture it; the button reports the position the
        // card had when it was bound.
        viewHolder.ibHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
