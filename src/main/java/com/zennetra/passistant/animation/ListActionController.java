/*
 * Drives drag-and-drop for one notes or tasks list: it handles drag events on the list and on a
 * delete button, reorders rows live through a reorderable cursor adapter, and acts on drops. While
 * a dragged item hovers over the list, a placeholder row is inserted if the item comes from
 * another category, and neighbouring rows swap with it once the pointer passes their midpoint by a
 * threshold. Row tops are snapshotted before each adapter change so a pre-draw listener can
 * animate rows from their old places. Drops on the delete button open a confirmation dialog, drops
 * within a list start a background move task, and drops across types open a prefilled input
 * fragment. Drag start and end slide the menu buttons out and the delete button in, and back
 * again.
 */
package com.zennetra.passistant.animation;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.NoteAdapter;
import com.zennetra.passistant.adapters.ReorderableCursorAdapter;
import com.zennetra.passistant.adapters.TaskCursorAdapter;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.tasks.NoteMoveTask;
import com.zennetra.passistant.tasks.TaskMoveTask;
import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.EventDeleteDialog;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.create.NoteDetailFragment;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.notification.StopwatchService;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TitleDateReader;

import java.util.HashMap;
import java.util.Map;

public class ListActionController implements View.OnDragListener {

    // category id used for dragged event instances
    private static final Integer EVENT_INSTANCE_ID = -2;
    final ListView listView;
    /**
     * Extra distance in pixels past a neighbour's midpoint before rows swap, so rows do not flip
     * back and forth while the pointer rests near a boundary.
     */
    private final int thresholdPx;
    /**
     * Category of this list; a dragged item whose category differs is treated as coming from
     * another list and gets a placeholder row.
     */
    final Integer categoryId;
    /**
     * Menu holding the buttons container and delete button; may be null, and is then looked up by
     * item type in resolveMenuFragment.
     */
    private MenuFragment menuFragment;
    /**
     * Cached by resolveAdapter; stays null until a reorderable adapter is found.
     */
    private ReorderableCursorAdapter adapter = null;
    /**
     * Ids of the row holding the dragged item and of the rows directly above and below it,
     * refreshed by updateNeighbours after each placeholder insert or swap.
     */
    long draggedItemId;
    long previousItemId;
    long nextItemId;
    /**
     * True while this controller's placeholder row is in the adapter; it keeps insertPlaceholder
     * from adding a second one and gates the removal on drag exit.
     */
    private boolean placeholderShown = false;
    /**
     * Most recent background move; while it has not finished, drag exit and end leave the
     * adapter's positions untouched.
     */
    private AsyncTask moveTask;
    /**
     * Pre-draw listener bound to this controller that hides the dragged row each frame.
     */
    ViewTreeObserver.OnPreDrawListener hideDraggedListener = new HideDraggedItemListener(this);
    MainActivity activity;
    StopwatchService stopwatch;

    public ListActionController(ListView listView, CategoryColumns categoryColumns, MenuFragment menuFragment, MainActivity activity) {
        this.listView = listView;
        this.menuFragment = menuFragment;
        this.categoryId = categoryColumns.categoryId;
        this.activity = activity;
        // 20 dp converted for the screen density; at density 2.0 this is 40 px.
        thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        this.stopwatch = activity.stopwatchService;
    }

    /**
     * Returns the reorderable adapter behind the list, unwrapping a HeaderViewListAdapter when the
     * list has header or footer views. The result is cached; if the list's adapter is neither
     * type, null is returned and the lookup is tried again on the next call.
     */
    public final ReorderableCursorAdapter resolveAdapter() {
        if (adapter == null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                this.adapter = (ReorderableCursorAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else if (adapter instanceof ReorderableCursorAdapter) {
                this.adapter = (ReorderableCursorAdapter) this.listView.getAdapter();
            }
        }
        return adapter;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DRAG_STARTED sets this; returning true for that event is what registers the
        // view for the rest of the drag's events, and every other event returns false.
        boolean didSomething = false;
        try {
            // Drags without local state, such as ones started by another app, are ignored.
            if (event != null && event.getLocalState() != null) {
                Object dragged = event.getLocalState();

                boolean isAdapterReady;
                try {
                    // The adapter counts as ready when no move task was started or the last one
                    // has finished; a running task still owns the adapter's positions.
                    isAdapterReady = !(moveTask != null && moveTask.getStatus() != AsyncTask.Status.FINISHED);
                } catch (Exception ise) {
                    // If the status cannot be read, the error is logged and the adapter is treated
                    // as ready so the drag can go on.
                    Analytics.logException(ise, activity, ListActionController.class);
                    isAdapterReady = true;
                }

                final Integer draggedCategoryId;
                final ItemType itemType;
                if (dragged instanceof Note) {
                    // The category of the dragged note or task is compared with categoryId to
                    // detect a drag into a different list.
                    draggedCategoryId = ((Note) dragged).getCategoryId();
                    itemType = ItemType.NOTE;
                } else if (dragged instanceof Task) {
                    draggedCategoryId = ((Task) dragged).getCategoryId();
                    itemType = ItemType.TASK;
                } else if (dragged instanceof EventInstance) {
                    draggedCategoryId = EVENT_INSTANCE_ID;
                    itemType = ItemType.EVENT_INSTANCE;
                } else {
                    // Any other kind of local state is not handled here and the event is declined.
                    return false;
                }

                View v1;
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // Location events from the delete button are skipped; only the list
                        // reorders.
                        if (v.getId() == android.R.id.list) {
                            // Auto-scroll: within 100 px of the list's top the list scrolls up 40
                            // px over 100 ms, and within 250 px of its bottom it scrolls down the
                            // same amount.
                            if (event.getY() < listView.getTop() + 100) {
                                listView.smoothScrollBy(-40, 100);
                            } else if (event.getY() > listView.getBottom() - 250) {
                                listView.smoothScrollBy(40, 100);
                            }

                            // The list's tag is compared with ItemType values to tell a notes list
                            // from a tasks list.
                            final Object itemOnPosition = v.getTag();
                            final View firstChild = listView.getChildAt(0);
                            final View lastChild = listView.getChildAt(listView.getChildCount() - 1);

                            // Maps the pointer to a row; INVALID_POSITION means it is over no row,
                            // for example in the gap below the last one.
                            final int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                            if (position == AdapterView.INVALID_POSITION || position == listView.getCount() - 1) {
                                // Above the first row, or on an empty list, the placeholder goes
                                // to the top; over or below the last row it goes to the end.
                                // Elsewhere in a gap nothing happens.
                                if (listView.getCount() == 0 || (firstChild != null && event.getY() < firstChild.getTop())) {
                                    this.insertPlaceholder(0, dragged, itemOnPosition);
                                } else if (position == listView.getCount() - 1 || (lastChild != null && event.getY() > lastChild.getBottom())) {
                                    this.insertPlaceholder(listView.getCount() - 1, dragged, itemOnPosition);
                                }
                                // No swap check runs here, since there is no row under the pointer
                                // to compare with.
                                break;
                            }

                            // Does nothing unless the item comes from another category and no
                            // placeholder is shown yet.
                            this.insertPlaceholder(position, dragged, itemOnPosition);

                            boolean doSwap = false;
                            // Starts by assuming a swap with the item below; switched to the item
                            // above only if the first test fails.
                            long itemId = nextItemId;

                            v1 = findViewForItem(nextItemId);
                            // Swap with the row below once the pointer passes its midpoint plus
                            // the threshold. With that row's top at 100, height 80 and a 40 px
                            // threshold, the midpoint is 140 and the swap fires when y is above
                            // 180.
                            if (v1 != null && (int) event.getY() > v1.getTop() + v1.getHeight() / 2 + thresholdPx) {
                                doSwap = true;
                            } else {
                                // check if we should move up an item
                                v1 = findViewForItem(previousItemId);
                                // Mirror test for the row above: with the same numbers the swap
                                // fires when y drops below 100. doSwap is only set when v1 is
                                // non-null, so v1 is safe to use below.
                                if (v1 != null && (int) event.getY() < v1.getTop() + v1.getHeight() / 2 - thresholdPx) {
                                    itemId = previousItemId;
                                    doSwap = true;
                                }
                            }

                            if (doSwap) {
                                // store all positions for animation later
                                this.snapshotPositions();

                                View draggedView = findViewForItem(draggedItemId);

                                // swap visibilities
                                if (itemId == nextItemId && resolveAdapter() != null && draggedView != null) {
                                    draggedView.setVisibility(View.VISIBLE);
                                    v1.setVisibility(View.INVISIBLE);
                                    int from = findPosition(itemId);
                                    resolveAdapter().moveItem(from, from - 1);
                                } else if (itemId == previousItemId && resolveAdapter() != null && draggedView != null) {
                                    draggedView.setVisibility(View.VISIBLE);
                                    v1.setVisibility(View.INVISIBLE);
                                    int from = findPosition(itemId);
                                    resolveAdapter().moveItem(from, from + 1);
                                }

                                // After the move the dragged item has new neighbours, which the
                                // next location event compares against.
                                updateNeighbours(draggedItemId);
                            }

                        }
                        break;
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Only the list the item comes from swaps its menu for the delete button;
                        // other lists receiving the same start event leave their menu alone.
                        if (draggedCategoryId.equals(categoryId)) {
                            this.resolveMenuFragment(itemType);
                            if (menuFragment != null && menuFragment.getView() != null) {
                                v1 = this.menuFragment.getView().findViewById(R.id.buttons_container);
                                final View dButton = menuFragment.getView().findViewById(R.id.delete_button);


                                final AccelerateInterpolator accelerate = new AccelerateInterpolator();
                                final DecelerateInterpolator decelerate = new DecelerateInterpolator();

                                final AlphaAnimation hide = new AlphaAnimation(1.0f, 0f);

                                final int width = activity.getResources().getDisplayMetrics().widthPixels;
                                // Buttons slide right by a full screen width while fading out; the
                                // delete button slides in from a full width to the left, both over
                                // 500 ms.
                                Animation buttonsOut = new TranslateAnimation(0, width, 0, 0);
                                Animation deleteIn = new TranslateAnimation(-width, 0, 0, 0);

                                deleteIn.setInterpolator(decelerate);
                                buttonsOut.setInterpolator(accelerate);

                                deleteIn.setDuration(500);
                                buttonsOut.setDuration(500);

                                // Set up an animation set
                                AnimationSet aMove = new AnimationSet(true);
                                aMove.addAnimation(buttonsOut);
                                aMove.addAnimation(hide);
                                aMove.setDuration(500);
                                // Keeps the buttons container at the end state, off screen and
                                // transparent, until the drag ends.
                                aMove.setFillAfter(true);

                                v1.startAnimation(aMove);
                                dButton.setVisibility(View.VISIBLE);
                                dButton.startAnimation(deleteIn);
                                // Without its own listener the delete button would get no enter,
                                // exit or drop events.
                                dButton.setOnDragListener(this);
                            }
                        }
                        didSomething = true;
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        // The delete button shrinks back from its hover size of 1.25.
                        if (v.getId() == R.id.delete_button) {
                            v.setScaleX(1.0f);
                            v.setScaleY(1.0f);
                        }

                        // Skipped while a move task is running, because that task is still working
                        // from the adapter's current positions.
                        if (isAdapterReady && placeholderShown) {
                            // the drag left this list, remove the placeholder
                            placeholderShown = false;
                            this.snapshotPositions();
                            // Snapshot first, then reset, so rows animate back from where they
                            // were drawn.
                            this.resolveAdapter().resetPositions();
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        // The delete button enlarges while the dragged item hovers over it.
                        if (v.getId() == R.id.delete_button) {
                            v.setScaleX(1.25f);
                            v.setScaleY(1.25f);
                        }
                        break;
                    // Reverses the start animation: the buttons container slides back in from the
                    // right and fades in, while the delete button slides out to the left.
                    case DragEvent.ACTION_DRAG_ENDED:
                        this.resolveMenuFragment(itemType);
                        if (this.menuFragment != null && this.menuFragment.getView() != null) {
                            v1 = this.menuFragment.getView().findViewById(R.id.buttons_container);
                            final View dButton = this.menuFragment.getView().findViewById(R.id.delete_button);
                            dButton.setScaleY(1.0f);
                            dButton.setScaleX(1.0f);

                            final AccelerateInterpolator accelerate = new AccelerateInterpolator();
                            final DecelerateInterpolator decelerate = new DecelerateInterpolator();

                            final AlphaAnimation show = new AlphaAnimation(0f, 1.0f);

                            // Clears any vertical offset left on the container before it animates
                            // back.
                            v1.setTranslationY(0);

                            final int width = activity.getResources().getDisplayMetrics().widthPixels;
                            Animation buttonsIn = new TranslateAnimation(width, 0, 0, 0);
                            Animation deleteOut = new TranslateAnimation(0, -width, 0, 0);

                            deleteOut.setInterpolator(accelerate);
                            buttonsIn.setInterpolator(decelerate);

                            deleteOut.setDuration(500);
                            buttonsIn.setDuration(500);

                            // Set up an animation set
                            AnimationSet aMove = new AnimationSet(true);
                            aMove.addAnimation(buttonsIn);
                            aMove.addAnimation(show);
                            aMove.setDuration(500);
                            // The delete button is passed to the listener that runs when the
                            // container's animation finishes.
                            aMove.setAnimationListener(new HideOnAnimationEnd(this, dButton));

                            v1.startAnimation(aMove);
                            v1.setVisibility(View.VISIBLE);
                            dButton.startAnimation(deleteOut);
                        }

                        // The drag is over, so a later drag may add a new placeholder.
                        placeholderShown = false;

                        // With a move task still running, the task's result decides the final
                        // order instead of a reset here.
                        if (isAdapterReady) {
                            this.resolveAdapter().resetPositions();
                        }

                        // Rows hidden during the drag, such as the dragged row, become visible
                        // again.
                        this.resetVisibility();
                        break;
                    case DragEvent.ACTION_DROP:
                        // The view's id tells a drop on the delete button from a drop on a list.
                        switch (v.getId()) {
                            case R.id.delete_button:
                                // Each branch only opens a dialog; the delete or stop happens in
                                // the positive button's listener, and cancel passes no listener so
                                // it just closes the dialog.
                                if (dragged instanceof Note) {
                                    final Note draggedNote = (Note) dragged;
                                    new AlertDialog.Builder(activity)
                                            .setMessage(R.string.delete_this_note_title)
                                            .setIconAttribute(android.R.attr.alertDialogIcon)
                                            .setNegativeButton(android.R.string.cancel,
                                                             null)
                                            .setPositiveButton(android.R.string.ok,
                                                             new DeleteNoteListener(this,
                                                                                      draggedNote))
                                            .create()
                                            .show();
                                } else if (dragged instanceof Task) {
                                    final Task draggedTask = (Task) dragged;
                                    // A task with no recurrence rule is deleted outright; one with
                                    // a rule gets a listener for stopping its recurrence.
                                    if (TextUtils.isEmpty(draggedTask.getRrule())) {
                                        new AlertDialog.Builder(activity)
                                                .setMessage(R.string.delete_this_task_title)
                                                .setIconAttribute(android.R.attr.alertDialogIcon)
                                                .setNegativeButton(android.R.string.cancel,
                                                                 null)
                                                .setPositiveButton(android.R.string.ok,
                                                                 new DeleteTaskListener(this,
                                                                                      draggedTask))
                                                .create()
                                                .show();
                                    } else {
                                        new AlertDialog.Builder(activity)
                                                .setMessage(R.string.delete_this_task_title)
                                                .setIconAttribute(android.R.attr.alertDialogIcon)
                                                .setNegativeButton(android.R.string.cancel,
                                                                 null)
                                                .setPositiveButton(android.R.string.ok,
                                                                 new StopRecurrenceListener(this,
                                                                                      draggedTask))
                                                .create()
                                                .show();
                                    }
                                } else {
                                    // Local state was already checked to be a Note, Task or
                                    // EventInstance, so anything else here is an EventInstance.
                                    final EventInstance eventInstance = (EventInstance) dragged;
                                    EventDeleteDialog deleteDialog = new EventDeleteDialog(activity);
                                    // The instance's own start and end are passed, so the dialog
                                    // is about this occurrence of the event.
                                    deleteDialog.showDeleteDialog(eventInstance.startMillis, eventInstance.endMillis, eventInstance.eventId, null);
                                }

                                // Resets the hover enlargement, since no exit event is handled for
                                // the drop itself.
                                v.setScaleX(1.0f);
                                v.setScaleY(1.0f);
                                break;
                            case android.R.id.list:
                                // The cancel listener is added to the list's tree observer, and
                                // the remover is posted on the current thread's looper to run one
                                // second later with that same listener.
                                final CancelDrawListener cancelListener = new CancelDrawListener(this);
                                final PreDrawListenerRemover remover = new PreDrawListenerRemover(this, cancelListener);
                                // post the execution at some point in the future
                                new Handler().postDelayed(remover, 1000);
                                listView.getViewTreeObserver().addOnPreDrawListener(cancelListener);

                                // Each branch pairs the list's type, from its tag, with the
                                // dropped item's type.
                                if (v.getTag().equals(ItemType.NOTE) && itemType == ItemType.EVENT_INSTANCE) {
                                    // an event instance dropped on the notes list
                                    final EventInstance eventInstance = (EventInstance) dragged;
                                    // The placeholder's slot becomes the new note's position, so
                                    // the note lands where it was dropped.
                                    int sortIndex = resolveAdapter().headerPosition;

                                    final NoteDetailFragment fragment = new NoteDetailFragment();
                                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    final Bundle args = new Bundle();
                                    final NoteDraft draft = new NoteDraft();
                                    draft.setTitle(TextUtils.isEmpty(eventInstance.title) ? "" : eventInstance.title.toString());
                                    draft.setId(eventInstance.color);
                                    draft.setColor(eventInstance.position);
                                    draft.setCategoryId(categoryId);
                                    draft.setPosition(sortIndex);
                                    args.putSerializable("note", draft);
                                    fragment.setArguments(args);

                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.notesfragment, fragment);
                                    // Adding to the back stack lets Back close the input screen
                                    // and return to the list.
                                    transaction.addToBackStack("showInputFragment");
                                    transaction.commit();
                                } else if (v.getTag().equals(ItemType.TASK) && itemType == ItemType.EVENT_INSTANCE) {
                                    // an event instance dropped on the tasks list
                                    EventInstance eventInstance = (EventInstance) dragged;
                                    int sortIndex = resolveAdapter().headerPosition;

                                    final TaskInputFragment fragment = new TaskInputFragment();
                                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    final Bundle args = new Bundle();
                                    final TaskDraft draft = new TaskDraft();
                                    draft.setTitle(TextUtils.isEmpty(eventInstance.title) ? "" : eventInstance.title.toString());
                                    draft.setCategoryId(eventInstance.color);
                                    draft.setColor(eventInstance.position);
                                    draft.setPriority(1);
                                    draft.setCategoryId(categoryId.intValue());
                                    draft.setLocation(TextUtils.isEmpty(eventInstance.location) ? "" : eventInstance.location.toString());
                                    draft.setStartTime(eventInstance.startMillis);
                                    // Duration is end minus start in milliseconds; an instance
                                    // from 9:00 to 10:30 gives 5,400,000.
                                    draft.setDuration(eventInstance.endMillis - eventInstance.startMillis);
                                    draft.setDeadline(eventInstance.endMillis);
                                    draft.setPosition(sortIndex);
                                    draft.setPriority(eventInstance.completed);
                                    args.putSerializable("task", draft);
                                    fragment.setArguments(args);

                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.tasksfragment, fragment);
                                    transaction.addToBackStack("showInputFragment");
                                    transaction.commit();
                                } else if (v.getTag().equals(ItemType.NOTE) && itemType == ItemType.NOTE) {
                                    Analytics.logEvent("Note Dragged Within Notes", activity);

                                    // The running task is kept in moveTask, so exit and end events
                                    // leave the adapter alone until it finishes.
                                    moveTask = new NoteMoveTask((NoteAdapter) resolveAdapter(), activity, categoryId);
                                    moveTask.execute(new Void[0]);
                                } else if (v.getTag().equals(ItemType.TASK) && itemType == ItemType.NOTE) {
                                    // Dragged Note To Tasks
                                    Analytics.logEvent("Note Dragged To Tasks", activity);
                                    // The task list's new order is saved first, then the task
                                    // input screen is opened with a draft built from the note.
                                    moveTask = new TaskMoveTask((TaskCursorAdapter) resolveAdapter(), activity, categoryId);
                                    moveTask.execute(new Void[0]);

                                    final Note noteToTask = (Note) dragged;
                                    int sortIndex = resolveAdapter().headerPosition;

                                    final TaskInputFragment fragment = new TaskInputFragment();
                                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    final Bundle args = new Bundle();
                                    final TaskDraft draft = new TaskDraft();
                                    draft.setTitle(noteToTask.getTitle());
                                    draft.setColor(noteToTask.getColor());
                                    draft.setPriority(1);
                                    TitleDateReader.readDate(draft);
                                    // A note's checklist becomes the task's subtasks; otherwise
                                    // the note's text becomes the task's content.
                                    if (!TextUtils.isEmpty(noteToTask.getChecklist())) {
                                        // A non-empty checklist is converted with
                                        // AppUtils.convertText before it becomes the subtasks.
                                        draft.setSubtasks(AppUtils.convertText(noteToTask.getChecklist()));
                                    } else {
                                        draft.setContent(noteToTask.getText());
                                    }
                                    draft.setCategoryId(categoryId.intValue());
                                    draft.setPosition(sortIndex);
                                    args.putSerializable("task", draft);
                                    // The note's id travels with the draft under the standard _ID
                                    // key.
                                    args.putInt(BaseColumns._ID, noteToTask.getId());
                                    fragment.setArguments(args);

                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.tasksfragment, fragment);
                                    transaction.addToBackStack("showInputFragment");
                                    transaction.commit();
                                } else if (v.getTag().equals(ItemType.TASK) && itemType == ItemType.TASK) {
                                    // Dragged Task Within Tasks
                                    Analytics.logEvent("Task Dragged Within Tasks", activity);

                                    final Task movedTask = (Task) dragged;

                                    // The completer gets this controller and the moved task, and
                                    // is handed to the move task.
                                    final TaskCompleter completer = new TaskCompleter(this, movedTask);
                                    moveTask = new TaskMoveTask((TaskCursorAdapter) resolveAdapter(), activity, categoryId, completer);
                                    moveTask.execute(new Void[0]);
                                } else if (v.getTag().equals(ItemType.NOTE) && itemType == ItemType.TASK) {
                                    // Dragged Task to Notes
                                    final Task taskToNote = (Task) dragged;
                                    // The task's title, content and color seed a note placed at
                                    // the placeholder's slot.
                                    final int sortIndex = resolveAdapter().headerPosition;

                                    final NoteDetailFragment fragment = new NoteDetailFragment();
                                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    final Bundle args = new Bundle();
                                    final NoteDraft draft = new NoteDraft();
                                    draft.setTitle(taskToNote.getTitle());
                                    draft.setText(taskToNote.getContent());
                                    draft.setColor(taskToNote.getColor());
                                    draft.setCategoryId(categoryId);
                                    draft.setPosition(sortIndex);
                                    args.putSerializable("note", draft);
                                    fragment.setArguments(args);

                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.notesfragment, fragment);
                                    transaction.addToBackStack("showInputFragment");
                                    transaction.commit();
                                    Analytics.logEvent("Task Dragged To Notes", activity);
                                }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure inside the handler is passed to the app's handler, and the event returns
            // false.
            AppUtils.handleException(activity, e);
        }

        return didSomething;
    }

    /**
     * Adds one placeholder row at position for an item dragged in from another category, by
     * shifting the adapter's position map rather than its cursor. It requires a reorderable
     * adapter with no placeholder yet (headerPosition of -1) and throws if one already exists.
     */
    private void insertPlaceholder(int position, Object dragged, Object itemOnPosition) {
        final Integer categoryId;
        final int headerId;
        if (dragged instanceof Note) {
            final Note note = (Note) dragged;
            // The placeholder's id is the dragged note's own id only when it lands in a notes
            // list; a note over a tasks list, and any event instance, get -3.
            headerId = itemOnPosition.equals(ItemType.NOTE) ? note.getId() : -3;
            categoryId = note.getCategoryId();
        } else if (dragged instanceof Task) {
            final Task task = (Task) dragged;
            headerId = itemOnPosition.equals(ItemType.TASK) ? task.getId() : -3;
            categoryId = task.getCategoryId();
        } else if (dragged instanceof EventInstance) {
            categoryId = EVENT_INSTANCE_ID;
            headerId = -3;
        } else {
            return;
        }
        // Items from this list already have a row, and a second placeholder is never added while
        // one is shown.
        if (!this.isSameCategory(categoryId) && !placeholderShown) {
            // store all positions for animation later
            this.snapshotPositions();

            final ReorderableCursorAdapter adapter = this.resolveAdapter();
            if (adapter.headerPosition != -1) {
                throw new RuntimeException("can only add one dummy element");
            }

            adapter.headerPosition = position;
            int count = adapter.getCount();
            adapter.headerId = headerId;
            // Builds on a copy and assigns it only after the loop, so mapPosition inside the loop
            // still reads the old mapping.
            final HashMap<Integer, Integer> map = (HashMap<Integer, Integer>) adapter.positionMap.clone();
            // Each row after the placeholder takes the source of the row before it. With a count
            // of 5 and the placeholder at 2, row 4 takes row 3's old source and row 3 takes row
            // 2's; rows 0 to 2 keep theirs, and row 2 becomes the placeholder.
            for (int i = count - 1; i > position; i--) {
                map.put(i, Math.max(adapter.mapPosition(i - 1), 0));
            }
            adapter.positionMap = map;
            adapter.removeIdentityMappings();
            adapter.notifyDataSetChanged();

            // The row now at the placeholder's slot is tracked as the dragged item, so later swaps
            // move the placeholder.
            draggedItemId = this.resolveAdapter().getItemId(position);
            placeholderShown = true;
            // Neighbours are looked up around the row whose id is -3.
            updateNeighbours(-3);
        }
    }

    /**
     * Records the top edge of each visible row, keyed by item id, and hands the map to a one-off
     * pre-draw listener so rows can be animated from these old tops after the next layout. It must
     * run before the adapter changes, or the recorded tops would already be the new ones.
     */
    private void snapshotPositions() {
        final Map<Integer, Integer> oldPositions = new HashMap<Integer, Integer>();
        // The reorderable adapter counts no header rows.
        int visiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View nextview = listView.getChildAt(i);
            if (nextview != null) {
                // Ids are narrowed to int to fit the map's key type.
                oldPositions.put((int) this.resolveAdapter().getItemId(visiblePosition + i), nextview.getTop());
            }
        }

        final ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnPreDrawListener(new ReorderPreDrawListener(this, viewTreeObserver, oldPositions));
        }
    }

    private boolean isSameCategory(Integer draggedCategoryId) {
        return draggedCategoryId.equals(categoryId);
    }

    /**
     * Makes every on-screen row visible; the hide listener calls it before hiding the dragged row,
     * and drag end calls it to clear any hidden row.
     */
    final void resetVisibility() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View v = listView.getChildAt(i);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the ids of the rows just above and below the row with the given id.
     */
    private void updateNeighbours(long id) {
        // findPosition counts without the list's header rows, which the list's own adapter counts.
        int pos = findPosition(id) + listView.getHeaderViewsCount();
        // Uses the list's own adapter, which counts header rows. With one header and the item at
        // adapter position 3, pos is 4, and the neighbours are at list positions 3 and 5.
        previousItemId = listView.getAdapter().getItemId(pos - 1);
        nextItemId = listView.getAdapter().getItemId(pos + 1);
    }

    /**
     * Linear scan of the reorderable adapter; returns -1 if no row has the id.
     */
    private int findPosition(long id) {
        for (int i = 0; i < this.resolveAdapter().getCount(); i++) {
            if (this.resolveAdapter().getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the on-screen row showing the item with the given id, or null if it is scrolled
     * away. With the first visible position 5 and one header, child 0 is adapter row 4, child 1
     * row 5, and so on.
     */
    public final View findViewForItem(long id) {
        // The reorderable adapter counts no header rows.
        final int visiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        View v;
        for (int i = 0; i < listView.getChildCount(); i++) {
            v = listView.getChildAt(i);
            if (this.resolveAdapter().getItemId(visiblePosition + i) == id) {
                return v;
            }
        }
        return null;
    }

    /**
     * Looks up the notes or tasks action fragment only when none is set yet; for event instances
     * nothing is looked up, so menuFragment may stay null and the menu animations are skipped.
     */
    private void resolveMenuFragment(ItemType itemType) {
        if (menuFragment == null) {
            switch (itemType) {
                case NOTE:
                    menuFragment = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.notesactionfragment);
                    break;
                case TASK:
                    menuFragment = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment);
                    break;
            }
        }
    }
}
