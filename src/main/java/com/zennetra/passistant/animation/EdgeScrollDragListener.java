/*
 * Turns a drag held near the left or right edge of a view into a page change of a ViewPager. The
 * pager's private scroller is replaced by reflection with a ScrollerProxy whose enabled flag is
 * raised only around each page change made here. If the given pager does not move, the activity's
 * main pager gets a second proxy and is paged instead. scrollAllowed permits one page change, then
 * re-arms after 750 ms, when the drag moves back inward, or on a new drag or exit.
 */
package com.zennetra.passistant.animation;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.View;

import com.zennetra.passistant.R;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.ScrollerProxy;

import java.lang.reflect.Field;

public class EdgeScrollDragListener implements View.OnDragListener {
    /**
     * Width in pixels of each edge band that triggers paging.
     */
    final private float edgeWidth;
    private Activity activity;
    private ViewPager pager;
    /**
     * Stays null if the field lookup fails, which turns off the main-pager fallback.
     */
    private Field scrollerField;
    private ScrollerProxy leftScroller;
    private ScrollerProxy rightScroller;
    /**
     * Package-visible so the reset runnables can re-arm it.
     */
    boolean scrollAllowed = true;

    public EdgeScrollDragListener(Activity activity, ViewPager pager, int edgeWidth) {
        this.activity = activity;
        this.pager = pager;
        this.edgeWidth = edgeWidth;

        leftScroller = new ScrollerProxy(activity);
        rightScroller = new ScrollerProxy(activity);

        try {
            // ViewPager keeps its scroller in a private field
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // From here on the given pager runs its page changes through leftScroller.
            scrollerField.set(pager, leftScroller);
        } catch (Exception e) {
            Analytics.logException(e, activity, EdgeScrollDragListener.class);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        try {
            // v's left and right edges, shifted by the parent's horizontal scroll.
            int minX = v.getLeft() - ((View) v.getParent()).getScrollX();
            int maxX = v.getRight() - ((View) v.getParent()).getScrollX();
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    scrollAllowed = true;
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // With edgeWidth 50 and v spanning 0 to 1080, x below 50 pages left and x
                    // above 1030 pages right.
                    if (event.getX() < minX + edgeWidth && scrollAllowed) {
                        leftScroller.enabled = true;
                        // When this pager does not move, the activity's main pager is paged in the
                        // same direction instead.
                        if (!pager.arrowScroll(android.view.View.FOCUS_LEFT)) {
                            ViewPager mainPager = (ViewPager) activity.findViewById(R.id.main_pager);
                            if (mainPager != null && scrollerField != null) {
                                try {
                                    rightScroller.enabled = true;
                                    // The proxy is put into the main pager on each use, since only
                                    // this code replaces that pager's scroller.
                                    scrollerField.set(mainPager, rightScroller);
                                } catch (Exception e) {
                                    Analytics.logException(e, activity, EdgeScrollDragListener.class);
                                }
                                mainPager.arrowScroll(android.view.View.FOCUS_LEFT);
                                rightScroller.enabled = false;
                            }
                        }
                        // Blocks further paging until the 750 ms reset runs or the drag moves back
                        // inward.
                        scrollAllowed = false;
                        new Handler().postDelayed(new LeftScrollResetRunnable(this), 750);
                        leftScroller.enabled = false;
                    } else if (event.getX() > maxX - edgeWidth && scrollAllowed) {
                        leftScroller.enabled = true;
                        if (!pager.arrowScroll(android.view.View.FOCUS_RIGHT)) {
                            ViewPager mainPager = (ViewPager) activity.findViewById(R.id.main_pager);
                            if (mainPager != null && scrollerField != null) {
                                try {
                                    rightScroller.enabled = true;
                                    scrollerField.set(mainPager, rightScroller);
                                } catch (Exception e) {
                                    Analytics.logException(e, activity, EdgeScrollDragListener.class);
                                }
                                mainPager.arrowScroll(android.view.View.FOCUS_RIGHT);
                                rightScroller.enabled = false;
                            }
                        }
                        scrollAllowed = false;
                        new Handler().postDelayed(new RightScrollResetRunnable(this), 750);
                        leftScroller.enabled = false;
                    } else if (event.getX() < maxX - (edgeWidth * 1.2)
                            && event.getX() > minX + (edgeWidth * 1.2)) {
                        // The re-arm band starts 1.2 edge widths from each side, so with edgeWidth
                        // 50 and v spanning 0 to 1080, x must fall between 60 and 1020; the
                        // 10-pixel gap keeps jitter at the band's border from paging repeatedly.
                        scrollAllowed = true;
                    }
                    break;
                // A drag that leaves v, like one that starts, may page again at once.
                case DragEvent.ACTION_DRAG_EXITED:
                    scrollAllowed = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are shown to the user and the drag still reports handled.
            AppUtils.showError(activity, e);
        }
        return true;
    }
}
