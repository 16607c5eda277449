/*
 * Long-press handler that starts dragging an event view, hiding the view and passing its
 * EventInstance as the drag's local state. Items with eventId -3 are only dragged. For other items
 * the event is queried, and only when CalendarQueries.isEditable accepts it does the drag happen.
 * That drag also swaps the action buttons for the delete button and attaches a fresh
 * EventDragListener to it. The press is always reported as handled.
 */
package com.zennetra.passistant.views.calendar;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.database.CalendarQueries;

final class EventLongClickListener implements View.OnLongClickListener {
    final EventView eventView;

    EventLongClickListener(EventView eventView) {
        this.eventView = eventView;
    }

    @Override
    public final boolean onLongClick(View v) {
        // This branch neither shows the delete button nor installs a drag listener on it.
        if(eventView.eventInstance.eventId == -3) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The view is hidden so that only the drag shadow, built from the same view, appears
            // to move.
            v.setVisibility(View.INVISIBLE);
            // No ClipData is sent; the EventInstance travels as local state, which drag listeners
            // in this activity can read through DragEvent.getLocalState.
            v.startDrag(null, shadowBuilder, eventView.eventInstance, 0);
        } else {
            CalendarQueries calendarQueries = new CalendarQueries(eventView.activity);
            EditableContent editableContent = calendarQueries.queryEvent(String.valueOf(eventView.eventInstance.eventId));

            if (CalendarQueries.isEditable(editableContent)) {
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.setVisibility(View.INVISIBLE);
                v.startDrag(null, shadowBuilder, eventView.eventInstance, 0);
                Fragment actions = eventView.activity.getSupportFragmentManager().findFragmentById(R.id.calendaractionfragment);
                if (actions != null && actions.getView() != null) {
                    View buttonsView = actions.getView().findViewById(R.id.buttons_container);
                    View deleteView = actions.getView().findViewById(R.id.delete_button);
                    // Animate deleting button
                    AccelerateInterpolator interp = new AccelerateInterpolator();
                    DecelerateInterpolator interp2 = new DecelerateInterpolator();
                    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                    Animation actionsOut;
                    Animation deleteIn;
                    // In landscape the buttons slide down by one display height while the delete
                    // button comes down from above. In portrait, on a 1080px-wide display, the
                    // buttons move from 0 to +1080 and the delete button enters from -1080.
                    if (eventView.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int height = eventView.activity.getResources().getDisplayMetrics().heightPixels;
                        actionsOut = new TranslateAnimation(0, 0, 0, height);
                        deleteIn = new TranslateAnimation(0, 0, -height, 0);
                    } else {
                        int width = eventView.activity.getResources().getDisplayMetrics().widthPixels;
                        actionsOut = new TranslateAnimation(0, width, 0, 0);
                        deleteIn = new TranslateAnimation(-width, 0, 0, 0);
                    }
                    deleteIn.setInterpolator(interp2);
                    actionsOut.setInterpolator(interp);
                    deleteIn.setDuration(500);
                    actionsOut.setDuration(500);
                    // The buttons slide and fade from 1 to 0 together over 500 ms.
                    // HideButtonsListener then sets them GONE so they stop taking space and
                    // touches.
                    AnimationSet outSet = new AnimationSet(true);
                    outSet.addAnimation(actionsOut);
                    outSet.addAnimation(fadeOut);
                    outSet.setDuration(500);
                    outSet.setAnimationListener(new HideButtonsListener(eventView, buttonsView));
                    buttonsView.startAnimation(outSet);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.startAnimation(deleteIn);

                    // Set on each long press, replacing any listener from an earlier drag, since a
                    // view holds one drag listener.
                    deleteView.setOnDragListener(new EventDragListener(eventView, deleteView));
            	}
            }
        }
        return true;
    }
}
