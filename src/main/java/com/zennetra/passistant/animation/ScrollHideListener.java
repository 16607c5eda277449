/*
 * Hides the fragment's button bar when list content moves up and brings it back when content moves
 * down. The constructor registers a ButtonsLayoutListener that builds showAnimator and
 * hideAnimator on layout, and onScroll returns early while they are unset. Each onScroll stores
 * the top of every visible row in the shared ListScrollState and compares it with the previous
 * snapshot to get a scroll offset. screenState then decides which animator may start.
 */
package com.zennetra.passistant.animation;

import android.animation.AnimatorSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zennetra.passistant.R;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.views.CustomListView;

// A scroll listener for ListView to hide and show the fragment's buttons.
public final class ScrollHideListener implements AbsListView.OnScrollListener {

    /**
     * The animator listeners update it as animations start, end or are cancelled, and onScroll
     * reads it to choose an animator.
     */
    ScreenState screenState = ScreenState.ON_SCREEN;
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    MenuFragment fragment;
    private ListScrollState scrollState;
    private CustomListView listView;

    private int lastFirstVisible;
    private int lastTop;

    public ScrollHideListener(CustomListView listView, MenuFragment fragment) {
        this.listView = listView;
        this.fragment = fragment;

        scrollState = new ListScrollState(listView);

        // Without a fragment view no ButtonsLayoutListener is registered, so the animators stay
        // unset here.
        if (fragment != null && fragment.getView() != null) {
            final ViewGroup buttonsContainer = (ViewGroup) fragment.getView().findViewById(R.id.buttons_container);

            this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonsLayoutListener(this, buttonsContainer));
        }

        lastFirstVisible = listView.getFirstVisiblePosition();

        final View firstChildView = listView.getChildAt(lastFirstVisible);

        lastTop = (firstChildView == null) ? 0 : firstChildView.getTop();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Clearing the snapshot when scrolling stops means the first onScroll of the next
                // scroll has nothing to compare with; it gives offset 0 and starts nothing.
                this.scrollState.positions = null;
                return;
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        boolean animating;
        View firstChildView = listView.getChildAt(firstVisible);

        //Get the first index and get the list its distance from the top
        int newTop = (firstChildView == null) ? 0 : firstChildView.getTop();

        //Nothing to animate until the animators are set up
        if (hideAnimator == null || showAnimator == null) {
            return;
        }

        ListScrollState state = scrollState;
        AbsListView listView = state.listView;
        SparseArray oldPositions = state.positions;

        // Each visible child i is stored with its current top under adapter position firstVisible
        // + i.
        state.positions = new SparseArray();

        for (int i = 0; i < visibleCount; i++) {
            state.positions.put(firstVisible + i, listView.getChildAt(i).getTop());
        }

        int scrollOffset = 0;

        // The offset is the change in top of the first old position that is still visible. Old {5:
        // -40, 6: 80} and new {5: -70, 6: 50} give -30, which means content moving up. With no
        // shared position the offset stays 0.
        if (oldPositions != null) {
            for (int i = 0; i < oldPositions.size(); i++) {
                int oldKey = oldPositions.keyAt(i);
                int oldValue = ((Integer) oldPositions.get(oldKey));
                Integer newValue = (Integer) state.positions.get(oldKey);

                if (newValue != null) {
                    scrollOffset = newValue - oldValue;
                    break;
                }
            }
        }

        // hideAnimator moves the buttons down by the fragment's height, and showAnimator returns
        // them to zero. In ON_SCREEN, content moving up starts hideAnimator, and in OFF_SCREEN,
        // content moving down starts showAnimator.
        switch (screenState) {
            case ON_SCREEN:
                // isStarted is also true while an animator waits out its start delay, so a hide is
                // not restarted during that time.
                animating = hideAnimator.isRunning() || hideAnimator.isStarted();
                if (!animating && scrollOffset < 0) {
                    hideAnimator.start();
                }
                break;
            case OFF_SCREEN:
                animating = showAnimator.isRunning() || showAnimator.isStarted();
                if (!animating && scrollOffset > 0) {
                    showAnimator.start();
                }
                break;
            // While a show or hide is running, a scroll the other way cancels it and starts the
            // opposite animator, so the buttons reverse partway through.
            case RETURNING:
                if (scrollOffset < 0) {
                    showAnimator.cancel();
                    hideAnimator.start();
                }
                break;
            case HIDING:
                if (scrollOffset > 0) {
                    hideAnimator.cancel();
                    showAnimator.start();
                }
                break;
            default:
                break;
        }

        lastFirstVisible = firstVisible;
        lastTop = newTop;
    }
}
