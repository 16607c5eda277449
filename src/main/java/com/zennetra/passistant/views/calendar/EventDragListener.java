/*
 * Drag listener that EventLongClickListener installs on the delete button while an event is being
 * dragged. The button returns to normal size on exit, drop or end. A drop opens EventDeleteDialog
 * with DialogDoneListener and DialogDismissListener, which share the dropped flag kept here. It
 * then slides the action buttons back in and the delete button out. The end of the drag runs the
 * same slide and refreshes the activity.
 */
package com.zennetra.passistant.views.calendar;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.zennetra.passistant.R;
import com.zennetra.passistant.database.EventDeleteDialog;
import com.zennetra.passistant.util.AppUtils;

/**
 * Drag target for the delete button: a drop opens the delete dialog and restores the action
 * buttons; the rows linked to the event are unlinked once it is deleted (DialogDoneListener).
 */
final class EventDragListener implements View.OnDragListener {

    final EventView eventView;
    final View view;
    /**
     * Reset to false on each drop and set to true by DialogDoneListener; DialogDismissListener
     * skips its refresh when it is true.
     */
    public boolean dropped;

    EventDragListener(EventView eventView, View view) {
        this.eventView = eventView;
        this.view = view;
    }
    @Override
    public final boolean onDrag(View v, DragEvent e) {
        try {
            switch (e.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true here is what keeps this view receiving the later events of the
                // same drag, including the drop and the end.
                return true;
            case DragEvent.ACTION_DROP:
                final EventDeleteDialog deleteDialog = new EventDeleteDialog(eventView.activity);
                // Cleared before the dialog shows, so a completion from an earlier drop cannot
                // suppress this dialog's dismiss refresh.
                dropped = false;
                deleteDialog.doneListener = new DialogDoneListener(this);

                DialogDismissListener dimissListener = new DialogDismissListener(this);

                // The dismiss listener is attached directly when a dialog object already exists,
                // and it is also stored in dismissListener.
                if (deleteDialog.dialog != null) {
                    deleteDialog.dialog.setOnDismissListener(dimissListener);
                }
                deleteDialog.dismissListener = dimissListener;
                // The event to delete is identified by this view's instance id and its start and
                // end times; CalendarRefreshRunnable is the refresh callback handed to the dialog.
                deleteDialog.showDeleteDialog(eventView.eventInstance.startMillis, eventView.eventInstance.endMillis, eventView.eventInstance.eventId, new CalendarRefreshRunnable(this));

                // Undoes the 1.25 enlargement from DRAG_ENTERED, because the pointer is released
                // over this view.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                // Hide delete button
                Fragment actions = eventView.activity.getSupportFragmentManager().findFragmentById(R.id.calendaractionfragment);
                if (actions != null && actions.getView() != null) {
                    View buttonsView = actions.getView().findViewById(R.id.buttons_container);
                    View deleteView = actions.getView().findViewById(R.id.delete_button);

                    // Animate buttons back
                    AccelerateInterpolator interp = new AccelerateInterpolator();
                    DecelerateInterpolator interp2 = new DecelerateInterpolator();
                    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                    Animation actionsIn;
                    Animation deleteOut;
                    // The slides mirror EventLongClickListener. In landscape the buttons rise from
                    // one display height below while the delete button moves up by that height. In
                    // portrait, on a 1080px-wide display, the buttons enter from x=+1080 to 0
                    // while the delete button leaves from 0 to -1080.
                    if (eventView.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int height = eventView.activity.getResources().getDisplayMetrics().heightPixels;
                        actionsIn = new TranslateAnimation(0, 0, height, 0);
                        deleteOut = new TranslateAnimation(0, 0, 0, -height);
                    } else {
                        int width = eventView.activity.getResources().getDisplayMetrics().widthPixels;
                        actionsIn = new TranslateAnimation(width, 0, 0, 0);
                        deleteOut = new TranslateAnimation(0, -width, 0, 0);
                    }
                    deleteOut.setInterpolator(interp);
                    actionsIn.setInterpolator(interp2);
                    deleteOut.setDuration(500);
                    actionsIn.setDuration(500);
                    // The set runs the slide and the 0-to-1 fade on the buttons together for 500
                    // ms, the same length as deleteOut.
                    AnimationSet inSet = new AnimationSet(true);
                    inSet.addAnimation(actionsIn);
                    inSet.addAnimation(fadeIn);
                    inSet.setDuration(500);
                    // The delete button is set GONE by the listener of the buttons' set, not of
                    // deleteOut. Both last 500 ms, so it disappears as its own slide finishes.
                    inSet.setAnimationListener(new HideDeleteListener(eventView, deleteView));
                    buttonsView.startAnimation(inSet);
                    // Made visible right away so the incoming slide is drawn; HideButtonsListener
                    // had set the container GONE.
                    buttonsView.setVisibility(View.VISIBLE);
                    deleteView.startAnimation(deleteOut);

                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                view.setScaleX(1.25f);
                view.setScaleY(1.25f);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return true;
            // The end of the drag arrives whether or not the event was dropped here, so the
            // buttons are restored on this path as well.
            case DragEvent.ACTION_DRAG_ENDED:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                // Hide delete button
                Fragment actionFragment = eventView.activity.getSupportFragmentManager().findFragmentById(R.id.calendaractionfragment);
                if (actionFragment != null && actionFragment.getView() != null) {
                    View buttonsView = actionFragment.getView().findViewById(R.id.buttons_container);
                    View deleteView = actionFragment.getView().findViewById(R.id.delete_button);

                    // Animate buttons back
                    AccelerateInterpolator interp = new AccelerateInterpolator();
                    DecelerateInterpolator interp2 = new DecelerateInterpolator();
                    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                    Animation actionsIn;
                    Animation deleteOut;
                    if (eventView.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int height = eventView.activity.getResources().getDisplayMetrics().heightPixels;
                        actionsIn = new TranslateAnimation(0, 0, height, 0);
                        deleteOut = new TranslateAnimation(0, 0, 0, -height);
                    } else {
                        int width = eventView.activity.getResources().getDisplayMetrics().widthPixels;
                        actionsIn = new TranslateAnimation(width, 0, 0, 0);
                        deleteOut = new TranslateAnimation(0, -width, 0, 0);
                    }
                    deleteOut.setInterpolator(interp);
                    actionsIn.setInterpolator(interp2);
                    deleteOut.setDuration(500);
                    actionsIn.setDuration(500);
                    AnimationSet inSet = new AnimationSet(true);
                    inSet.addAnimation(actionsIn);
                    inSet.addAnimation(fadeIn);
                    inSet.setDuration(500);
                    inSet.setAnimationListener(new HideDeleteListener(eventView, deleteView));
                    buttonsView.startAnimation(inSet);
                    buttonsView.setVisibility(View.VISIBLE);
                    deleteView.startAnimation(deleteOut);

                }
                // The activity is refreshed at the end of every drag this listener follows.
                eventView.activity.refreshAll();
                break;
            default:
                break;
            }
        } catch (Exception exception) {
            AppUtils.showError(eventView.activity, exception);
        }
        // Reached after DRAG_ENDED, unhandled actions and exceptions; every other handled action
        // returns true above.
        return false;
    }
}
