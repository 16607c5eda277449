package com.zennetra.passistant.fragment.alarms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.views.alarm.TextTime;

/**
 * Our view holder pattern
 * */
public final class AlarmViewHolder {
  
  /**
   * The owner of this holder
   * */
  final AlarmListController owner;

  /**
   * The alarm
   * */
  Alarm alarm;

  /**
   * The complete line
   * */
  LinearLayout container;

  /**
   * The label view
   * */
  TextView labelView;

  /**
   * The date view
   * */
  TextView dateView;

  /**
   * The first panel
   * */
  View summaryPanel;

  /**
   * The expand icon
   * */
  ImageView expandIcon;

  /**
   * The details view
   * */
  View detailsView;

  /**
   * The repeat view
   * */
  TextView repeatView;

  /**
   * The second panel
   * */
  View panelTwo;

  /**
   * The third panel
   * */
  View panelThree;

  /**
   * The name label
   * */
  TextView nameView;

  /**
   * The fourth panel
   * */
  View panelFour;

  /**
   * The collapse arrow
   * */
  View collapseButton;

  /**
   * The time displayed
   * */
  TextTime timeView;

  /**
   * The enabled switch
   * */
  Switch enabledSwitch;

  /**
   * The weekday check box
   * */
  CheckBox weekdayCheck;

  /**
   * The vibrate toggle
   * */
  CheckBox vibrateCheck;

  /**
   * The layout that contains the days
   * */
  LinearLayout daysLayout;

  /**
   * The 7 containers for the days of the week
   * */
  ViewGroup[] dayLayouts;

  /**
   * The seven toggles for the days
   * */
  ToggleButton[] dayToggles;

  /**
   * Default constructor
   * */
  public AlarmViewHolder(final AlarmListController owner) {
    // Only owner is final. The alarm and all view references are assigned after construction, when
    // the row layout is bound.
    this.owner = owner;
    // Both arrays hold one slot per weekday, indexes 0 to 6. Every entry stays null until the
    // row's day views are assigned.
    this.dayLayouts = new ViewGroup[7];
    this.dayToggles = new ToggleButton[7];
  }
}
