/*
 * Holds typed references to the views of the activity_chat layout: a RelativeLayout root with an
 * EditText, a send ImageView, a LinearLayout, a RecyclerView and a TitleLayout. The inflate
 * overloads inflate the layout and delegate to bind. bind resolves the five children in order and
 * returns a binding only when all exist. A missing child makes it throw NullPointerException with
 * that child's resource name.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound under R.id.advise_et_con; the field name follows that ID.
   */
  @NonNull
  public final EditText adviseEtCon;

  @NonNull
  public final ImageView chatIvSend;

  @NonNull
  public final LinearLayout chatLl1;

  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final TitleLayout chatTit;

  private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull EditText adviseEtCon,
      @NonNull ImageView chatIvSend, @NonNull LinearLayout chatLl1, @NonNull RecyclerView chatRv,
      @NonNull TitleLayout chatTit) {
    this.rootView = rootView;
    this.adviseEtCon = adviseEtCon;
    this.chatIvSend = chatIvSend;
    this.chatLl1 = chatLl1;
    this.chatRv = chatRv;
    this.chatTit = chatTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by ID.
    int id;
    // A break leaves id at the failing lookup's ID: for example, if advise_et_con and chat_iv_send
    // resolve but chat_ll_1 does not, the message names chat_ll_1 and the later views are never
    // searched.
    missingId: {
      id = R.id.advise_et_con;
      EditText adviseEtCon = ViewBindings.findChildViewById(rootView, id);
      if (adviseEtCon == null) {
        break missingId;
      }

      id = R.id.chat_iv_send;
      ImageView chatIvSend = ViewBindings.findChildViewById(rootView, id);
      if (chatIvSend == null) {
        break missingId;
      }

      id = R.id.chat_ll_1;
      LinearLayout chatLl1 = ViewBindings.findChildViewById(rootView, id);
      if (chatLl1 == null) {
        break missingId;
      }

      id = R.id.chat_rv;
      RecyclerView chatRv = ViewBindings.findChildViewById(rootView, id);
      if (chatRv == null) {
        break missingId;
      }

      id = R.id.chat_tit;
      TitleLayout chatTit = ViewBindings.findChildViewById(rootView, id);
      if (chatTit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityChatBinding((RelativeLayout) rootView, adviseEtCon, chatIvSend, chatLl1,
          chatRv, chatTit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
