/*
 * Gives typed, non-null access to the root LinearLayoutCompat and 22 child views of the
 * activity_course_play layout. Callers get an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or by calling bind directly on a view tree already
 * built from that layout. bind looks up every view by id before the private constructor runs. An
 * instance therefore exists only when all 22 views were found; otherwise bind throws, naming the
 * first absent id. The references are fixed at construction and never change afterwards.
 */
package com.example.administrator.zahbzayxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.zahbzayxy.R;
import com.example.administrator.zahbzayxy.player.widget.CCPlayerView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCoursePlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CCPlayerView ccPlayerView;

  @NonNull
  public final RelativeLayout containerMedia;

  @NonNull
  public final AppCompatImageView ivCenterPlay;

  @NonNull
  public final AppCompatImageView ivFullscreen;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final AppCompatImageView ivTopBack;

  @NonNull
  public final AppCompatImageView ivTopDownloadPlay;

  @NonNull
  public final AppCompatImageView ivTopMenu;

  @NonNull
  public final AppCompatImageView ivVideoNext;

  @NonNull
  public final AppCompatImageView ivVideoPre;

  @NonNull
  public final ProgressBar pbBuffering;

  @NonNull
  public final LinearLayout playerBottomLayout;

  @NonNull
  public final LinearLayout playerTopLayout;

  @NonNull
  public final AppCompatSeekBar sbProgress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvDefinition;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTopVideoTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that only bind builds an instance, and only after it has checked every argument for
   * null; the arguments are stored as given with no further checks.
   */
  private ActivityCoursePlayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CCPlayerView ccPlayerView, @NonNull RelativeLayout containerMedia,
      @NonNull AppCompatImageView ivCenterPlay, @NonNull AppCompatImageView ivFullscreen,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivPlayPause,
      @NonNull AppCompatImageView ivTopBack, @NonNull AppCompatImageView ivTopDownloadPlay,
      @NonNull AppCompatImageView ivTopMenu, @NonNull AppCompatImageView ivVideoNext,
      @NonNull AppCompatImageView ivVideoPre, @NonNull ProgressBar pbBuffering,
      @NonNull LinearLayout playerBottomLayout, @NonNull LinearLayout playerTopLayout,
      @NonNull AppCompatSeekBar sbProgress, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvCurrentTime, @NonNull AppCompatTextView tvDefinition,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTopVideoTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ccPlayerView = ccPlayerView;
    this.containerMedia = containerMedia;
    this.ivCenterPlay = ivCenterPlay;
    this.ivFullscreen = ivFullscreen;
    this.ivLock = ivLock;
    this.ivPlayPause = ivPlayPause;
    this.ivTopBack = ivTopBack;
    this.ivTopDownloadPlay = ivTopDownloadPlay;
    this.ivTopMenu = ivTopMenu;
    this.ivVideoNext = ivVideoNext;
    this.ivVideoPre = ivVideoPre;
    this.pbBuffering = pbBuffering;
    this.playerBottomLayout = playerBottomLayout;
    this.playerTopLayout = playerTopLayout;
    this.sbProgress = sbProgress;
    this.tabLayout = tabLayout;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDefinition = tvDefinition;
    this.tvDuration = tvDuration;
    this.tvTips = tvTips;
    this.tvTopVideoTitle = tvTopVideoTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same outer view that bind received; every public field refers to a view found
   * beneath it.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from XML are not resolved against
   * any container and the root is attached to nothing; the caller must place it in a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, because inflating with attachToRoot true
    // would return the parent instead of the layout's own root, and bind needs that root. Passing
    // parent still lets the root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.activity_course_play, parent, false);
    // Attaching happens only after inflation, adding the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from activity_course_play, not only one inflated here; the view
   * must be a LinearLayoutCompat or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityCoursePlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is assigned before each lookup so that, when a break leaves this block, it still holds
    // the id that failed and the code after the block can name it.
    missingId: {
      // The checks run in a fixed order: if both cc_player_view and view_pager are missing, only
      // cc_player_view is reported, since the first break skips every later lookup.
      id = R.id.cc_player_view;
      // The lookup searches the descendants of rootView but not rootView itself. Its generic
      // return needs no cast here, so a view of an unexpected class under this id fails at the
      // assignment.
      CCPlayerView ccPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ccPlayerView == null) {
        break missingId;
      }

      id = R.id.container_media;
      RelativeLayout containerMedia = ViewBindings.findChildViewById(rootView, id);
      if (containerMedia == null) {
        break missingId;
      }

      id = R.id.iv_center_play;
      AppCompatImageView ivCenterPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterPlay == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      AppCompatImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      AppCompatImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.iv_top_download_play;
      AppCompatImageView ivTopDownloadPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDownloadPlay == null) {
        break missingId;
      }

      id = R.id.iv_top_menu;
      AppCompatImageView ivTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMenu == null) {
        break missingId;
      }

      id = R.id.iv_video_next;
      AppCompatImageView ivVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoNext == null) {
        break missingId;
      }

      id = R.id.iv_video_pre;
      AppCompatImageView ivVideoPre = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPre == null) {
        break missingId;
      }

      id = R.id.pb_buffering;
      ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
      if (pbBuffering == null) {
        break missingId;
      }

      id = R.id.player_bottom_layout;
      LinearLayout playerBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerBottomLayout == null) {
        break missingId;
      }

      id = R.id.player_top_layout;
      LinearLayout playerTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerTopLayout == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      AppCompatSeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      AppCompatTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      AppCompatTextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_top_video_title;
      AppCompatTextView tvTopVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopVideoTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null views, which is why every field can be
      // marked NonNull.
      return new ActivityCoursePlayBinding((LinearLayoutCompat) rootView, ccPlayerView,
          containerMedia, ivCenterPlay, ivFullscreen, ivLock, ivPlayPause, ivTopBack,
          ivTopDownloadPlay, ivTopMenu, ivVideoNext, ivVideoPre, pbBuffering, playerBottomLayout,
          playerTopLayout, sbProgress, tabLayout, tvCurrentTime, tvDefinition, tvDuration, tvTips,
          tvTopVideoTitle, viewPager);
    }
    // getResourceName yields the full package:type/entry name, so a missing tab_layout gives a
    // message ending in id/tab_layout with the app package in front.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
