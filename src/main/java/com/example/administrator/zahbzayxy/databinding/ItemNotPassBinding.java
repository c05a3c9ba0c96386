/*
 * Gives typed access to the views of the item_not_pass layout. Either inflate overload creates the
 * layout and passes its root to bind, which looks up each required child by ID in a fixed order. A
 * binding is built only when every lookup succeeds; otherwise bind throws. The object keeps only
 * these view references and returns the root through getRoot.
 */
package com.example.administrator.zahbzayxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.administrator.zahbzayxy.R;
import com.example.administrator.zahbzayxy.widget.BorderTextView;

public final class ItemNotPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView examItemEnterImg;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView libExamAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvExamAccount;

  @NonNull
  public final TextView tvExamRecode;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  /**
   * Uses the app's BorderTextView widget, so the tv_tip_exam element must be of that class for the
   * lookup in bind to be assigned here.
   */
  @NonNull
  public final BorderTextView tvTipExam;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXie;

  private ItemNotPassBinding(@NonNull LinearLayout rootView, @NonNull ImageView examItemEnterImg,
      @NonNull ImageView imgIcon, @NonNull TextView libExamAccount, @NonNull TextView tvAccount,
      @NonNull TextView tvExamAccount, @NonNull TextView tvExamRecode, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull BorderTextView tvTipExam, @NonNull TextView tvTitle,
      @NonNull TextView tvXie) {
    this.rootView = rootView;
    this.examItemEnterImg = examItemEnterImg;
    this.imgIcon = imgIcon;
    this.libExamAccount = libExamAccount;
    this.tvAccount = tvAccount;
    this.tvExamAccount = tvExamAccount;
    this.tvExamRecode = tvExamRecode;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTipExam = tvTipExam;
    this.tvTitle = tvTitle;
    this.tvXie = tvXie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the parent only supplies layout params, then
    // adds the view separately below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_not_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw.
    // Only the first missing view in this order is reported. For example, if img_icon is absent,
    // id still equals R.id.img_icon when the block exits.
    missingId: {
      id = R.id.exam_item_enter_img;
      // Searches the descendants of rootView for the ID and yields null when none matches.
      ImageView examItemEnterImg = ViewBindings.findChildViewById(rootView, id);
      if (examItemEnterImg == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lib_exam_account;
      TextView libExamAccount = ViewBindings.findChildViewById(rootView, id);
      if (libExamAccount == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_exam_account;
      TextView tvExamAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvExamAccount == null) {
        break missingId;
      }

      id = R.id.tv_exam_recode;
      TextView tvExamRecode = ViewBindings.findChildViewById(rootView, id);
      if (tvExamRecode == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_exam;
      BorderTextView tvTipExam = ViewBindings.findChildViewById(rootView, id);
      if (tvTipExam == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xie;
      TextView tvXie = ViewBindings.findChildViewById(rootView, id);
      if (tvXie == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view.
      return new ItemNotPassBinding((LinearLayout) rootView, examItemEnterImg, imgIcon,
          libExamAccount, tvAccount, tvExamAccount, tvExamRecode, tvState, tvTime, tvTipExam,
          tvTitle, tvXie);
    }
    // Turns the numeric ID into its resource name for the exception message, so a caller never
    // receives a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
