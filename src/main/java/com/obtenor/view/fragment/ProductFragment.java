/*
 * Shows two products, VIP and recharge, as cards in a material list, and sends their buttons to
 * purchase or info dialogs. initView fills the list after the view is bound. Each buy button first
 * asks UserManager whether the user is already VIP. If so, it shows a warning that can be
 * confirmed before control passes to PayUtil with this fragment. Payment outcomes arrive later as
 * PayResultEvent on the EventBus, which the fragment joins in onCreate and leaves in onDestroy. An
 * options menu item opens the order list.
 */
package com.obtenor.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.TextViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.squareup.picasso.RequestCreator;
import com.obtenor.R;
import com.obtenor.UserManager;
import com.obtenor.event.PayResultEvent;
import com.obtenor.util.PayUtil;
import com.obtenor.view.activity.OrderListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductFragment extends BaseFragment {

    /**
     * Filled by ProductFragment_ViewBinding from the inflated layout and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.product_list_view)
    MaterialListView productListView;

    MenuItem orderListItem;

    /**
     * Gate for the already-VIP warning. While true, a tap by a VIP user shows the warning.
     * Choosing to continue sets it to false for one re-entry, and the else branch sets it back to
     * true before the payment dialog opens, so each later tap warns again.
     */
    boolean alreadyVipAlert = true;

    double vipFinalPrice = 1499.00;

    /**
     * Compared with PayResultEvent.getStatus in onPayResultEvent: a status equal to 1 shows an
     * error dialog, and any other status shows a hint dialog.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;

    @Override
    int getContentView() {
        return R.layout.fragment_product;
    }

    @Override
    void initView() {
        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls,
        // and the order-list item never appears.
        setHasOptionsMenu(true);

        // VIP card: the left button starts the purchase flow and the right button opens the
        // privileges dialog.
        productListView.getAdapter().add(new Card.Builder(getContext())
                .setTag("PRODUCT_VIP")
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.material_basic_image_buttons_card_layout)
                .setTitle(getString(R.string.get_vip))
                .setDescription(getString(R.string.vip_intro))
                .setDrawable(R.drawable.vip)
                .setDrawableConfiguration(new CardProvider.OnImageConfigListener() {
                    @Override
                    public void onImageConfigure(@NonNull RequestCreator requestCreator) {
                        // Picasso's fit() resizes the card image to the bounds of its image view
                        // instead of loading it at full size.
                        requestCreator.fit();
                    }
                })
                .addAction(R.id.left_text_button, new TextViewAction(getContext())
                        .setText("购买")
                        .setTextResourceColor(R.color.black_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                showGetVipDialog();
                            }
                        }))
                .addAction(R.id.right_text_button, new TextViewAction(getContext())
                        .setText("了解详情")
                        .setTextResourceColor(R.color.orange_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                showVipIntroDialog();
                            }
                        }))
                .endConfig()
                .build());

        // Recharge card: only the left button gets an action here.
        productListView.getAdapter().add(new Card.Builder(getContext())
                .setTag("PRODUCT_RECHARGE")
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.material_basic_image_buttons_card_layout)
                .setTitle(getString(R.string.recharge))
                .setDescription(getString(R.string.recharge_intro))
                .setDrawable(R.drawable.recharge)
                .setDrawableConfiguration(new CardProvider.OnImageConfigListener() {
                    @Override
                    public void onImageConfigure(@NonNull RequestCreator requestCreator) {
                        requestCreator.fit();
                    }
                })
                .addAction(R.id.left_text_button, new TextViewAction(getContext())
                        .setText("购买")
                        .setTextResourceColor(R.color.black_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                showRechargeDialog();
                            }
                        }))
                .endConfig()
                .build());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onStart lets a payment result posted while another
        // screen covers the fragment still reach onPayResultEvent. onDestroy must unregister to
        // balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_product, menu);
        orderListItem = menu.findItem(R.id.menu_item_order_list);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Matching on the item id starts OrderListActivity; the result is still taken from super
        // in every case.
        if (item.getItemId() == R.id.menu_item_order_list) {
            startActivity(new Intent(getContext(), OrderListActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Trace for a VIP user: the flag is true, so the warning shows. Continuing sets the flag to
     * false and calls this method again, which takes the else branch, sets the flag back to true
     * and opens PayUtil's recharge dialog. A non-VIP user goes straight to the else branch.
     */
    private void showRechargeDialog() {
        if (UserManager.getInstance().isVip() && alreadyVipAlert) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您已是VIP用户，无需重复购买")
                    .setPositiveButton("确定", null)
                    .setNegativeButton("继续购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Must be cleared before the call below, or the re-entry would show
                            // this same warning again.
                            alreadyVipAlert = false;
                            dialogInterface.dismiss();
                            showRechargeDialog();
                        }
                    })
                    .create()
                    .show();
        } else {
            // Reset so that the next tap on the card starts with the warning again.
            alreadyVipAlert = true;
            PayUtil.showRechargeDialog(this);
        }
    }

    /**
     * Same gate as showRechargeDialog, sharing the alreadyVipAlert flag, but it ends in PayUtil's
     * VIP purchase dialog.
     */
    private void showGetVipDialog() {
        if (UserManager.getInstance().isVip() && alreadyVipAlert) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您已是VIP用户，无需重复购买")
                    .setPositiveButton("确定", null)
                    .setNegativeButton("继续购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alreadyVipAlert = false;
                            dialogInterface.dismiss();
                            showGetVipDialog();
                        }
                    })
                    .create()
                    .show();
        } else {
            alreadyVipAlert = true;
            PayUtil.showGetVipDialog(this);
        }
    }

    /**
     * Read-only dialog whose body is the dialog_vip_intro layout; nothing is bound to it.
     */
    private void showVipIntroDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("VIP全部特权")
                .setView(R.layout.dialog_vip_intro)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    /**
     * Runs on the main thread because it creates dialogs. The status decides whether the event's
     * message is shown as a hint or as an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if ( event.getStatus() != ALIPAY_SDK_PAY_FLAG) {
            showHintDialog(event.getMessage());
        } else {
            showErrorDialog(event.getMessage());
        }
    }
}
