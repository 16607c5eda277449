/*
 * Handles drag events over the calendar's TwoWayView of DayGrid columns when a note, task or event
 * instance is dragged. While the item moves, each event clears every column's preview, scrolls the
 * calendar when the pointer nears a side, and draws a preview block sized from the item in the
 * column under the pointer. On drop, a note or task becomes a new EditableContent opened in an
 * EventInputFragment, an instance with eventId -3 gets its task's deadline changed, and any other
 * event instance is moved to the dropped slot. The animating flag links onDrag with
 * animateEdgeScroll.
 */
package com.zennetra.passistant.animation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.ContentRecord;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.fragment.create.EventInputFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TitleDateReader;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.TwoWayView;
import com.zennetra.passistant.views.calendar.DayGrid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

//Allow the user to drop notes, tasks and events on the calendar to schedule them
public class CalendarDragListener implements View.OnDragListener {

    /**
     * Set when an edge scroll begins; onDrag clears it at the start of every handled event, before
     * the edges are checked.
     */
    boolean animating = false;

    /**
     * Supplies the context for queries and analytics, and the fragment manager used to open the
     * editor.
     */
    BaseActivity activity;

    public CalendarDragListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent == null) {
            return false;
        }

        try {
            // The local state is the object passed when the drag began. Anything that is not a
            // Note, Task or EventInstance ends handling here with false, before any preview is
            // cleared.
            Object dragItem = dragEvent.getLocalState();

            ItemType type;

            // The item type is fixed once here, and it drives both the preview branch and the drop
            // branch below.
            if (dragItem instanceof Note) {
                type = ItemType.NOTE;
            } else if (dragItem instanceof Task) {
                type = ItemType.TASK;
            } else if (dragItem instanceof EventInstance) {
                type = ItemType.EVENT_INSTANCE;
            } else {
                return false;
            }

            // The view must be a TwoWayView whose children are all DayGrid columns; a failed cast
            // is caught below and passed to AppUtils.handleException.
            TwoWayView calendarView = (TwoWayView) view;

            calendarView.clearAnimation();

            animating = false;

            // Each event removes the previous preview from every visible column, so only the
            // preview drawn for the current location stays.
            for (int i = 0; i < calendarView.getChildCount(); i++) {
                DayGrid dayGrid = (DayGrid) calendarView.getChildAt(i);

                dayGrid.removeEventView();
            }

            switch (dragEvent.getAction()) {

                // Returning true for start and enter keeps this view receiving the drag's later
                // events; every other action falls through to the final return false.
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_ENTERED:
                    return true;

                //Show the item's place as they weave their way round the calendar
                case DragEvent.ACTION_DRAG_LOCATION:

                    //Scroll the calendar left/ right if they drag near the edges
                    if (dragEvent.getX() < calendarView.getLeft() + 60 && !animating) {
                        animateEdgeScroll(calendarView, 10);
                    } else if (dragEvent.getX() > calendarView.getRight() - 100 && !animating) {
                        animateEdgeScroll(calendarView, -10);
                    }

                    // findMotionRowOrColumn gives an adapter position, and subtracting the first
                    // visible position turns it into a child index: position 12 with 10 first
                    // visible gives child 2. A position with no child gives null, and then no
                    // preview is drawn.
                    int position = calendarView.findMotionRowOrColumn((int) dragEvent.getX());
                    DayGrid dayGrid = (DayGrid) calendarView.getChildAt(position - calendarView.getFirstVisiblePosition());

                    if (dayGrid != null) {
                        switch (type) {
                            case NOTE:
                                // Notes have no length, so the grid's default duration is used.
                                dayGrid.addEventWithDefaultDuration(dragEvent.getY());
                                break;
                            case TASK:
                                Task task = (Task) dragItem;

                                //Show the task's duration if the user set one
                                if (task.getDuration() > 0) {
                                    // The duration is read as milliseconds and shown as minutes,
                                    // with at least an hour. For example, 5400000 ms gives 90
                                    // minutes, and 1800000 ms gives 30 minutes, which is raised to
                                    // 60.
                                    int minutes = (int) (task.getDuration() / 60 / 1000);
                                    int adjustedDuration = Math.max(60, minutes);

                                    dayGrid.addEventAt(dragEvent.getY(), adjustedDuration);
                                } else {
                                    dayGrid.addEventWithDefaultDuration(dragEvent.getY());
                                }
                                break;
                            case EVENT_INSTANCE:
                                //Show the event length
                                EventInstance eventInstance = (EventInstance) dragItem;

                                if (eventInstance.startDay == eventInstance.endDay) {

                                    // For a same-day event from minute 600 to 630 the span is 30,
                                    // which is shown as 60; from 600 to 780 it stays 180.
                                    int minutes = eventInstance.endMinute - eventInstance.startMinute;
                                    int adjustedDuration = Math.max(60, minutes);

                                    dayGrid.addEventAt(dragEvent.getY(), adjustedDuration);
                                } else {
                                    // An event that ends on a later day adds 1440 minutes and is
                                    // capped at 720. From 1320 to 120 gives 240, while from 480 to
                                    // 1020 gives 1980, which is shown as 720.
                                    int minutes = eventInstance.endMinute - eventInstance.startMinute + 1440;
                                    int adjustedDuration = Math.min(720, minutes);

                                    dayGrid.addEventAt(dragEvent.getY(), adjustedDuration);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                //Add the item to the calendar when the user lets go of it
                case DragEvent.ACTION_DROP:
                    // The drop column is found the same way as during a move. If no DayGrid is
                    // there, newDayGrid is null and the resulting exception goes to the outer
                    // catch.
                    int toPosition = calendarView.findMotionRowOrColumn((int) dragEvent.getX());

                    DayGrid newDayGrid = (DayGrid) calendarView.getChildAt(toPosition - calendarView.getFirstVisiblePosition());
                    long julianDay = newDayGrid.getJulianDay();
                    // The slot hour is one less than the value getHourAt reports for the drop y,
                    // with minute 0.
                    int hour = newDayGrid.getHourAt(dragEvent.getY()) - 1;

                    Calendar calendar = TimeUtils.toCalendar(activity, julianDay, hour, 0);
                    // Only the event instance branch uses this timestamp; the note and task
                    // branches compute the same start again below.
                    long timestamp = calendar.getTimeInMillis();

                    //Create or move a calendar event at the time slot the item was dropped on
                    switch (type) {
                        case NOTE:

                            Analytics.logEvent("Note Dragged To Calendar", activity);

                            Note originalNote = (Note) dragItem;
                            long noteJulianDay = newDayGrid.getJulianDay();
                            int noteHour = newDayGrid.getHourAt(dragEvent.getY()) - 1;

                            //Save the note as an event and start editing it
                            EditableContent noteEvent = new EditableContent();
                            // The note becomes a 2 hour event (7200000 ms) that starts at the
                            // dropped slot.
                            long startTime = TimeUtils.toCalendar(activity, noteJulianDay, noteHour, 0).getTimeInMillis();

                            noteEvent.setStart(startTime);
                            noteEvent.setEnd(startTime + 7200000L);
                            noteEvent.setTitle(originalNote.getTitle());

                            // When the note text is empty or starts with the JSON wrapper, the
                            // description is built from the checklist JSON as "[*] " or "[ ] "
                            // lines. Any other note text is copied unchanged.
                            if (TextUtils.isEmpty(originalNote.getText()) || originalNote.getText().startsWith("{\"Checklist\":")) {

                                // An empty checklist leaves the description unset.
                                if (!TextUtils.isEmpty(originalNote.getChecklist())) {
                                    try {
                                        StringBuilder checklist = new StringBuilder("");
                                        JSONArray array = new JSONObject(originalNote.getChecklist()).getJSONArray("Checklist");

                                        // A checklist with Milk checked and Eggs unchecked gives
                                        // the lines "[*] Milk" and "[ ] Eggs", each ending in a
                                        // newline.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);

                                            checklist.append(object.getBoolean("checked") ? "[*] " : "[ ] ");
                                            checklist.append(object.getString("text"));
                                            checklist.append("\n");
                                        }

                                        noteEvent.setDescription(checklist.toString());
                                    } catch (Exception e) {
                                        // A malformed checklist leaves the description unset and
                                        // is only logged; the drop still goes on.
                                        Analytics.logException(e, activity, CalendarDragListener.class);
                                    }
                                }
                            } else {
                                noteEvent.setDescription(originalNote.getText());
                            }

                            noteEvent.setColor(originalNote.getColor());

                            TitleDateReader.readDate(noteEvent);

                            EventInputFragment noteFragment = new EventInputFragment();

                            Bundle noteArguments = new Bundle();
                            noteArguments.putSerializable("eventModel", noteEvent);
                            // The note's id is passed under "_id" next to the serialized event
                            // model.
                            noteArguments.putInt("_id", originalNote.getId());
                            noteFragment.setArguments(noteArguments);

                            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

                            // The editor replaces the calendar fragment and is added to the back
                            // stack, so Back returns to the calendar.
                            fragmentTransaction.replace(R.id.calendarfragment, noteFragment);
                            fragmentTransaction.addToBackStack("showInputFragment");

                            fragmentTransaction.commit();
                            break;
                        case TASK:

                            Analytics.logEvent("Task Dragged To Calendar", activity);

                            Task originalTask = (Task) dragItem;
                            long taskJulianDay = newDayGrid.getJulianDay();
                            int taskHour = newDayGrid.getHourAt(dragEvent.getY()) - 1;

                            EditableContent taskEvent = new EditableContent();
                            long taskStartTime = TimeUtils.toCalendar(activity, taskJulianDay, taskHour, 0).getTimeInMillis();

                            taskEvent.setStart(taskStartTime);
                            // A positive duration is used as the event length in milliseconds.
                            // Otherwise the length is 2 hours.
                            taskEvent.setEnd(taskStartTime + (originalTask.getDuration() > 0 ? originalTask.getDuration() : 7200000L));
                            taskEvent.setEventLocation(originalTask.getLocation());
                            taskEvent.setTitle(originalTask.getTitle());
                            taskEvent.setDescription(originalTask.getContent());
                            taskEvent.setColor(originalTask.getColor());
                            // Throws NumberFormatException if the calendar id is not numeric. The
                            // catch below then aborts the drop.
                            taskEvent.setCalendarId(Long.parseLong(AppUtils.getDefaultCalendarId(activity)));
                            taskEvent.sourceTaskId = originalTask.getId();

                            EventInputFragment fragment = new EventInputFragment();

                            Bundle arguments = new Bundle();
                            arguments.putSerializable("eventModel", taskEvent);
                            // Unlike the note branch, no "_id" argument is added here.
                            fragment.setArguments(arguments);

                            FragmentTransaction taskFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

                            taskFragmentTransaction.replace(R.id.calendarfragment, fragment);
                            taskFragmentTransaction.addToBackStack("showInputFragment");

                            taskFragmentTransaction.commit();
                            break;

                        case EVENT_INSTANCE:

                            Analytics.logEvent("Event Dragged Within Calendar", activity);

                            //If you move an event instance to another start time, then we update
                            //the event so that it shows up at the new time slot

                            EventInstance eventInstance = (EventInstance) dragItem;

                            //If its a task draft, then we need to open the original task and
                            //then update the deadline
                            if (eventInstance.eventId == -3) {
                                // The draft is looked up by taskId, and when none is found nothing
                                // is saved.
                                TaskDao taskDao = new TaskDao(activity);
                                TaskDraft task = taskDao.findById(String.valueOf(eventInstance.taskId));

                                if (task != null) {
                                    long originalDuration = task.getDuration();
                                    // The stored duration is raised to at least one hour, and the
                                    // draft's deadline is then set to the new end time as an
                                    // absolute timestamp.
                                    long newDuration = Math.max(DateUtils.HOUR_IN_MILLIS, originalDuration);

                                    // Example: dropped at 14:00 with a 30 minute duration, the
                                    // deadline becomes 15:00; with a 2 hour duration it becomes
                                    // 16:00.
                                    task.setDeadline(timestamp + newDuration);

                                    // The update runs as an async task that is given a
                                    // SelectionRefresher, and its values come from
                                    // AppUtils.toValues of the changed draft.
                                    TaskUpdateTask updateTask = new TaskUpdateTask(activity, String.valueOf(task.getId()), ItemType.TASK, new SelectionRefresher(this));
                                    updateTask.execute(AppUtils.toValues(task));
                                }
                            } else {
                                CalendarQueries calendarQueries = new CalendarQueries(activity);

                                // When queryEvent gives null, nothing is saved.
                                EditableContent eventModel = calendarQueries.queryEvent(String.valueOf(eventInstance.eventId));

                                if (eventModel != null) {
                                    //Keep the event's length while moving it to the new start time
                                    ContentRecord oldRecord = new ContentRecord().fromContent(eventModel);

                                    long oldEnd = TimeUtils.getRecordEnd(oldRecord);
                                    long oldStart = oldRecord.getStart();
                                    // Example: an event from 9:00 to 10:30 that is dropped on the
                                    // 14:00 slot is saved as 14:00 to 15:30.
                                    long time = oldEnd - oldStart;

                                    // The occurrence that was dragged is the one that moves.
                                    eventModel.setInstanceStart(eventInstance.startMillis);
                                    eventModel.setStart(timestamp);
                                    eventModel.setEnd(timestamp + time);
                                    eventModel.setRecurrenceRule(null);

                                    // saveEvent receives both the moved model and oldRecord, which
                                    // was built before any change, so the earlier times are still
                                    // available to it.
                                    boolean isUpdated = new CalendarQueries(activity).saveEvent(eventModel, oldRecord, 1);

                                    //If the event was updated, carry over the instance's type and
                                    //color index and refresh
                                    if (isUpdated) {
                                        eventModel.setType(eventInstance.type);
                                        eventModel.setColorIndex(eventInstance.colorIndex);

                                        activity.refreshAll();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from the casts, queries or parsing ends up here, and the method then
            // returns false.
            AppUtils.handleException(activity, e);
        }

        return false;
    }

    //Scroll the calendar gradually so the user can see where they're putting the item
    final void animateEdgeScroll(final TwoWayView calendarView, final int scrollBy) {
        // The ScrollAnimation runs for 200 ms. The DelayedScrollRunnable is posted on this
        // thread's looper 180 ms later, just before the animation ends.
        Animation animation = new ScrollAnimation(this, calendarView, scrollBy);
        animation.setDuration(200);

        calendarView.setAnimation(animation);
        calendarView.animate();

        new Handler().postDelayed(new DelayedScrollRunnable(this, calendarView, scrollBy), 180L);

        // The flag is set last, and onDrag resets it on its next event.
        animating = true;
    }
}
