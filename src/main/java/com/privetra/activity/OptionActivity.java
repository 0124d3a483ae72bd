/*
 * Builds a custom action bar on top of the animated activity. onCreate turns off the stock title,
 * paints the bar #f1f1f1 and inflates action_bar_option, and then setupToolbar wires its icons.
 * Which icons show is decided by overridable hooks and subclass checks. Each click goes to an
 * OptionClickListener with its own code: 0 menu, 1 right, 2 close, 3 back, 4 color. The title view
 * and the right icon are set only here, so setTitle and the menu callback depend on an action bar
 * existing at creation.
 */
package com.privetra.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.privetra.colors.R;
import com.privetra.colors.college.CollegeActivity;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.support.LongClickDispatcher;
import com.privetra.support.OptionClickListener;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TintUtils;

public abstract class OptionActivity extends AnimateActivity {
  public static final int DEFAULT_ID = 0;
  public final int backgroundColor = Color.parseColor("#f1f1f1");
  public final TaskDispatcher presenter = new TaskDispatcher(1, this);
  public TextView titleView;
  public ImageView rightIcon;
  public ImageView colorIcon;

  /**
   * Returns true only when it hid a bar that was showing; returns false when there is no bar or it
   * is already hidden.
   */
  public final boolean hideActionBar() {
    final ActionBar bar = getSupportActionBar();
    if (bar != null && bar.isShowing()) {
      bar.hide();
      return true;
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Failures while configuring the bar are swallowed; the custom-view setup below is outside
    // this try, so its errors propagate.
    try {
      ActionBar mToolBar = getSupportActionBar();
      if (mToolBar != null) {
        mToolBar.setDisplayShowTitleEnabled(false);
        mToolBar.setDisplayShowCustomEnabled(true);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
          actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
      }
    } catch (Throwable ex) {
    }

    final ActionBar mToolBar = getSupportActionBar();
    if (mToolBar != null) {
      mToolBar.setCustomView(R.layout.action_bar_option);
      final View customView = mToolBar.getCustomView();
      // Assumes the custom view's parent is a Toolbar; zero content insets let the custom layout
      // span the whole bar width.
      final Toolbar toolbar = (Toolbar) customView.getParent();
      toolbar.setContentInsetsAbsolute(0, 0);
      titleView = customView.findViewById(R.id.bar_title);
      titleView.setOnLongClickListener(new LongClickDispatcher(0, this));
      // Must follow setCustomView, since setupToolbar finds each icon inside the custom view.
      setupToolbar();
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Before setupToolbar has found the right icon, this falls back to the framework menu.
    // Afterwards it only refreshes the icon and returns true without calling super.
    if (rightIcon == null) return super.onCreateOptionsMenu(menu);
    TintUtils.tintView(rightIcon, Color.BLACK);
    rightIcon.setImageResource(getMenuIconRes());
    return true;
  }

  public final void setupToolbar() {
    final ActionBar mToolBar = getSupportActionBar();
    if (mToolBar == null) return;
    final View customView = mToolBar.getCustomView();
    if (customView == null) return;
    // setupToolbar always shows the menu icon, and clicks on it send code 0.
    ImageView menuIcon = customView.findViewById(R.id.bar_menu);
    menuIcon.setVisibility(View.VISIBLE);
    TintUtils.tintView(menuIcon, Color.BLACK);
    menuIcon.setImageResource(R.drawable.ic_menu);
    menuIcon.setOnClickListener(new OptionClickListener(this, 0));
    colorIcon = customView.findViewById(R.id.bar_color);
    // The color icon is shown only in MultiColorActivity and RecImageActivity (which adds a
    // custom image through it) and is hidden everywhere else.
    if (this instanceof MultiColorActivity || this instanceof RecImageActivity) {
      colorIcon.setVisibility(View.VISIBLE);
      if (colorIcon != null) {
        TintUtils.tintView(colorIcon, Color.BLACK);
      }
      colorIcon.setImageResource(getColorIconRes());
      colorIcon.setOnClickListener(new OptionClickListener(this, 4));
    } else {
      colorIcon.setVisibility(View.GONE);
    }
    rightIcon = customView.findViewById(R.id.bar_right);
    if (rightIcon != null) {
      TintUtils.tintView(rightIcon, Color.BLACK);
    }
    rightIcon.setImageResource(getMenuIconRes());
    // By default only CollegeActivity and its subclasses hide the right icon.
    if (isRightIconHidden()) {
      rightIcon.setVisibility(View.GONE);
    } else {
      rightIcon.setVisibility(View.VISIBLE);
      rightIcon.setOnClickListener(new OptionClickListener(this, 1));
    }
    ImageView backIcon = customView.findViewById(R.id.bar_back);
    // By default the back icon shows only in GradientActivity and its subclasses.
    if (isLeftIconHidden()) {
      backIcon.setVisibility(View.GONE);
    } else {
      backIcon.setVisibility(View.VISIBLE);
      TintUtils.tintView(backIcon, Color.BLACK);
      backIcon.setImageResource(getBackIconRes());
      backIcon.setOnClickListener(new OptionClickListener(this, 3));
    }
    ImageView closeIcon = customView.findViewById(R.id.bar_close);
    // The default hook always hides this icon; a subclass that shows it gets the back drawable
    // unless it overrides getCloseIconRes.
    if (isExtraIconHidden()) {
      closeIcon.setVisibility(View.GONE);
    } else {
      closeIcon.setVisibility(View.VISIBLE);
      TintUtils.tintView(closeIcon, Color.BLACK);
      closeIcon.setImageResource(getCloseIconRes());
      closeIcon.setOnClickListener(new OptionClickListener(this, 2));
    }
  }

  public void onCloseIconClick() {
  }

  public void onExtraClick(View v) {
  }

  public int getBackIconRes() {
    return R.drawable.ic_bar_back;
  }

  public int getCloseIconRes() {
    return R.drawable.ic_bar_back;
  }

  public int getMenuIconRes() {
    return R.drawable.ic_bar_more;
  }

  public int getColorIconRes() {
    return R.drawable.ic_bar_color;
  }

  public boolean isRightIconHidden() {
    return this instanceof CollegeActivity;
  }

  public boolean isLeftIconHidden() {
    return !(this instanceof GradientActivity);
  }

  public boolean isExtraIconHidden() {
    return true;
  }

  public void onColorIconClick() {
  }

  public abstract boolean onRightIconClick(View view);

  public abstract boolean onNavigationClick(View view);

  public final void applyBarColor() {
    final ActionBar toolbar = getSupportActionBar();
    if (toolbar == null) {
      return;
    }
    // One drawable instance backs both the main and the split bar.
    final ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
    toolbar.setBackgroundDrawable(colorDrawable);
    toolbar.setSplitBackgroundDrawable(colorDrawable);
  }

  @Override
  public final void setTitle(int title) {
    // The string is resolved here and routed through setToolbarTitle, so the custom title view and
    // the activity title stay in step.
    setToolbarTitle(getString(title));
  }

  public final void setToolbarTitle(String title) {
    // Needs titleView, which onCreate sets only when an action bar exists.
    titleView.setText(title);
    super.setTitle(title);
  }

  public final boolean showActionBar() {
    // Mirror of hideActionBar: returns true only when it showed a hidden bar.
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null && !actionBar.isShowing()) {
      actionBar.show();
      return true;
    }
    return false;
  }

}
