/*
 * Shows the tasks of one category in a list fragment, padding its root view by mode and wiring the
 * list again on every resume. onResume works out once whether any sync is enabled and uses that
 * flag both for the spinner colour and for the TaskRefreshListener. It adds a footer and builds a
 * ListActionController. It reuses or creates a TaskCursorAdapter in MainActivity's per-category
 * cache and starts a TaskCursorTask when that adapter has no cursor. showDetails loads the tapped
 * task through TaskDao and swaps in a TaskDetailFragment on the back stack.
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
import com.zennetra.passistant.adapters.TaskCursorAdapter;
import com.zennetra.passistant.animation.DragStartListener;
import com.zennetra.passistant.animation.ListActionController;
import com.zennetra.passistant.animation.ScrollHideListener;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.tasks.TaskCursorTask;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.views.CustomListView;

public final class TaskListFragment
  extends BaseListFragment
{
  /**
   * Set as the list view's tag in onResume, marking it as a task list.
   */
  public static final ItemType contentType = ItemType.TASK;
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // 6 dp top padding is 12 px at density 2.0, truncated by the cast.
    int top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, getResources().getDisplayMetrics());
    View view = inflater.inflate(R.layout.tasklistfragment, container, false);
    int left;
    int right;
    // Side padding follows the mode: at density 1.5, 5 dp gives 7.5 and is cut to 7 px, while 35
    // dp gives 52.5 and is cut to 52 px; mode 2 pads both sides wide, mode 1 only the right.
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
    // True if any of three sync preferences is on; it is read once per resume, and the refresh
    // listener keeps this value rather than reading preferences itself.
    boolean syncEnabled = (AppUtils.getBoolean(getActivity(), "trello_sync_on", false)) || (AppUtils.getBoolean(getActivity(), "gtasks_sync_on", false)) || (AppUtils.getBoolean(getActivity(), "dropbox_sync_on", false));
    int color;
    if (syncEnabled) {
      color = R.color.app_color_yellow;
    } else {
      color = R.color.transparent;
    }
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.srl_main);
    swipeRefreshLayout.setColorScheme(color, R.color.app_color_green, R.color.red, R.color.app_color_blue);
    // The listener is replaced on each resume, so it picks up the flag just computed.
    swipeRefreshLayout.setOnRefreshListener(new TaskRefreshListener(this, swipeRefreshLayout, syncEnabled));
    ListView contentList = getListView();
    contentList.setTag(contentType);
    // The footer is added once per list view, on its first resume.
    if (contentList.getFooterViewsCount() == 0) {
      contentList.addFooterView(View.inflate(getActivity(), R.layout.list_offset, null));
    }
    MenuFragment menuFragment = (MenuFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment);
    // Rebuilt for each resume against the current list view and category; it is also set as the
    // drag listener below.
    actionController = new ListActionController(contentList, category, menuFragment, (MainActivity)getActivity());
    if (!AppUtils.isMenuAlwaysVisible(getActivity())) {
      contentList.setOnScrollListener(new ScrollHideListener((CustomListView)contentList, menuFragment));
    }
    MainActivity mainActivity = (MainActivity)getActivity();
    TaskCursorAdapter contentAdapter;
    DragStartListener touchListener;
    contentAdapter = mainActivity.taskAdapters.get(category.categoryId);
    // Reuse the cached adapter only while its cursor is still open
    if ((contentAdapter == null) || (contentAdapter.getCursor() == null) || (contentAdapter.getCursor().isClosed()))
    {
      touchListener = new DragStartListener(actionController, this);
      contentAdapter = new TaskCursorAdapter(mainActivity, touchListener);
      mainActivity.taskAdapters.put(category.categoryId, contentAdapter);
    }
    else
    {
      touchListener = contentAdapter.touchListener;
      // A reused listener would otherwise keep the controller from an earlier resume.
      touchListener.dragState = actionController;
    }
    contentList.setOnItemLongClickListener(touchListener);
    contentList.setOnItemClickListener(touchListener);
    contentList.setOnDragListener(actionController);
    // Only a newly created adapter can get here, because reuse needs a non-null cursor.
    if (contentAdapter.getCursor() == null)
    {
      // This is the same instance stored or found above.
      TaskCursorAdapter taskAdapter = mainActivity.taskAdapters.get(category.categoryId);
      if (taskAdapter != null) {
        new TaskCursorTask(mainActivity, taskAdapter, category.categoryId).execute(new Void[0]);
      }
      mainActivity.onTasksLoading();
    }
    setListAdapter(contentAdapter);
    // The category id is turned into a Long to register this fragment as the active list.
    mainActivity.setActiveListFragment(Long.valueOf(category.categoryId.intValue()), this);
  }
  
  @Override
  public final void showDetails(View itemView)
  {
    TaskDetailFragment detailsFragment = new TaskDetailFragment(itemView);
    String taskId = ((BaseViewHolder)itemView.getTag()).taskId;
    // The id comes from the view holder in the row's tag; a null result means nothing is shown.
    TaskDraft taskDraft = new TaskDao(getActivity()).findById(taskId);
    if (taskDraft != null)
    {
      Bundle bundle = new Bundle();
      bundle.putSerializable("task", taskDraft);
      detailsFragment.setArguments(bundle);
      FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.main_container, detailsFragment, "showDetails");
      // Being on the back stack, the detail view can be closed with Back to return to this list.
      ft.addToBackStack("showDetails");
      ft.commit();
    }
  }
}
