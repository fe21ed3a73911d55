/*
 * Builds the user's profile page. initView binds the views and routes their taps to onClick, and
 * initData shows the values UserManager already holds before refreshing them from the server under
 * a LoadingDialog. onClick dispatches by view id to other screens, the package picker, the contact
 * options, logout or account deletion. The profile and delete requests are RxJava subscriptions
 * collected in one CompositeDisposable, which onDestroyView clears. The call and SMS options first
 * check runtime permissions through EasyPermissions, whose results come back through
 * onRequestPermissionsResult to onPermissionsDenied or onPermissionsGranted.
 */
package com.obtenor.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tapadoo.alerter.Alerter;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseFragment;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PayUtil;
import com.obtenor.util.PressUtil;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.AboutActivity;
import com.obtenor.view.activity.BootingActivity;
import com.obtenor.view.activity.ChatActivity;
import com.obtenor.view.activity.InfoActivity;
import com.obtenor.view.activity.LoginActivity;
import com.obtenor.view.activity.OrderActivity;
import com.obtenor.view.activity.ReportActivity;
import com.obtenor.view.activity.SafeActivity;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.InputDialog;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.obtenor.widget.ItemGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 对应R.layout.fragment_me
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * View references filled by initView. initData reads the icon, name, analysis and identity
     * views, so initView has to run first.
     */
    private ImageView frag_me_iv_icon;
    private TextView frag_me_tv_name;
    private TextView frag_me_tv_identity;
    private LinearLayout frag_me_ll_order;
    private LinearLayout frag_me_ll_vip;
    private LinearLayout frag_me_ll_pack;
    private ItemGroup frag_me_ig_safe;
    private ItemGroup frag_me_ig_contact;
    private ItemGroup frag_me_ig_rep;
    private ItemGroup frag_me_ig_setting;
    private ItemGroup frag_me_ig_about;
    private Button frag_me_btn_exit;
    private Button frag_me_btn_del;
    private TextView frag_me_tv_ana;
    /**
     * Shared number for the dial intent and for every SMS part sent from the contact options.
     */
    private static String phone = "13800000000";
    /**
     * All four must be granted before the SMS input dialog opens; if any one is missing, a request
     * under RC_SEND_SMS is made instead.
     */
    private String[] sms_perms = {"android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"
            , "android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};
    /**
     * Checked before the dial intent is started; if one is missing, a request under RC_CALL_PHONE
     * is made instead.
     */
    private String[] call_perms = {"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"};
    /**
     * Request codes that tell the two permission requests apart in the EasyPermissions callbacks;
     * the callbacks below do not branch on them.
     */
    private int RC_CALL_PHONE = 225;
    private int RC_SEND_SMS = 226;
    /** The profile and delete requests, dropped with the view. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        frag_me_iv_icon = getView().findViewById(R.id.frag_me_iv_icon);
        frag_me_iv_icon.setOnClickListener(this);
        frag_me_tv_name = getView().findViewById(R.id.frag_me_tv_name);
        frag_me_tv_name.setOnClickListener(this);
        frag_me_tv_identity = getView().findViewById(R.id.frag_me_tv_identity);
        frag_me_ll_pack = getView().findViewById(R.id.frag_me_ll_pack);
        frag_me_ll_pack.setOnClickListener(this);
        frag_me_ll_order = getView().findViewById(R.id.frag_me_ll_order);
        frag_me_ll_order.setOnClickListener(this);
        frag_me_ig_safe = getView().findViewById(R.id.frag_me_ig_safe);
        frag_me_ig_safe.setOnClickListener(this);
        frag_me_ig_contact = getView().findViewById(R.id.frag_me_ig_contact);
        frag_me_ig_contact.setOnClickListener(this);
        frag_me_ig_rep = getView().findViewById(R.id.frag_me_ig_rep);
        frag_me_ig_rep.setOnClickListener(this);
        frag_me_ig_about = getView().findViewById(R.id.frag_me_ig_about);
        frag_me_ig_about.setOnClickListener(this);
        frag_me_btn_exit = getView().findViewById(R.id.frag_me_btn_exit);
        frag_me_btn_exit.setOnClickListener(this);
        frag_me_btn_del = getView().findViewById(R.id.frag_me_btn_del);
        frag_me_btn_del.setOnClickListener(this);
        frag_me_tv_ana = getView().findViewById(R.id.frag_me_tv_ana);
        // Gives the tappable icon, rows and items a pressed-state effect; the name and the two
        // buttons are not in this list.
        PressUtil.setPressChange(getContext(), frag_me_iv_icon, frag_me_ll_pack, frag_me_ll_order
                , frag_me_ig_safe, frag_me_ig_contact, frag_me_ig_rep, frag_me_ig_about);
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, ends the current requests but keeps the container usable, so a
        // recreated view can add new subscriptions in initData. Clearing first means no pending
        // response callback runs against this view after it is destroyed.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Shows the values UserManager already holds straight away; the get_info request below
        // then refreshes UserManager.
        Glide.with(getView().getContext()).load(UserManager.getInstance().getImage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(frag_me_iv_icon);
        frag_me_tv_name.setText(UserManager.getInstance().getUsername());
        // The analysis-trial value fills the placeholder in ui_analysis_trial.
        frag_me_tv_ana.setText(getString(R.string.ui_analysis_trial, UserManager.getInstance().getAnalysisTrial()));
        frag_me_tv_identity.setText(UserManager.getInstance().isVip() ? "会员用户" : "普通用户");
        // The loading dialog closes on its own once its bar fills after 2 s. It is also dismissed
        // in onNext or onError, whichever comes first.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog(getActivity(), "正在更新用户信息…");
        RetrofitHelper.getInstance().create().get_info(String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription here lets onDestroyView cancel a request still in
                // flight.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse response) {
                loadingDialog.dismiss();
                if (response.getCode() == Constants.SUCCESS) {
                    LogUtil.d(response.getMessage() + "\n" + response.getData());
                    // setInfo takes the data as a string and returns a token. A non-empty token
                    // replaces the saved one; an empty one leaves it unchanged.
                    String newToken = UserManager.getInstance().setInfo(String.valueOf(response.getData()));
                    if (!newToken.isEmpty())
                        SharedPreferencesUtil.saveToken(getActivity(), newToken);
                } else {
                    LogUtil.e(response.getCode() + "\n" + response.getMessage() + "\n" + response.getData());
                    // A non-success code shows the server message in a dialog, while a transport
                    // error in onError is only logged.
                    showErrorDialog(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtil.e("get_info" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one view id registered in initView; ids with no branch do nothing.
        if (v.getId() == R.id.frag_me_ll_order) {
            startActivity(new Intent(getView().getContext(), OrderActivity.class));
        } else if (v.getId() == R.id.frag_me_ll_pack) {//更换价格套餐
            // PayUtil receives the fragment itself and shows the package choice from there.
            PayUtil.showProductDialog(this);
        } else if (v.getId() == R.id.frag_me_ig_safe) {
            startActivity(new Intent(getView().getContext(), SafeActivity.class));
        } else if (v.getId() == R.id.frag_me_ig_contact) {//联系客服
            String[] con_array = {"拨打电话", "发送短信", "在线联系"};
            // which is the index in con_array: 0 dials, 1 writes an SMS, 2 opens the online chat.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("选择").setItems(con_array, (dialog, which) -> {
                switch (which) {
                    case 0:
                        if (EasyPermissions.hasPermissions(getActivity(), call_perms)) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent("android.intent.action.DIAL");
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            // The permission request and the Alerter banner explaining it appear
                            // together.
                            EasyPermissions.requestPermissions(MeFragment.this, "请授予APP拨打电话、设备信息权限，以便联系客服和反馈信息。", RC_CALL_PHONE, call_perms);
                            Alerter.create(getActivity()).setTitle("拨打电话、设备信息权限说明").setText("用于联系客服和反馈信息").show();
                        }
                        break;
                    case 1:
                        if (EasyPermissions.hasPermissions(getActivity(), sms_perms)) {
                            InputDialog inputDialog = new InputDialog(getActivity());
                            // The preset text is empty and a hint is shown; the confirm listener
                            // reads the typed text through getEtCon.
                            inputDialog.showDialog(getActivity(), "联系客服", "", "短信内容", v1 -> {
                                String message = inputDialog.getEtCon().getText().toString();
                                // An empty message keeps the dialog open and only shows a toast.
                                if (!message.isEmpty()) {
                                    SmsManager smsManager = SmsManager.getDefault();
                                    ArrayList<String> divideMessages = smsManager.divideMessage(message);    //因为一条短信有字数限制，因此要将长短信拆分
                                    for (int i = 0; i < divideMessages.size(); i++) {
                                        smsManager.sendTextMessage(phone, null, divideMessages.get(i), null, null);    //不需要返回状态，因此最后两个参数直接用null
                                    }
                                    // The success toast follows handing all parts to SmsManager,
                                    // not any delivery report.
                                    ToastUtil.show("发送成功");
                                    inputDialog.dismiss();
                                } else
                                    ToastUtil.show("手机号或内容不能为空");
                            }, v1 -> inputDialog.dismiss());
                        } else {
                            EasyPermissions.requestPermissions(MeFragment.this, "请授予APP发送短信权限", RC_SEND_SMS, sms_perms);
                            Alerter.create(getActivity()).setTitle("发送和查看信息权限说明").setText("用于联系客服和反馈信息").show();
                        }
                        break;
                    case 2:
                        startActivity(new Intent(getView().getContext(), ChatActivity.class));
                        break;
                }
            }).create();
            alertDialog.show();
        } else if (v.getId() == R.id.frag_me_ig_rep) {
            startActivity(new Intent(getView().getContext(), ReportActivity.class));
        } else if (v.getId() == R.id.frag_me_ig_about) {
            startActivity(new Intent(getView().getContext(), AboutActivity.class));
        } else if (v.getId() == R.id.frag_me_btn_exit) {
            // Logout drops the saved token, opens LoginActivity, and then passes
            // LoginActivity.class to AppManager.finishOtherActivity.
            SharedPreferencesUtil.clearToken(getActivity());
            startActivity(new Intent(getView().getContext(), LoginActivity.class));
            AppManager.getInstance().finishOtherActivity(LoginActivity.class);
        } else if (v.getId() == R.id.frag_me_tv_name || v.getId() == R.id.frag_me_iv_icon) {
            // Both the name and the avatar open InfoActivity.
            startActivity(new Intent(getView().getContext(), InfoActivity.class));
        } else if (v.getId() == R.id.frag_me_btn_del) {
            HintDialog hintDialog = new HintDialog(getActivity());
            // Must be set before showDialog, which reads the label when it builds the buttons.
            hintDialog.setConfirmText("仍要注销");
            hintDialog.showDialog(getActivity(), "警告"
                    , "注销账号将删除本账号的全部数据，请谨慎确认！"
                    , v1 -> {
                        // The user id is sent as a string, and the warning dialog is dismissed
                        // right after subscribing, before any response arrives.
                        RetrofitHelper.getInstance().create().delete_user(UserManager.getInstance().getUserId() + "")
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added to the same container, so leaving the view cancels a
                                // pending delete.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                LogUtil.i(response.getCode() + " " + response.getMessage() + " " + response.getData());
                                // Only on code 1 is the local token cleared and the app restarted
                                // at BootingActivity with the other activities finished; other
                                // codes show the server message.
                                if (response.getCode() == Constants.SUCCESS) {
                                    SharedPreferencesUtil.clearToken(MeFragment.this.getActivity());
                                    MeFragment.this.startActivity(new Intent(MeFragment.this.getActivity(), BootingActivity.class));
                                    AppManager.getInstance().finishOtherActivity(BootingActivity.class);
                                } else {
                                    showErrorDialog(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.getMessage());
                                // Transport errors here surface as a toast with the exception
                                // message, unlike the profile request, which only logs them.
                                ToastUtil.show(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        hintDialog.dismiss();
                    }
                    , v1 -> hintDialog.dismiss());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions needs the raw result to call back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast pointing to system settings appears only when a permission was permanently
        // denied; an ordinary denial is silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtil.show("请您前往本手机设置手动开启权限");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
}
