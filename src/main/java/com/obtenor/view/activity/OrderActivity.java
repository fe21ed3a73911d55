/*
 * Lists the current user's orders fetched from the server and lets the user contact support about
 * any order. initData attaches the adapter and then requests the list. The JSON array in the
 * response is parsed into OrderBean objects, which are written into the single list the adapter
 * displays, newest-last order reversed. Tapping an order opens a feedback dialog whose confirm
 * button launches an email app with the order details prefilled, or copies the address to the
 * clipboard if no email app exists.
 */
package com.obtenor.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.adapter.OrderAdapter;
import com.obtenor.base.BaseActivity;
import com.obtenor.bean.OrderBean;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.CopyUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.ApiInterface;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {
    private RecyclerView order_rv;
    private OrderAdapter orderAdapter;
    /**
     * The API client is created once per activity instance from the helper's static instance.
     */
    private ApiInterface apiInterface = RetrofitHelper.retrofitHelper.create();
    /**
     * The adapter and the click listener both read this same list instance. updateOrderList
     * refills it in place, so it must never be reassigned.
     */
    private List<OrderBean> orderBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean initView() {
        order_rv = findViewById(R.id.order_rv);
        order_rv.setLayoutManager(new LinearLayoutManager(this));
        // The snap helper settles each fling so that the nearest order card is centred.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(order_rv);
        return true;
    }

    @Override
    protected boolean initData() {
        // initData sets the adapter on order_rv, which initView assigns, so initView must run
        // first.
        orderAdapter = new OrderAdapter(R.layout.item_order, orderBeanList);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes orderBeanList directly. This holds because the adapter
                // displays that exact list in the same order.
                OrderBean orderBean = orderBeanList.get(position);
                showHelpDialog(orderBean);
            }
        });
        order_rv.setAdapter(orderAdapter);
        // The request starts only after the adapter is attached, so the result has something to
        // notify.
        initOrderList();
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    private void initOrderList() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog(this, "正在加载...");
        apiInterface.get_list(String.valueOf(UserManager.getInstance().getUserId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    loadingDialog.dismiss();
                    LogUtil.d(baseResponse.getMessage() + "\n" + baseResponse.getData());
                    updateOrderList(String.valueOf(baseResponse.getData()));
                } else {
                    loadingDialog.dismiss();
                    LogUtil.e("get_list response false");
                    showErrorDialog(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtil.e("get_list response error");
                showErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void updateOrderList(String string) {
        try {
            // The list is cleared first so that a reload replaces the orders instead of appending
            // duplicates.
            orderBeanList.clear();
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String timestamp = jsonObject.getString("timestamp");
                String product = jsonObject.getString("product");
                double amount = jsonObject.getDouble("amount");
                String result = jsonObject.getString("result");
                int type = jsonObject.getInt("type");
                // The amount becomes text through double concatenation, so 12.5 gives "12.5" and
                // 10 gives "10.0". Paid status is true only when result is exactly the success
                // string.
                OrderBean orderBean = new OrderBean(product, id, timestamp, amount + "", result.equals("成功"), type);
                orderBeanList.add(orderBean);
            }
            // Reversing flips the server's order, so [A, B, C] is shown as C, B, A.
            Collections.reverse(orderBeanList);
            runOnUiThread(() -> orderAdapter.notifyDataSetChanged());
        } catch (JSONException e) {
            // Any missing key or wrong value type in any element ends parsing here.
            showErrorDialog("解析服务器数据失败");
        }
    }

    private void showHelpDialog(OrderBean orderBean) {
        runOnUiThread(() -> {
            HintDialog dialog = new HintDialog(this);
            dialog.setConfirmText("发送");
            // Confirm sends the email and then closes the dialog. The isShowing guards skip the
            // dismiss if the dialog has already closed.
            dialog.showDialog(this, "反馈", "如果您对此订单有疑问或者需要退款，请联系我们的邮箱service@mail.example，我们会收到后会尽快回复您。", v -> {
                sendEmail(orderBean);
                if (dialog.isShowing())
                    dialog.dismiss();
            }, v -> {
                if (dialog.isShowing())
                    dialog.dismiss();
            });
        });
    }

    private void sendEmail(OrderBean orderBean) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the
        // recipient comes from EXTRA_EMAIL.
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{"service@mail.example"});
        data.putExtra(Intent.EXTRA_SUBJECT, "订单号" + getString(R.string.email_subject_order));
        // The body template is filled with the user id, order id, title, amount and payment
        // status, in that order.
        data.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text_order, UserManager.getInstance().getUserId(), orderBean.getId(), orderBean.getTitle(), orderBean.getMoney(), orderBean.isPay() ? "支付成功" : "支付失败"));
        // If no activity handles the intent, the code falls back to a toast and copies the address
        // to the clipboard.
        if (data.resolveActivity(this.getPackageManager()) != null) {
            startActivity(data);
        } else {
            ToastUtil.show("当前设备似乎没有邮箱app，邮箱地址已复制成功，请您自行发送邮件");
            CopyUtil.getInstance(this).CopyText("service@mail.example");
        }
    }
}
