/*
 * Shows the notes of one category in a list fragment, padding its root view by mode and wiring the
 * list again on every resume. onResume sets up pull-to-refresh with a NoteRefreshListener, adds a
 * footer, and builds a ListActionController for drag actions. It takes a NoteAdapter from
 * MainActivity's per-category cache, or creates one and stores it there. When that adapter has no
 * cursor, a NoteCursorTask is started for it and the activity is told notes are loading.
 * showDetails loads the tapped note by id and swaps in a NoteDetailFragment on the back stack.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.BaseViewHolder;
import com.zennetra.passistant.adapters.NoteAdapter;
import com.zennetra.passistant.animation.DragStartListener;
import com.zennetra.passistant.animation.ListActionController;
import com.zennetra.passistant.animation.ScrollHideListener;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.tasks.NoteCursorTask;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.details.NoteDetailFragment;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.views.CustomListView;

public final class NoteListFragment
  extends BaseListFragment
{
  /**
   * Set as the list view's tag in onResume, marking it as a list of notes.
   */
  public static final ItemType contentType = ItemType.NOTE;
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.notelistfragment, container, false);
    // 6 dp becomes 12 px at density 2.0; the cast truncates any fraction.
    int top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, getResources().getDisplayMetrics());
    int left;
    int right;
    // Mode 1 widens only the right side to 35 dp, mode 2 widens both sides, and any other value
    // keeps 5 dp each; at density 2.0 that is 10 px, or 70 px for 35 dp.
    switch (mode)
    {
    default: 
      left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics());
      right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics());
      break;
    case 1: 
      left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics());
      right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, getResources().getDisplayMetrics());
      break;
    case 2: 
      left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, getResources().getDisplayMetrics());
      right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, getResources().getDisplayMetrics());
    }
    view.setPadding(left, top, right, 0);
    return view;
  }
  
  public final void onResume()
  {
    super.onResume();
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.srl_main);
    int color;
    // Only the first colour of the spinner scheme depends on this preference; when it is off that
    // colour is transparent.
    if (AppUtils.getBoolean(getActivity(), "trello_sync_on", false)) {
      color = R.color.app_color_blue;
    } else {
      color = R.color.transparent;
    }
    swipeRefreshLayout.setColorScheme(color, R.color.app_color_green, R.color.red, R.color.app_color_yellow);
    // A fresh listener is attached on each resume, bound to this fragment and this refresh layout.
    swipeRefreshLayout.setOnRefreshListener(new NoteRefreshListener(this, swipeRefreshLayout));
    ListView contentList = getListView();
    contentList.setTag(contentType);
    // The footer is added once per list view, on its first resume.
    if (contentList.getFooterViewsCount() == 0) {
      contentList.addFooterView(View.inflate(getActivity(), R.layout.list_offset, null));
    }
    MenuFragment menuFragment = (MenuFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.notesactionfragment);
    // A new controller is built on every resume for the current list view and category; it also
    // serves as the list's drag listener below.
    actionController = new ListActionController(contentList, category, menuFragment, (MainActivity)getActivity());
    // Unless the menu is set to stay visible, the menu fragment is handed to a scroll listener on
    // the list.
    if (!AppUtils.isMenuAlwaysVisible(getActivity())) {
      contentList.setOnScrollListener(new ScrollHideListener((CustomListView)contentList, menuFragment));
    }
    MainActivity mainActivity = (MainActivity)getActivity();
    DragStartListener touchListener;
    NoteAdapter contentAdapter = mainActivity.noteAdapters.get(category.categoryId);
    // Reuse the cached adapter only while its cursor is still open
    if ((contentAdapter == null) || (contentAdapter.getCursor() == null) || (contentAdapter.getCursor().isClosed()))
    {
      touchListener = new DragStartListener(actionController, this);
      contentAdapter = new NoteAdapter(mainActivity, touchListener);
      mainActivity.noteAdapters.put(category.categoryId, contentAdapter);
    }
    else
    {
      touchListener = contentAdapter.touchListener;
      // The reused listener still holds the controller from an earlier resume, so it is rebound to
      // the one just built.
      touchListener.dragState = actionController;
    }
    contentList.setOnItemLongClickListener(touchListener);
    contentList.setOnItemClickListener(touchListener);
    contentList.setOnDragListener(actionController);
    // Only a newly made adapter can reach this branch, since reuse requires a non-null cursor.
    if (contentAdapter.getCursor() == null)
    {
      // This reads back the adapter stored above, which is the same instance as
      // contentAdapter.
      NoteAdapter noteAdapter = mainActivity.noteAdapters.get(category.categoryId);
      if (noteAdapter != null) {
        new NoteCursorTask(mainActivity, noteAdapter, category.categoryId, mainActivity.noteFilter).execute(new Void[0]);
      }
      mainActivity.onNotesLoading();
    }
    setListAdapter(contentAdapter);
    // The category id is widened to a Long key for the activity's record of the active list
    // fragment.
    mainActivity.setActiveListFragment(Long.valueOf(category.categoryId.intValue()), this);
  }
  
  @Override
  public final void showDetails(View itemView)
  {
    NoteDetailFragment detailsFragment = new NoteDetailFragment(itemView);
    String noteId = ((BaseViewHolder)itemView.getTag()).taskId;
    // The id comes from the view holder stored as the row's tag; if the lookup returns null, the
    // tap opens nothing.
    NoteDraft noteDraft = new NoteCursorMapper(getActivity()).findById(noteId);
    if (noteDraft != null)
    {
      Bundle bundle = new Bundle();
      bundle.putSerializable("note", noteDraft);
      detailsFragment.setArguments(bundle);
      FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.main_container, detailsFragment, "showDetails");
      // Putting the replacement on the back stack lets Back return to this list.
      ft.addToBackStack("showDetails");
      ft.commit();
    }
  }
}
