/*
 * Supplies a pager page that shows only the inflated calendar layout and adds nothing else to the
 * animated pager fragment base.
 */
package com.zennetra.passistant.fragment.alarms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.R;
import com.zennetra.passistant.fragment.AnimatedPagerFragment;

public final class CalendarFragment extends AnimatedPagerFragment {


  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    // Passing false leaves attaching the view to the container to the caller.
    return inflater.inflate(R.layout.calendarfragment, container, false);
  }

}
