/*
 * Binds the fragment_me layout, holding fourteen child views as final fields, four of them the
 * app's ItemGroup widgets. inflate creates the tree and hands its root to bind. bind looks up each
 * child in field order, and the first one missing ends the search with an exception that carries
 * its resource name. After a successful bind the holder is fixed, and getRoot returns the
 * RelativeLayout root for the caller to attach or return.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.ItemGroup;

/**
 * The constructor is private, so bind is the only way to get an instance, and a returned instance
 * always has all fourteen views present.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragMeBtnDel;

  @NonNull
  public final Button fragMeBtnExit;

  @NonNull
  public final CardView fragMeCd;

  /**
   * The four ItemGroup fields are app-defined views, and the layout must declare each as ItemGroup
   * or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ItemGroup fragMeIgAbout;

  @NonNull
  public final ItemGroup fragMeIgContact;

  @NonNull
  public final ItemGroup fragMeIgRep;

  @NonNull
  public final ItemGroup fragMeIgSafe;

  @NonNull
  public final ImageView fragMeIvIcon;

  @NonNull
  public final ImageView fragMeIvIdentity;

  /**
   * Kept as LinearLayout rather than a generic View, so callers can use its layout methods without
   * casting.
   */
  @NonNull
  public final LinearLayout fragMeLlOrder;

  @NonNull
  public final LinearLayout fragMeLlPack;

  @NonNull
  public final TextView fragMeTvAna;

  @NonNull
  public final TextView fragMeTvIdentity;

  @NonNull
  public final TextView fragMeTvName;

  /**
   * Assigns the fields and performs no checks; bind guarantees every argument is non-null before
   * calling.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView, @NonNull Button fragMeBtnDel,
      @NonNull Button fragMeBtnExit, @NonNull CardView fragMeCd,
      @NonNull ItemGroup fragMeIgAbout, @NonNull ItemGroup fragMeIgContact,
      @NonNull ItemGroup fragMeIgRep, @NonNull ItemGroup fragMeIgSafe,
      @NonNull ImageView fragMeIvIcon, @NonNull ImageView fragMeIvIdentity,
      @NonNull LinearLayout fragMeLlOrder, @NonNull LinearLayout fragMeLlPack,
      @NonNull TextView fragMeTvAna, @NonNull TextView fragMeTvIdentity,
      @NonNull TextView fragMeTvName) {
    this.rootView = rootView;
    this.fragMeBtnDel = fragMeBtnDel;
    this.fragMeBtnExit = fragMeBtnExit;
    this.fragMeCd = fragMeCd;
    this.fragMeIgAbout = fragMeIgAbout;
    this.fragMeIgContact = fragMeIgContact;
    this.fragMeIgRep = fragMeIgRep;
    this.fragMeIgSafe = fragMeIgSafe;
    this.fragMeIvIcon = fragMeIvIcon;
    this.fragMeIvIdentity = fragMeIvIdentity;
    this.fragMeLlOrder = fragMeLlOrder;
    this.fragMeLlPack = fragMeLlPack;
    this.fragMeTvAna = fragMeTvAna;
    this.fragMeTvIdentity = fragMeTvIdentity;
    this.fragMeTvName = fragMeTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ width and height attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching LayoutParams while
    // still returning the inflated root, not the parent, for bind.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Attaches only on request; a null parent with attachToParent true throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The checks follow field order, from frag_me_btn_del through frag_me_tv_name. Example: if
    // frag_me_cd and frag_me_tv_name are both missing, the search stops at the card view, and only
    // frag_me_cd is named.
    missingId: {
      id = R.id.frag_me_btn_del;
      Button fragMeBtnDel = ViewBindings.findChildViewById(rootView, id);
      if (fragMeBtnDel == null) {
        break missingId;
      }

      id = R.id.frag_me_btn_exit;
      Button fragMeBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (fragMeBtnExit == null) {
        break missingId;
      }

      id = R.id.frag_me_cd;
      // The CardView type comes from androidx.cardview, so the layout's view under this ID must be
      // that class for the assignment to pass.
      CardView fragMeCd = ViewBindings.findChildViewById(rootView, id);
      if (fragMeCd == null) {
        break missingId;
      }

      id = R.id.frag_me_ig_about;
      ItemGroup fragMeIgAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIgAbout == null) {
        break missingId;
      }

      id = R.id.frag_me_ig_contact;
      ItemGroup fragMeIgContact = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIgContact == null) {
        break missingId;
      }

      id = R.id.frag_me_ig_rep;
      ItemGroup fragMeIgRep = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIgRep == null) {
        break missingId;
      }

      id = R.id.frag_me_ig_safe;
      ItemGroup fragMeIgSafe = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIgSafe == null) {
        break missingId;
      }

      id = R.id.frag_me_iv_icon;
      ImageView fragMeIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIvIcon == null) {
        break missingId;
      }

      id = R.id.frag_me_iv_identity;
      ImageView fragMeIvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (fragMeIvIdentity == null) {
        break missingId;
      }

      id = R.id.frag_me_ll_order;
      LinearLayout fragMeLlOrder = ViewBindings.findChildViewById(rootView, id);
      if (fragMeLlOrder == null) {
        break missingId;
      }

      id = R.id.frag_me_ll_pack;
      LinearLayout fragMeLlPack = ViewBindings.findChildViewById(rootView, id);
      if (fragMeLlPack == null) {
        break missingId;
      }

      id = R.id.frag_me_tv_ana;
      TextView fragMeTvAna = ViewBindings.findChildViewById(rootView, id);
      if (fragMeTvAna == null) {
        break missingId;
      }

      id = R.id.frag_me_tv_identity;
      TextView fragMeTvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (fragMeTvIdentity == null) {
        break missingId;
      }

      id = R.id.frag_me_tv_name;
      TextView fragMeTvName = ViewBindings.findChildViewById(rootView, id);
      if (fragMeTvName == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups found a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentMeBinding((RelativeLayout) rootView, fragMeBtnDel, fragMeBtnExit, fragMeCd,
          fragMeIgAbout, fragMeIgContact, fragMeIgRep, fragMeIgSafe, fragMeIvIcon, fragMeIvIdentity,
          fragMeLlOrder, fragMeLlPack, fragMeTvAna, fragMeTvIdentity, fragMeTvName);
    }
    // Resolves the last attempted ID to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID does not exist in those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a half-filled holder, so no field is ever null after
    // bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
