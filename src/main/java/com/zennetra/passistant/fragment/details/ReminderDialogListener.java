/*
 * Handles the three buttons of an event save dialog in the details fragment. Positive saves the
 * edited event with the value 2. Neutral first clears the recurrence rule and applies the pending
 * title and details, then saves with the value 1. Both of these then rebuild the fragment's stored
 * record from the event and refresh the activity. Negative discards the edits by rebuilding the
 * event from the stored record.
 */
package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zennetra.passistant.content.ContentRecord;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.util.AppUtils;

final class ReminderDialogListener implements OnClickListener {

  final EventDetailsFragment fragment;

  ReminderDialogListener(EventDetailsFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        try {
          new CalendarQueries(this.fragment.activity).saveEvent(
              this.fragment.event, this.fragment.record, 2);
          // The record is rebuilt only after a save succeeds, so it keeps matching what was saved.
          // If the save fails, AppUtils handles the exception and the old record stays.
          this.fragment.record = new ContentRecord().fromContent(this.fragment.event);
          this.fragment.activity.refreshAll();
        } catch (Exception e) {
          AppUtils.handleException(this.fragment.activity, e);
        }
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        try {
          // Unsaved edits are dropped by recreating the event from the last saved record.
          this.fragment.event = new EditableContent(this.fragment.record);
        } catch (Exception e) {
          AppUtils.handleException(this.fragment.activity, e);
        }
        break;
      case DialogInterface.BUTTON_NEUTRAL:
        try {
          // The recurrence rule is cleared and the pending title and details are copied onto the
          // event before the save, so the save stores them.
          this.fragment.event.setRecurrenceRule(null);
          this.fragment.event.setTitle(this.fragment.pendingTitle);
          this.fragment.event.setDescription(this.fragment.pendingDetails);
          new CalendarQueries(this.fragment.activity).saveEvent(
              this.fragment.event, this.fragment.record, 1);
          this.fragment.record = new ContentRecord().fromContent(this.fragment.event);
          this.fragment.activity.refreshAll();
        } catch (Exception e) {
          AppUtils.handleException(this.fragment.activity, e);
        }
        break;
    }
  }

}
