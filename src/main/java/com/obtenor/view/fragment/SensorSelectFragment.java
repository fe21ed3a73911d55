/*
 * Offers two sensor sources as cards, each opening its own activity: LocalSensorActivity for the
 * phone's own sensors and LpmsB2SensorConnectActivity for the LPMS-B2 device. The LPMS-B2 card
 * also has a how-to-buy dialog. Its send button builds a mailto intent that carries the user id
 * from UserManager and starts it only if some app can handle it. No state is kept apart from the
 * bound list view.
 */
package com.obtenor.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.TextViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.squareup.picasso.RequestCreator;
import com.obtenor.R;
import com.obtenor.UserManager;
import com.obtenor.view.activity.LocalSensorActivity;
import com.obtenor.view.activity.LpmsB2SensorConnectActivity;

public class SensorSelectFragment extends BaseFragment {

    /**
     * Filled by SensorSelectFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.sensor_list_view)
    MaterialListView sensorListView;

    @Override
    int getContentView() {
        return R.layout.fragment_sensor_select;
    }

    @Override
    void initView() {
        // Built-in sensor card, with a single select button.
        sensorListView.getAdapter().add(new Card.Builder(getContext())
                .setTag("LOCAL_SENSOR")
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.material_basic_image_buttons_card_layout)
                .setTitle("手机自带传感器")
                .setDescription("使用您的Android手机上配备的传感器")
                .setDrawable(R.drawable.android)
                .setDrawableConfiguration(new CardProvider.OnImageConfigListener() {
                    @Override
                    public void onImageConfigure(@NonNull RequestCreator requestCreator) {
                        // fit() makes Picasso scale the drawable to the image view's size.
                        requestCreator.fit();
                    }
                })
                .addAction(R.id.left_text_button, new TextViewAction(getContext())
                        .setText("选择")
                        .setTextResourceColor(R.color.black_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                goToLocalSensorActivity();
                            }
                        }))
                .endConfig()
                .build());

        // LPMS-B2 card: the left button opens the connection screen, and the right button explains
        // how to buy the device.
        sensorListView.getAdapter().add(new Card.Builder(getContext())
                .setTag("LPMSB2_SENSOR")
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.material_basic_image_buttons_card_layout)
                .setTitle("LPMS-B2 传感器")
                .setDescription("通过蓝牙连接更专业的 LPMS-B2 传感器")
                .setDrawable(R.drawable.lpmsb2)
                .setDrawableConfiguration(new CardProvider.OnImageConfigListener() {
                    @Override
                    public void onImageConfigure(@NonNull RequestCreator requestCreator) {
                        requestCreator.fit();
                    }
                })
                .addAction(R.id.left_text_button, new TextViewAction(getContext())
                        .setText("选择")
                        .setTextResourceColor(R.color.black_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                goToLpmsB2SensorConnectActivity();
                            }
                        }))
                .addAction(R.id.right_text_button, new TextViewAction(getContext())
                        .setText("如何购买？")
                        .setTextResourceColor(R.color.orange_button)
                        .setListener(new OnActionClickListener() {
                            @Override
                            public void onActionClicked(View view, Card card) {
                                showHowToBuyDialog();
                            }
                        }))
                .endConfig()
                .build());
    }

    private void goToLocalSensorActivity() {
        startActivity(new Intent(getContext(), LocalSensorActivity.class));
    }

    private void goToLpmsB2SensorConnectActivity() {
        startActivity(new Intent(getContext(), LpmsB2SensorConnectActivity.class));
    }

    /**
     * The positive button composes the email; the negative button only closes the dialog.
     */
    private void showHowToBuyDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("购买方式")
                .setMessage("请联系sales@sensor-vendor.example说明购买意图，我们收到后会尽快回复您")
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendEmail();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI narrows the choice to apps that handle email. The
        // recipient comes from the extra below.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // EXTRA_EMAIL must be a String array, even for a single recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"sales@sensor-vendor.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject_buy_sensor));
        // The user id is formatted into the body string resource so the reply can be matched to
        // the account.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text_buy_sensor, UserManager.getInstance().getUserId()));
        // resolveActivity returns null when no email app is installed. In that case the tap does
        // nothing, where startActivity would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
