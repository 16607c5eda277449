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
import com.zennetra.passistant.tasks.pager.NoteSource;
import com.zennetra.passistant.fragment.AnimatedPagerFragment;
import com.zennetra.passistant.fragment.actionfragment.NotesActionFragment;
import com.zennetra.passistant.animation.EdgeScrollDragListener;

public final class NotesFragment extends AnimatedPagerFragment {

  /**
   * The notes adapter
   */
  private NoteSource adapter;

  /**
   * The pager
   */
  private ViewPager pager;

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
    // Inflate the root view.
    View root = inflater.inflate(R.layout.notesfragment, container, false);

    final BaseActivity parent = (BaseActivity) getActivity();
    this.pager = (ViewPager) root.findViewById(R.id.notes_pager);
    // The action fragment must already be registered in the activity's fragment manager. It
    // receives the pager so it can act on the shown pages.
    this.actionFragment = (NotesActionFragment) getFragmentManager().findFragmentById(R.id.notesactionfragment);
    this.actionFragment.viewPager = this.pager;

    this.adapter = new NoteSource(getChildFragmentManager(), parent.queryCategory("note"), parent);
    // pageWidth is set before the adapter is attached to the pager, so the first layout already
    // uses the landscape or portrait factor.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.adapter.pageWidth = 0.75f;
    } else {
      this.adapter.pageWidth = 1f;
    }
    // Loader id 0 belongs to the notes adapter. The tasks pager registers id 1, so the two ids
    // must stay distinct.
    parent.registerCategoryPager(0, this.adapter);
    this.pager.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    // The limit is twice the page count, read once here after notifyDataSetChanged. For example, 5
    // notes give a limit of 10.
    this.pager.setOffscreenPageLimit(this.adapter.getCount() * 2);
    // 70dp in pixels, passed to the drag listener and used as a negative page margin.
    int edgeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        70.0f,
        getResources().getDisplayMetrics());
    root.setOnDragListener(new EdgeScrollDragListener(parent, this.pager, edgeWidth));
    // The negative margin makes neighbouring pages overlap by the drag edge width. For example, at
    // density 2.0, 70dp is 140px and the margin is -140.
    this.pager.setPageMargin(0 - edgeWidth);
    this.pager.setOnPageChangeListener(this);

    // If a previous state is saved, set the shown page to the one that the user previously
    // viewed.
    if (state != null && state.containsKey("currentId")) {
      // A negative position is ignored, which leaves the pager on its default page.
      final int currentPos = adapter.positionOf(state.getLong("currentId"));
      if (currentPos >= 0) {
        this.pager.setCurrentItem(currentPos);
      }
    }
    return root;
  }

  /**
   * The id is only saved once the view exists. Before onCreateView both fields are null and
   * nothing is written.
   */
  @Override
  public final void onSaveInstanceState(final Bundle outstate) {
    if (pager != null && adapter != null) {
      // If the pager and adapter are defined, save the ID of the currently-shown note so
      // that the pager can be updated to show the same note when the view is recreated.
      outstate.putLong("currentId", getCurrentId());
    }
  }

  /**
   * Returns the ID of the note that is currently shown on the screen.
   */
  public final long getCurrentId() {
    // Requires onCreateView to have run, because pager and adapter are null before that.
    return adapter.getItemId(pager.getCurrentItem());
  }

}
