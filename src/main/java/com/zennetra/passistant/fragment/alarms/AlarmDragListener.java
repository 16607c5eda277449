package com.zennetra.passistant.fragment.alarms;

import android.view.DragEvent;
import android.view.View;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.DaysOfWeek;

import java.util.Calendar;

final class AlarmDragListener implements View.OnDragListener {

  final AlarmListFragment owner;

  AlarmDragListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  
  /**
   * Only Note or Task local state is accepted. Any other drag returns false from
   * ACTION_DRAG_STARTED, so this view receives no further events for it.
   */
  @Override
  public final boolean onDrag(final View v, final DragEvent event) {
    try {
      final Object dragData = event.getLocalState();
      final ItemType type;
      // Determine if the dragged item is a Note or Task.
      if (dragData instanceof Note) {
        type = ItemType.NOTE;
      } else if (dragData instanceof Task) {
        type = ItemType.TASK;
      } else {
        return false;
      }
      switch (event.getAction()) {
        // Returning true for STARTED keeps this view receiving events for the drag, including the
        // drop.
        case DragEvent.ACTION_DRAG_STARTED:
        case DragEvent.ACTION_DRAG_ENTERED:
          return true;
        case DragEvent.ACTION_DROP:
          // Collapse a currently-expanded row.
          owner.collapseExpanded();
          // Reset the dragged alarm.
          owner.dragAlarm = null;
          Alarm alarm;
          // Launch the alarm editor on a newly-created alarm.
          if (type == ItemType.TASK) {
            final Task item = (Task) dragData;
            // getDeadline() holds the deadline in epoch milliseconds, and only its local hour and
            // minute are used. For example, a task due at 14:30 gives an alarm at 13:30.
            if (item.getDeadline() > 0) {
              final Calendar calendar = Calendar.getInstance();
              calendar.setTimeInMillis(item.getDeadline());
              // Set the alarm one hour before the task's time.
              calendar.add(Calendar.HOUR_OF_DAY, -1);
              alarm = new Alarm(calendar.get(Calendar.HOUR_OF_DAY),
                  calendar.get(Calendar.MINUTE),
                  item.getTitle(),
                  new DaysOfWeek(0));
            } else {
              // A task without a positive deadline, like a note, starts the editor at 00:00.
              alarm = new Alarm(0, 0, item.getTitle(), new DaysOfWeek(0));
            }
          } else {
            final Note item = (Note) dragData;
            alarm = new Alarm(0, 0, item.getTitle(), new DaysOfWeek(0));
          }
          // dragAlarm is cleared earlier in this branch and set only after the new alarm is built,
          // so the editor sees either null or the dropped item's alarm.
          owner.dragAlarm = alarm;
          owner.showEditor(owner.dragAlarm);
          return true;
        default:
          return false;
      }
    } catch (Exception e) {
      // Any exception is logged and the event is refused instead of propagating to the drag
      // dispatcher.
      Analytics.logException(e, owner.getActivity(), AlarmListFragment.class);
      return false;
    }
  }
}
