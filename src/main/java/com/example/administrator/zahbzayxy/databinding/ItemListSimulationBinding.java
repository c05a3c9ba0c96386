/*
 * Binds the item_list_simulation layout, whose root is a CardView holding four ImageViews, three
 * TextViews, two BorderTextViews and one plain View. bind looks up all ten by id in declaration
 * order and either returns a binding with every reference set or throws for the first one missing.
 * The inflate methods create the view tree and then delegate to bind. When a parent is given with
 * attachToParent false, the card gets layout parameters built for that container without being
 * added to it.
 */
package com.example.administrator.zahbzayxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.administrator.zahbzayxy.R;
import com.example.administrator.zahbzayxy.widget.BorderTextView;

public final class ItemListSimulationBinding implements ViewBinding {
  /**
   * The CardView root; getRoot returns it, and all ten public fields refer to views inside it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivErrorQuestion;

  @NonNull
  public final ImageView ivOrderTest;

  @NonNull
  public final ImageView ivQuestionSearch;

  @NonNull
  public final ImageView ivSimulationExam;

  @NonNull
  public final TextView tvExamRecord;

  @NonNull
  public final TextView tvTimeLimit;

  /**
   * Declared as BorderTextView, so the view with id tv_tip_exam must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final BorderTextView tvTipExam;

  @NonNull
  public final BorderTextView tvTipTest;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so a view of any class under view_line passes the check.
   */
  @NonNull
  public final View viewLine;

  private ItemListSimulationBinding(@NonNull CardView rootView,
      @NonNull ImageView ivErrorQuestion, @NonNull ImageView ivOrderTest,
      @NonNull ImageView ivQuestionSearch, @NonNull ImageView ivSimulationExam,
      @NonNull TextView tvExamRecord, @NonNull TextView tvTimeLimit, @NonNull BorderTextView tvTipExam,
      @NonNull BorderTextView tvTipTest, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivErrorQuestion = ivErrorQuestion;
    this.ivOrderTest = ivOrderTest;
    this.ivQuestionSearch = ivQuestionSearch;
    this.ivSimulationExam = ivSimulationExam;
    this.tvExamRecord = tvExamRecord;
    this.tvTimeLimit = tvTimeLimit;
    this.tvTipExam = tvTipExam;
    this.tvTipTest = tvTipTest;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so bind still receives the CardView itself. Adding
    // it to parent happens only on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSimulationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Ten lookups follow in a fixed order; a failure at any of them leaves the block at once, so
      // later views are neither searched for nor reported.
      id = R.id.iv_error_question;
      ImageView ivErrorQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorQuestion == null) {
        break missingId;
      }

      id = R.id.iv_order_test;
      ImageView ivOrderTest = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderTest == null) {
        break missingId;
      }

      id = R.id.iv_question_search;
      ImageView ivQuestionSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionSearch == null) {
        break missingId;
      }

      id = R.id.iv_simulation_exam;
      ImageView ivSimulationExam = ViewBindings.findChildViewById(rootView, id);
      if (ivSimulationExam == null) {
        break missingId;
      }

      id = R.id.tv_exam_record;
      TextView tvExamRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvExamRecord == null) {
        break missingId;
      }

      id = R.id.tv_time_limit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.tv_tip_exam;
      BorderTextView tvTipExam = ViewBindings.findChildViewById(rootView, id);
      if (tvTipExam == null) {
        break missingId;
      }

      id = R.id.tv_tip_test;
      BorderTextView tvTipTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last check: reaching the return below means all ten views were present.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemListSimulationBinding((CardView) rootView, ivErrorQuestion, ivOrderTest,
          ivQuestionSearch, ivSimulationExam, tvExamRecord, tvTimeLimit, tvTipExam, tvTipTest,
          tvTitle, viewLine);
    }
    // The message carries the full resource name, so a missing tv_title produces one ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
