/*
 * Base fragment for a detail screen that grows out of an anchor view in the host activity and
 * shrinks back into it. onCreateView inflates and binds the subclass layout and sizes the title
 * puffer. It then either posts an OpenAnimationRunnable to animate from the anchor or shows the
 * action-bar buttons at once. expand runs the same animation in reverse toward a freshly looked-up
 * anchor, or pops the "showDetails" back stack entry when there is no anchor or view; collapse
 * scales the view away toward the bottom of the screen. The subclass's buttonContainer is moved
 * into the action bar's button group and faded against the tab strip, and on small screens surplus
 * buttons go into a popup. currentAnimator is shared with the runnable so that expand can cancel
 * an unfinished open.
 */
package com.zennetra.passistant.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.SuggestedScheduleActivity;
import com.zennetra.passistant.adapters.ViewListAdapter;
import com.zennetra.passistant.fragment.details.NoteDetailFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class DetailFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach and refreshed in onResume; the activity must be a BaseActivity or the cast
	 * throws.
	 */
	public BaseActivity host;
	/**
	 * View the details open from and return to; when it is non-null in onCreateView the open
	 * animation runs, and expand replaces it with a fresh lookup by getDetailId.
	 */
	public View anchorView;
	public View contentView;
	/**
	 * Must be assigned by bindContentView, or onCreateView throws; its last child serves as the
	 * overflow button, and the whole container is moved into the action bar.
	 */
	public ViewGroup buttonContainer;
	public boolean detailsShown;
	public int[] palette;
	public Runnable pendingRunnable;
	/**
	 * Maps button ids to darker icons used in the overflow popup; a lookup returning the default
	 * -3 means no substitute.
	 */
	private SparseIntArray iconResIds = new SparseIntArray();
	/**
	 * Open or close animation in progress, assigned both here in expand and by
	 * OpenAnimationRunnable, so a later expand can cancel either one.
	 */
	AnimatorSet currentAnimator;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		host = (BaseActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshed here so that expand and collapse work on the current activity and root view.
		host = (BaseActivity) getActivity();
		contentView = getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The subclass creates the view and then binds it; buttonContainer has to be set during
		// binding, which is checked right after.
		contentView = createContentView(inflater, container);

		// Registered before binding; only these two buttons get substitute icons when moved into
		// the overflow popup.
		iconResIds.put(R.id.checklist_button, R.drawable.ic_menu_checklist_dark);
		iconResIds.put(R.id.share, R.drawable.ic_menu_share_dark);

		bindContentView(contentView, savedInstanceState);

		if (buttonContainer == null) {
			throw new RuntimeException("Buttons must be set in bindView!");
		}

		View puffer = contentView.findViewById(R.id.title_puffer);
		View detailContainer = contentView.findViewById(R.id.input_detail_container);
		// The puffer reserves room for the status bar and action bar above the detail.
		puffer.getLayoutParams().height = host.getStatusAndActionBarHeight();
		// A "layout_height" argument fixes the container's height; without it the container fills
		// its parent.
		if (getArguments() != null && getArguments().containsKey("layout_height")) {
			detailContainer.getLayoutParams().height = getArguments().getInt("layout_height");
		} else {
			detailContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		if (anchorView != null) {
			// start animation from anchor to fullscreen
			final View rootView = contentView;
			final ViewGroup inputDetailContainer = (ViewGroup) rootView.findViewById(R.id.input_detail_container);
			final View titleContainer = rootView.findViewById(R.id.title_container);
			final ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
			final View titlePuffer = rootView.findViewById(R.id.title_puffer);
			final ViewGroup stickyScroll = (ViewGroup) rootView.findViewById(R.id.sticky_scroll);
			final View dropShadow = rootView.findViewById(R.id.drop_shadow);

			// Stays hidden until the posted runnable has started its animator and set it visible
			// again.
			rootView.setVisibility(View.INVISIBLE);

			// Hack to obtain the size of the view while keeping it hidden.
			rootView.post(new OpenAnimationRunnable(
					this, inputDetailContainer, stickyScroll, titlePuffer, titleContainer,
					contentContainer, dropShadow, rootView
			));
		} else {
			// With no anchor there is nothing to grow from, so the buttons appear without
			// animation.
			showButtonBarInstantly();
		}

		return contentView;
	}

	/**
	 * Animates the details view back into its anchor view
	 */
	public final void expand() {
		// Cancel the current animator if it is running
		if (currentAnimator != null && currentAnimator.isRunning()) {
			currentAnimator.cancel();
		}

		// Looked up fresh from the host by id; a null result skips the animation and pops the back
		// stack instead.
		anchorView = host.findEventView(getDetailId());

		// A cached or current root view is needed to animate; if only getView() has one,
		// contentView is filled from it.
		if (anchorView != null && (contentView != null || getView() != null)) {
			if (contentView == null) {
				contentView = getView();
			}
			contentView.setDrawingCacheEnabled(true);

			final ViewGroup inputDetailContainer = (ViewGroup) contentView.findViewById(R.id.input_detail_container);
			final View titlePuffer = contentView.findViewById(R.id.title_puffer);
			final View dropShadow = contentView.findViewById(R.id.drop_shadow);
			final ViewGroup stickyScroll = (ViewGroup) contentView.findViewById(R.id.sticky_scroll);

			// Hidden while the animators are set up and made visible again right after
			// currentAnimator starts.
			contentView.setVisibility(View.INVISIBLE);

			inputDetailContainer.measure(
					View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST)
			);

			final int[] offset = new int[2];
			anchorView.getLocationInWindow(offset);

			// Scales are anchor size over detail size: a 360 px wide anchor over a 1080 px
			// container gives 1/3, the end value of the container's scaleX.
			final float startScaleX = anchorView.getWidth() / (float) inputDetailContainer.getWidth();
			final float startScaleY = anchorView.getHeight() / (float) stickyScroll.getHeight();

			// Below API 19 and in SuggestedScheduleActivity the status bar height is subtracted
			int topOffset;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !(host instanceof SuggestedScheduleActivity)) {
				topOffset = offset[1];
			} else {
				final DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int statusBarHeight = host.getStatusBarHeight();
				topOffset = offset[1] - statusBarHeight;
			}

			// Top and left pivots keep the container's top-left corner fixed while it scales, so
			// only the translations move it; the puffer shrinks toward its bottom edge.
			stickyScroll.setPivotY(0.0f);
			titlePuffer.setPivotY(titlePuffer.getHeight());
			inputDetailContainer.setPivotX(0.0f);

			anchorView.setPivotY(0.0f);
			anchorView.setPivotX(0.0f);

			// The first child is counter-scaled by DetailChildScaleYUpdater so its content keeps its
			// proportions while the scroll view shrinks.
			stickyScroll.getChildAt(0).setPivotY(0.0f);
			ObjectAnimator scaleYContainer = ObjectAnimator
					.ofFloat(stickyScroll, "scaleY", 1.0f, startScaleY);
			scaleYContainer.addUpdateListener(new DetailChildScaleYUpdater(this, stickyScroll));

			inputDetailContainer.getChildAt(1).setPivotX(0.0f);
			ObjectAnimator scaleXContainer = ObjectAnimator
					.ofFloat(inputDetailContainer, "scaleX", 1.0f, startScaleX);
			scaleXContainer.addUpdateListener(new DetailChildScaleXUpdater(this, inputDetailContainer));

			ObjectAnimator fadeContainer = ObjectAnimator
					.ofFloat(inputDetailContainer, "alpha", 1.0f, 0.0f);
			ObjectAnimator scaleYPuffer = ObjectAnimator
					.ofFloat(titlePuffer, "scaleY", 1.0f, 0.0f);
			// Example: with the anchor at window (0, 600) and a 200 px puffer, the container ends
			// at translationY 400 while the anchor starts at -400, so the two meet.
			ObjectAnimator translateYContainer = ObjectAnimator
					.ofFloat(inputDetailContainer, "translationY", 0, topOffset - titlePuffer.getHeight());
			ObjectAnimator translateXContainer = ObjectAnimator
					.ofFloat(inputDetailContainer, "translationX", 0, offset[0]);
			ObjectAnimator fadeDropshadow = ObjectAnimator
					.ofFloat(dropShadow, "alpha", 1.0f, 0.0f);

			// The anchor animations mirror the container's: the anchor starts at the container's
			// offset and size (for example 1080 / 360 = 3 on X) and returns to its own place at
			// scale 1.
			ObjectAnimator translateYAnchor = ObjectAnimator
					.ofFloat(anchorView, "translationY", -topOffset + titlePuffer.getHeight(), 0);
			ObjectAnimator translateXAnchor = ObjectAnimator
					.ofFloat(anchorView, "translationX", -offset[0], 0);
			ObjectAnimator scaleXAnchor = ObjectAnimator.ofFloat(anchorView, "scaleX",
					inputDetailContainer.getWidth() / (float) anchorView.getWidth(), 1.0f);
			ObjectAnimator scaleYAnchor = ObjectAnimator.ofFloat(anchorView, "scaleY",
					stickyScroll.getHeight() / (float) anchorView.getHeight(), 1.0f);

			// Only NoteDetailFragment and TaskDetailFragment anchors get their children
			// counter-scaled; for any other subclass the anchor's content stretches with it.
			if (this instanceof NoteDetailFragment) {
				if (anchorView instanceof ViewGroup) {
					// counter-scale the anchor's children so their content is not distorted

					View titleView = ((ViewGroup) anchorView).getChildAt(0);
					View content = ((ViewGroup) anchorView).getChildAt(1);
					View contentLabel = null;
					if (content != null && content instanceof ViewGroup) {
						contentLabel = ((ViewGroup) content).getChildAt(0);
					}

					if (titleView != null) {
						titleView.setPivotY(0.0f);
						titleView.setPivotX(0.0f);
					}
					if (contentLabel != null) {
						contentLabel.setPivotY(0.0f);
						contentLabel.setPivotX(0.0f);
					}
					scaleYAnchor.addUpdateListener(new ScaleYCounterUpdater(this, titleView, contentLabel));
					translateYAnchor.addUpdateListener(new TranslationCompensator(this, content, titleView));
					scaleXAnchor.addUpdateListener(new ScaleXCounterUpdater(this, titleView, contentLabel));
				}
			} else if (this instanceof TaskDetailFragment) {
				if (anchorView instanceof ViewGroup) {
					// The anchor's first child is counter-scaled on both axes from a top-left
					// pivot.
					View textView = ((ViewGroup) anchorView).getChildAt(0);
					textView.setPivotY(0);
					scaleYAnchor.addUpdateListener(new ViewScaleYUpdater(this, textView));
					textView.setPivotX(0);
					scaleXAnchor.addUpdateListener(new ViewScaleXUpdater(this, textView));
				}
			}

			AnimatorSet animSet = new AnimatorSet();
			currentAnimator = new AnimatorSet();
			// The 200 ms fade waits 200 ms, so the container stays opaque for the first half of
			// the 400 ms movement and vanishes as the movement ends.
			fadeContainer.setDuration(200);
			fadeContainer.setStartDelay(200);

			// Create AnimatorSet to play animations in parallel
			animSet.play(scaleYPuffer).with(scaleYContainer).with(scaleXContainer)
					.with(translateYContainer).with(translateXContainer).with(fadeDropshadow)
					.with(translateYAnchor).with(translateXAnchor).with(scaleYAnchor).with(scaleXAnchor);
			animSet.setDuration(400);
			// The movement set and the fade start together; holding them in currentAnimator lets
			// the next expand cancel them.
			currentAnimator.play(animSet)
					.with(fadeContainer);

			currentAnimator.addListener(new DetailsAnimatorListener(this));

			// Request a garbage collection before the animation starts
			System.gc();

			// The button group fades out and the tabs fade back in while the details shrink.
			hideButtonBar();

			currentAnimator.start();

			contentView.setVisibility(View.VISIBLE);
		} else {
			// Without an anchor to return to, the tabs and button group are switched at once, with
			// no fade, before the pop.
			if (host.getCustomActionBarView() != null) {
				View actionbarView = host.getCustomActionBarView();

				View tabs = actionbarView.findViewById(R.id.pagerslidingtabstrip);
				ViewGroup group = (ViewGroup) actionbarView.findViewById(
						R.id.actionbar_buttons);

				if (tabs != null) {
					tabs.setVisibility(View.VISIBLE);
				}
				group.setVisibility(View.GONE);
			}

			try {
				// POP_BACK_STACK_INCLUSIVE removes the "showDetails" entry itself as well as every
				// entry added after it.
				host.getSupportFragmentManager().popBackStackImmediate("showDetails",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException e) {
				// Can happen if popping back stack during saving state
			}
		}
	}

	/**
	 * Animates the view out of the screen
	 */
	public final void collapse() {
		System.gc();

		if (contentView == null) {
			contentView = getView();
		}

		// With no view there is nothing to animate, so the buttons are hidden and the back stack
		// is popped directly.
		if (contentView == null) {
			hideButtonBar();

			try {
				host.getSupportFragmentManager().popBackStackImmediate("showDetails",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException e) {
				// Can happen if popping back stack during saving state
			}
		} else {
			// shrink the view towards the bottom center of the screen

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Both axes go from 1 to 0 around a pivot at half the measured width and the full
			// screen height, for example (540, 1920) on a 1080 x 1920 display.
			Animation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					contentView.getMeasuredWidth() * 0.5f, metrics.heightPixels);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(300);
			anim.setAnimationListener(new DetailsHideListener(
					this));

			contentView.startAnimation(anim);
		}
	}

	/**
	 * Shows the button bar on a event details view
	 */
	public final void showButtonBar() {
		// Does nothing when the host has no custom action bar view.
		if (host.getCustomActionBarView() != null) {
			View actionbarView = host.getCustomActionBarView();

			final View tabs = actionbarView.findViewById(R.id.pagerslidingtabstrip);
			final ViewGroup group = (ViewGroup) actionbarView.findViewById(
					R.id.actionbar_buttons);

			// Routes every button's clicks to this fragment's onClick.
			for (int i = 0; i < buttonContainer.getChildCount(); ++i) {
				View button = buttonContainer.getChildAt(i);

				if (button != null) {
					button.setOnClickListener(this);
				}
			}

			// Clears whatever the group held before; buttonContainer must not still have another
			// parent, or addView throws.
			group.removeAllViews();
			group.addView(buttonContainer);

			// The tabs fade out over 200 ms while the group fades in from 150 ms to 350 ms, so the
			// two overlap briefly.
			final Animation tabsOff = new AlphaAnimation(1.0f, 0.0f);
			final Animation tabsOn = new AlphaAnimation(0.0f, 1.0f);

			tabsOff.setAnimationListener(new ViewToGroupSwapListener(
					this, tabs, group));
			tabsOn.setStartOffset(150);
			tabsOff.setDuration(200);
			tabsOn.setDuration(200);

			if (tabs != null) {
				tabs.startAnimation(tabsOff);
			}
			group.startAnimation(tabsOn);

			// Runs after the buttons are in place, because it counts their visibility.
			showOverflowMenu();
		}
	}

	/**
	 * Shows the button bar on a event details view non animated
	 */
	public final void showButtonBarInstantly() {
		if (host.getCustomActionBarView() != null) {
			View actionbarView = host.getCustomActionBarView();

			View tabs = actionbarView.findViewById(R.id.pagerslidingtabstrip);
			ViewGroup group = (ViewGroup) actionbarView.findViewById(R.id.actionbar_buttons);

			for (int i = 0; i < buttonContainer.getChildCount(); ++i) {
				View button = buttonContainer.getChildAt(i);

				if (button != null) {
					button.setOnClickListener(this);
				}
			}

			group.removeAllViews();
			group.addView(buttonContainer);

			// Same setup as showButtonBar, but the tabs and buttons are swapped by visibility with
			// no fade.
			if (tabs != null) {
				tabs.setVisibility(View.GONE);
			}
			group.setVisibility(View.VISIBLE);

			showOverflowMenu();
		}
	}

	/**
	 * Moves surplus buttons into a "More" popup menu when more than five buttons are visible
	 */
	private void showOverflowMenu() {
		// The last child is the overflow button; it is hidden before counting, so it never counts
		// itself.
		View overflowButton = buttonContainer.getChildAt(buttonContainer.getChildCount() - 1);
		overflowButton.setVisibility(View.GONE);

		int buttonCount = 0;

		for (int i = 0; i < buttonContainer.getChildCount(); ++i) {
			View button = buttonContainer.getChildAt(i);

			if (button != null && button.getVisibility() != View.GONE) {
				++buttonCount;
			}
		}

		// Example: seven visible buttons on a screen that is not large exceed five, so the popup
		// is built; large screens keep every button in the bar.
		if (buttonCount > 5 && !AppUtils.isLargeScreen(host)) {
			List<View> popupViews = new ArrayList<View>();

			// Buttons from the fifth on move into the popup, the last two children stay
			for (int i = 4; i < buttonContainer.getChildCount() - 2; ++i) {
				// With nine children, indices 4 to 6 are checked here, while index 7 and the
				// overflow button at index 8 stay; every child in this range must be an
				// ImageButton or the cast throws.
				final ImageButton button = (ImageButton) buttonContainer.getChildAt(i);

				if (button != null && button.getVisibility() != View.GONE) {
					button.setVisibility(View.GONE);

					CharSequence title = button.getContentDescription();
					Drawable icon = button.getDrawable();

					// Only ids present in iconResIds get the replacement drawable; all others
					// reuse the button's own drawable.
					if (iconResIds.get(button.getId(), -3) != -3) {
						// Icon on button is white, use non-white icon instead
						icon = getResources().getDrawable(iconResIds.get(button.getId()));
					}

					View convertView = LayoutInflater.from(host)
							.inflate(R.layout.popup_menu_intent, null);

					ImageView iconView = (ImageView) convertView.findViewById(R.id.popup_menu_icon);
					iconView.setImageDrawable(icon);

					TextView titleView = (TextView) convertView.findViewById(R.id.popup_menu_title);
					titleView.setText(title);

					convertView.setId(button.getId());

					popupViews.add(convertView);
				}
			}

			overflowButton.setVisibility(View.VISIBLE);

			// Create a list popup window anchored to the overflow button
			final ListPopupWindow popup = new ListPopupWindow(host);
			popup.setAnchorView(overflowButton);
			popup.setWidth((int) host.getResources().getDimension(R.dimen.song_details_popup_width));
			popup.setAdapter(new ViewListAdapter(popupViews));
			popup.setOnItemClickListener(this);

			// Bottom gravity and drag-to-open are set only on API 19 and higher.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				popup.setDropDownGravity(Gravity.BOTTOM);
				overflowButton.setOnTouchListener(popup.createDragToOpenListener(overflowButton));
			}

			// Reads the private mPopup field by reflection to make the popup focusable; any
			// failure is only logged, and the popup is left as created.
			try {
				Field mPopup = ListPopupWindow.class.getDeclaredField("mPopup");
				mPopup.setAccessible(true);
				((PopupWindow) mPopup.get(popup)).setFocusable(true);
			} catch (Exception e) {
				Analytics.logException(e, host, DetailFragment.class);
			}

			overflowButton.setOnClickListener(
					new PopupShowClickListener(this, popup));
		}
	}

	/**
	 * Hides the button bar
	 */
	public final void hideButtonBar() {
		if (host.getCustomActionBarView() != null) {
			View actionbarView = host.getCustomActionBarView();

			final View tabs = actionbarView.findViewById(R.id.pagerslidingtabstrip);
			final ViewGroup group = (ViewGroup) actionbarView.findViewById(
					R.id.actionbar_buttons);

			// Mirror of showButtonBar: the tabs fade in after a 150 ms offset while the button
			// group fades out over 200 ms.
			final Animation tabsOff = new AlphaAnimation(1.0f, 0.0f);
			final Animation tabsOn = new AlphaAnimation(0.0f, 1.0f);

			tabsOff.setAnimationListener(new GroupToViewSwapListener(
					this, tabs, group));
			tabsOn.setStartOffset(150);
			tabsOff.setDuration(200);
			tabsOn.setDuration(200);

			if (tabs != null) {
				tabs.startAnimation(tabsOn);
			}
			group.startAnimation(tabsOff);
		}
	}

	/**
	 * The returned layout must contain the ids looked up in onCreateView, such as title_puffer and
	 * input_detail_container.
	 */
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	/**
	 * Must assign buttonContainer, or onCreateView throws.
	 */
	protected abstract void bindContentView(View view, Bundle bundle);

	/**
	 * Id the host uses in expand to find the anchor view.
	 */
	protected abstract long getDetailId();

	protected abstract void releaseContent();

	@Override
	public void onPause() {
		// Runs before the superclass's onPause.
		releaseContent();

		super.onPause();
	}
}
