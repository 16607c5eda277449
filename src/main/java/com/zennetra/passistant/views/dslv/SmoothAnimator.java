package com.zennetra.passistant.views.dslv;

import android.os.SystemClock;

/**
 * Runs on the list's message queue and turns elapsed time into an eased fraction: it accelerates,
 * then goes linear, then decelerates. It reposts itself until the duration has passed.
 */
class SmoothAnimator implements Runnable {

    DragSortListView listView;

    boolean stopped;

    /**
     * fraction of the animation spent accelerating, and likewise decelerating
     */
    private float accelFraction;

    private float linearOffset;

    /**
     * linear slope
     */
    private float linearSlope;

    private float accelCoeff;

    private float decelCoeff;

    private float duration;

    /**
     * uptime at which the animation started
     */
    protected long startTime;

    /**
     * Half the time accelerating and half decelerating, over 150 ms; the coefficients make the
     * three pieces of the curve meet.
     */
    public SmoothAnimator() {
        accelFraction = 0.5f;
        duration = 150f;
        accelCoeff = decelCoeff = 1f / (2f * accelFraction * (1f - accelFraction));
        linearOffset = accelFraction / (2f * (accelFraction - 1f));
        linearSlope = 1f / (1f - accelFraction);
    }

    /**
     * Called once, before the first onUpdate().
     */
    public void onStart() {

    }

    /**
     * Applies the eased animation fraction.
     */
    public void onUpdate(float fraction) {

    }

    /**
     * Called once, when the animation stops.
     */
    public void onStop() {

    }

    /**
     * Start the animation
     */
    public final void start() {

        startTime = SystemClock.uptimeMillis();
        stopped = false;
        this.onStart();
        listView.post(this);
    }


    @Override
    public void run() {

        // Once stopped, the animator neither updates nor reposts, which ends the loop.
        if (!stopped) {

            // For example, 150 ms into a 300 ms animation gives 0.5.
            float fraction = (float) (SystemClock.uptimeMillis() - startTime) / duration;

            if (fraction >= 1f) {

                // The last update always gets exactly 1 before onStop runs.
                this.onUpdate(1f);
                this.onStop();
            } else {

                float f;
                if (fraction < accelFraction) {

                    f = fraction * (accelCoeff * fraction);
                } else if (fraction < 1f - accelFraction) {

                    f = linearOffset + fraction * linearSlope;
                } else {

                    f = 1f - (fraction - 1f) * (decelCoeff * (fraction - 1f));
                }

                this.onUpdate(f);
                listView.post(this);
            }
        }
    }
}
