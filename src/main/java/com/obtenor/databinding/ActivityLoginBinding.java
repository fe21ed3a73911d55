/*
 * Holds typed references to the RelativeLayout root of the activity_login layout and to its 14
 * child views found by ID: two buttons, a checkbox, two cards, two text fields, an image, four
 * labels and two plain views. inflate builds the tree from the layout and passes it to bind, and
 * bind can also be called on a tree that already exists. bind looks each ID up in turn and builds
 * an instance through the private constructor only when all of them are present. Otherwise it
 * throws with the name of the first missing ID.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * bind casts the view it is given to this type, so a layout whose root is not a RelativeLayout
     * makes binding fail with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button loginBtnLogin;

    @NonNull
    public final Button loginBtnSms;

    @NonNull
    public final CheckBox loginCbAgreement;

    /**
     * CardView from the AndroidX cardview library; the view with this ID must be that class or a
     * subclass, or the typed lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final CardView loginCdInput;

    @NonNull
    public final CardView loginCdLogo;

    /**
     * Holds a reference to the live view, so reading its text later gives what is shown at that
     * moment, not a value captured when bind ran.
     */
    @NonNull
    public final EditText loginEtPhone;

    @NonNull
    public final EditText loginEtPsw;

    @NonNull
    public final ImageView loginIvBack;

    @NonNull
    public final TextView loginTvPsw;

    @NonNull
    public final TextView loginTvSubtit;

    @NonNull
    public final TextView loginTvTit;

    @NonNull
    public final TextView loginTvWay;

    @NonNull
    public final View loginVAgreement;

    @NonNull
    public final View loginVBg;

    /**
     * Private, so instances exist only through bind, and only after all 14 views were found.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtnLogin,
            @NonNull Button loginBtnSms, @NonNull CheckBox loginCbAgreement, @NonNull CardView loginCdInput,
            @NonNull CardView loginCdLogo, @NonNull EditText loginEtPhone, @NonNull EditText loginEtPsw,
            @NonNull ImageView loginIvBack, @NonNull TextView loginTvPsw, @NonNull TextView loginTvSubtit,
            @NonNull TextView loginTvTit, @NonNull TextView loginTvWay, @NonNull View loginVAgreement,
            @NonNull View loginVBg) {
        this.rootView = rootView;
        this.loginBtnLogin = loginBtnLogin;
        this.loginBtnSms = loginBtnSms;
        this.loginCbAgreement = loginCbAgreement;
        this.loginCdInput = loginCdInput;
        this.loginCdLogo = loginCdLogo;
        this.loginEtPhone = loginEtPhone;
        this.loginEtPsw = loginEtPsw;
        this.loginIvBack = loginIvBack;
        this.loginTvPsw = loginTvPsw;
        this.loginTvSubtit = loginTvSubtit;
        this.loginTvTit = loginTvTit;
        this.loginTvWay = loginTvWay;
        this.loginVAgreement = loginVAgreement;
        this.loginVBg = loginVBg;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent; the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching. With true, LayoutInflater would return the parent, and
        // bind would look up IDs under the parent and cast it. The parent still supplies layout
        // parameters for the new root.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // On a missing view, id keeps the ID that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, so control reaches
        // the throw with id set to the first ID in this order that was not found.
        missingId: {
            id = R.id.login_btn_login;
            // findChildViewById searches below rootView and returns null when no view there has
            // this ID.
            Button loginBtnLogin = ViewBindings.findChildViewById(rootView, id);
            if (loginBtnLogin == null) {
                break missingId;
            }

            id = R.id.login_btn_sms;
            Button loginBtnSms = ViewBindings.findChildViewById(rootView, id);
            if (loginBtnSms == null) {
                break missingId;
            }

            id = R.id.login_cb_agreement;
            CheckBox loginCbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (loginCbAgreement == null) {
                break missingId;
            }

            id = R.id.login_cd_input;
            CardView loginCdInput = ViewBindings.findChildViewById(rootView, id);
            if (loginCdInput == null) {
                break missingId;
            }

            id = R.id.login_cd_logo;
            CardView loginCdLogo = ViewBindings.findChildViewById(rootView, id);
            if (loginCdLogo == null) {
                break missingId;
            }

            id = R.id.login_et_phone;
            EditText loginEtPhone = ViewBindings.findChildViewById(rootView, id);
            if (loginEtPhone == null) {
                break missingId;
            }

            id = R.id.login_et_psw;
            EditText loginEtPsw = ViewBindings.findChildViewById(rootView, id);
            if (loginEtPsw == null) {
                break missingId;
            }

            id = R.id.login_iv_back;
            ImageView loginIvBack = ViewBindings.findChildViewById(rootView, id);
            if (loginIvBack == null) {
                break missingId;
            }

            id = R.id.login_tv_psw;
            TextView loginTvPsw = ViewBindings.findChildViewById(rootView, id);
            if (loginTvPsw == null) {
                break missingId;
            }

            id = R.id.login_tv_subtit;
            TextView loginTvSubtit = ViewBindings.findChildViewById(rootView, id);
            if (loginTvSubtit == null) {
                break missingId;
            }

            id = R.id.login_tv_tit;
            TextView loginTvTit = ViewBindings.findChildViewById(rootView, id);
            if (loginTvTit == null) {
                break missingId;
            }

            id = R.id.login_tv_way;
            TextView loginTvWay = ViewBindings.findChildViewById(rootView, id);
            if (loginTvWay == null) {
                break missingId;
            }

            id = R.id.login_v_agreement;
            View loginVAgreement = ViewBindings.findChildViewById(rootView, id);
            if (loginVAgreement == null) {
                break missingId;
            }

            id = R.id.login_v_bg;
            View loginVBg = ViewBindings.findChildViewById(rootView, id);
            if (loginVBg == null) {
                break missingId;
            }

            // Reached only when all 14 lookups found their views.
            return new ActivityLoginBinding((RelativeLayout) rootView, loginBtnLogin, loginBtnSms, loginCbAgreement,
                    loginCdInput, loginCdLogo, loginEtPhone, loginEtPsw, loginIvBack, loginTvPsw, loginTvSubtit,
                    loginTvTit, loginTvWay, loginVAgreement, loginVBg);
        }
        // Turns the numeric ID into its resource name in package:type/entry form. For example, if
        // login_btn_login is present but login_btn_sms is not, the message names id/login_btn_sms.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
