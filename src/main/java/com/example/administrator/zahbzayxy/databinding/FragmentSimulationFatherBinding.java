/*
 * Binds the fragment_simulation_father layout: a LinearLayoutCompat root with a TabLayout held as
 * examTab and a ViewPager2. bind checks exam_tab, then view_pager2, and constructs the binding
 * only when both exist. inflate is a shortcut that builds the layout first and then calls bind.
 */
package com.example.administrator.zahbzayxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.administrator.zahbzayxy.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSimulationFatherBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; both public fields refer to views beneath it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TabLayout examTab;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentSimulationFatherBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabLayout examTab, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.examTab = examTab;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimulationFatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so attaching the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimulationFatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simulation_father, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimulationFatherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // If exam_tab is missing, view_pager2 is never looked up and the message names exam_tab.
      id = R.id.exam_tab;
      TabLayout examTab = ViewBindings.findChildViewById(rootView, id);
      if (examTab == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FragmentSimulationFatherBinding((LinearLayoutCompat) rootView, examTab,
          viewPager2);
    }
    // getResourceName turns the numeric id back into its package-qualified name for the message; a
    // missing view_pager2, for example, yields a name ending in id/view_pager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
