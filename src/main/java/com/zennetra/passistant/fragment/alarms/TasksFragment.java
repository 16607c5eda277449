package com.zennetra.passistant.fragment.alarms;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.tasks.pager.TaskSource;
import com.zennetra.passistant.fragment.AnimatedPagerFragment;
import com.zennetra.passistant.fragment.actionfragment.TasksActionFragment;
import com.zennetra.passistant.animation.EdgeScrollDragListener;

public final class TasksFragment extends AnimatedPagerFragment {

  /**
   * The tasks adapter
   */
  private TaskSource adapter;

  private ViewPager pager;

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
    // Inflate the root view.
    View root = inflater.inflate(R.layout.tasksfragment, container, false);

    final BaseActivity parent = (BaseActivity) getActivity();
    this.pager = (ViewPager) root.findViewById(R.id.tasks_pager);
    // The tasks action fragment must already be registered in the activity's fragment manager. It
    // is handed the pager to act on.
    this.actionFragment = (TasksActionFragment) getFragmentManager().findFragmentById(R.id.tasksactionfragment);
    this.actionFragment.viewPager = this.pager;

    this.adapter = new TaskSource(getChildFragmentManager(), parent.queryCategory("task"), parent);
    // pageWidth is set before setAdapter, so the first layout already uses 0.75 in landscape or 1
    // in portrait.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.adapter.pageWidth = 0.75f;
    } else {
      this.adapter.pageWidth = 1f;
    }
    // Loader id 1 belongs to the tasks adapter. The notes pager uses id 0.
    parent.registerCategoryPager(1, this.adapter);
    this.pager.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    // Twice the page count, fixed at creation. For example, 4 tasks give an offscreen limit of 8.
    this.pager.setOffscreenPageLimit(this.adapter.getCount() * 2);
    // 70dp in pixels, passed to the drag listener and used as a negative page margin.
    int edgeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        70.0f,
        getResources().getDisplayMetrics());
    root.setOnDragListener(new EdgeScrollDragListener(parent, this.pager, edgeWidth));
    // Pages overlap by the drag edge width. For example, 70dp at density 1.5 is 105px, giving a
    // -105 margin.
    this.pager.setPageMargin(0 - edgeWidth);
    this.pager.setOnPageChangeListener(this);

    // If a previous state is saved, set the shown page to the one that the user previously
    // viewed.
    if (state != null && state.containsKey("currentId")) {
      // A negative position is ignored and the pager stays on its default page.
      final int currentPos = adapter.positionOf(state.getLong("currentId"));
      if (currentPos >= 0) {
        this.pager.setCurrentItem(currentPos);
      }
    }
    return root;
  }

  /**
   * Nothing is written before onCreateView, since pager and adapter are still null then.
   */
  @Override
  public final void onSaveInstanceState(final Bundle outstate) {
    if (pager != null && adapter != null) {
      // If the pager and adapter are defined, save the ID of the currently-shown task so
      // that the pager can be updated to show the same task when the view is recreated.
      outstate.putLong("currentId", getCurrentId());
    }
  }

  /**
   * Returns the ID of the task that is currently shown on the screen.
   */
  public final long getCurrentId() {
    // Valid only after onCreateView has assigned pager and adapter.
    return adapter.getItemId(pager.getCurrentItem());
  }

}
