/*
 * Base for input and detail screens shown over a BaseActivity. Subclasses build and fill the
 * content, and this class handles entering and leaving. onCreateView inflates through
 * createContentView and runs initContent. It then either animates in, by posting
 * AnimateInputRunnable, crossfading the pager strip with the fragment's buttons and tinting the
 * action bar, or, with the "noAnimation" argument, attaches the buttons and color at once.
 * dismiss, animateOut and animateInFromItem each end in an inclusive pop of the
 * "showInputFragment" entry, or, in dismiss, in finishing the host.
 */
package com.zennetra.passistant.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.ViewListAdapter;
import com.zennetra.passistant.database.NoteDeleter;
import com.zennetra.passistant.fragment.create.NoteDetailFragment;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The class does not implement onClick and onItemClick, so each subclass handles clicks on the
 * buttons moved into the action bar and on rows of the overflow popup.
 */
public abstract class BaseInputFragment extends Fragment implements
	View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set in onCreateView, or taken lazily from getView() by animateOut and animateInFromItem.
	 */
	public View rootView;
	/**
	 * Assigned in onAttach and again in onCreateView. Action bar, keyboard and fragment manager
	 * access all go through it.
	 */
	public BaseActivity host;
	public TextView titleView;
	public TextView subtitleView;
	/**
	 * Button row supplied by the subclass and dereferenced whenever a custom action bar exists. It
	 * is moved into the host's action bar, and its last child anchors the overflow popup.
	 */
	public ViewGroup buttonContainer;

	/**
	 * Maps button ids to drawables that replace a button's own icon when the button is shown as a
	 * popup row.
	 */
	private SparseIntArray iconOverrides = new SparseIntArray();

	/**
	 * Runs after createContentView and after iconOverrides is filled, before any animation or
	 * action bar work.
	 */
	public abstract void initContent(Bundle savedInstanceState);

	public abstract void refreshContent();

	/**
	 * The returned view must contain input_detail_container, which onCreateView uses without a
	 * null check.
	 */
	public abstract View createContentView(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * Final tint of the action bar button strip, faded to when animating or applied directly
	 * otherwise.
	 */
	protected abstract int getBackgroundColor();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity is not a BaseActivity.
		this.host = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			host = (BaseActivity) getActivity();
			rootView = createContentView(inflater, container);
			// Filled before attaching, since addOverflowPopup, called later in this method, reads
			// these overrides.
			iconOverrides.put(R.id.checklist_button,
					R.drawable.ic_menu_checklist_dark);
			iconOverrides
					.put(R.id.share, R.drawable.ic_menu_share_dark);
			initContent(savedInstanceState);
			
			// The flag defaults to false, so content animates in unless the caller asks otherwise.
			if (!getArguments().getBoolean("noAnimation", false)) {
				final View inputContainer = rootView
					.findViewById(R.id.input_detail_container);
				final View contentContainer = rootView
					.findViewById(R.id.content_container);
				final View titleContainer = rootView
					.findViewById(R.id.title_container);
				final View stickyHeader = rootView.findViewById(R.id.sticky_scroll);
				// Kept invisible until the posted AnimateInputRunnable runs later on the UI
				// thread, after onCreateView has returned.
				inputContainer.setVisibility(View.INVISIBLE);
	
				inputContainer.post(new AnimateInputRunnable(this, inputContainer,
						contentContainer, stickyHeader, titleContainer));
				
				// animate the overflow menu
				if (host.getCustomActionBarView() != null) {
					View customActionbar = host.getCustomActionBarView();
					View pagerStrip = customActionbar.findViewById(R.id.pagerslidingtabstrip);
					// This local shadows the field. It is the host's button slot, and the field is
					// the fragment's own row placed inside it.
					ViewGroup buttonContainer = (ViewGroup) customActionbar.findViewById(R.id.actionbar_buttons);
	
					// Routes clicks of every moved button to this fragment's onClick.
					for (int i = 0; i < this.buttonContainer.getChildCount(); i++) {
						View btn = this.buttonContainer.getChildAt(i);
						if (btn != null) {
							btn.setOnClickListener(this);
						}
					}
	
					// Clears the slot so that only the fragment's row remains in it.
					buttonContainer.removeAllViews();
					buttonContainer.addView(this.buttonContainer);
					Animation hideAnim = new AlphaAnimation(1.0f, 0.0f);
					Animation showAnim = new AlphaAnimation(0.0f, 1.0f);
					// Crossfade: the pager strip fades out over 200 ms while the buttons fade in
					// from 150 ms to 350 ms. HideThenShowListener fires when the strip's fade
					// ends.
					hideAnim.setAnimationListener(new HideThenShowListener(this, pagerStrip, buttonContainer));
					showAnim.setStartOffset(150);
					hideAnim.setDuration(200);
					showAnim.setDuration(200);
					if (pagerStrip != null) {
						pagerStrip.startAnimation(hideAnim);
					}
					buttonContainer.startAnimation(showAnim);
	
					addOverflowPopup();
				}
	
				// Animate the action bar color
				int backgroundColor = getBackgroundColor();
				if (host.getActionBarButtonsView() != null) {
					// Runs a fraction from 0 to 1 over 300 ms, and BackgroundColorUpdater turns
					// each fraction into a blended color.
					ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
					colorAnimator.addUpdateListener(new BackgroundColorUpdater(this, backgroundColor));
	
					colorAnimator.setDuration(300);
					colorAnimator.start();
				}
			} else {
				// Without animation, the buttons replace the strip at once and the final color is
				// set directly.
				attachToActionBar();
				applyBackgroundColor(getBackgroundColor());
			}
			
			// Height comes from the "layout_height" argument, in pixels, when present. Otherwise
			// it fills the parent.
			View slideContainer = rootView.findViewById(R.id.input_detail_container);
			if (getArguments() != null && getArguments().containsKey("layout_height")) {
				slideContainer.getLayoutParams().height = getArguments()
						.getInt("layout_height");
			} else {
				slideContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		} catch (Resources.NotFoundException e) {
			// A missing resource is reported, and the method still returns whatever rootView holds
			// by then, which may be null.
			AppUtils.handleException(getActivity(), e);
		}

		return rootView;
	}

	/**
	 * No-op when the host has no action bar button view.
	 */
	public final void applyBackgroundColor(int backgroundColor) {
		if (host.getActionBarButtonsView() != null) {
			host.getActionBarButtonsView().setBackgroundColor(backgroundColor);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The host rebuilds its action bar first, then the pager strip is shown and the button
		// slot hidden.
		host.setupActionBar();
		restoreActionBar();
	}

	/**
	 * Closes the keyboard and restores the action bar. If popping "showInputFragment" removes
	 * nothing, because no such entry exists, the whole host activity finishes instead. With no
	 * FragmentManager, neither happens.
	 */
	public final void dismiss() {
		final InputMethodManager imm = (InputMethodManager) host
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		restoreActionBar();
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null
				&& !fragmentManager.popBackStackImmediate(
						"showInputFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
			host.finish();
		}
	}

	// Show dialog to confirm deletion
	public final void confirmDelete() {
		// Needs an "_id" argument. The "delete_note_after_drag" preference picks the path: "ask",
		// the default, shows a dialog; "always" deletes at once; any other value leaves the note.
		if (getArguments().containsKey("_id")) {
			final int id = getArguments().getInt("_id");
			if (AppUtils.getPreference(host, "delete_note_after_drag", "ask")
					.equals("ask")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(host);
				builder.setMessage(host.getString(R.string.delete_note_question));

				// Always, Yes and No map to the positive, neutral and negative buttons. The first
				// two listeners receive the note id.
				builder.setPositiveButton(
						host.getString(R.string.response_always),
						new DeleteAlwaysClickListener(this, id));
				builder.setNeutralButton(
						host.getString(R.string.response_yes),
						new DeleteOnceClickListener(this, id));
				builder.setNegativeButton(
						host.getString(R.string.response_no),
						new DeleteNoClickListener(this));
				builder.show();
			} else if (AppUtils.getPreference(host, "delete_note_after_drag",
					"ask").equals("always")) {
				NoteDeleter deleter = new NoteDeleter(host);
				deleter.delete(id);
			}
		}
	}

	/**
	 * Trick to get the buttons shown in the custom view by just connecting the
	 * existing view
	 */
	public final void attachToActionBar() {
		// Without a custom action bar view, nothing is moved and no overflow popup is built.
		if (host.getCustomActionBarView() != null) {
			View customActionBar = host.getCustomActionBarView();
			View pagerStrip = customActionBar.findViewById(R.id.pagerslidingtabstrip);
			ViewGroup buttonContainer = (ViewGroup) customActionBar.findViewById(R.id.actionbar_buttons);

			for (int i = 0; i < this.buttonContainer.getChildCount(); i++) {
				View btn = this.buttonContainer.getChildAt(i);
				if (btn != null) {
					btn.setOnClickListener(this);
				}
			}

			// Unlike the animated path, the swap is immediate: the strip is removed from layout
			// and the slot made visible.
			buttonContainer.removeAllViews();
			buttonContainer.addView(this.buttonContainer);
			if (pagerStrip != null) {
				pagerStrip.setVisibility(View.GONE);
			}
			buttonContainer.setVisibility(View.VISIBLE);
			addOverflowPopup();
		}
	}

	/**
	 * The overflow button is the last child of the row and stays hidden unless needed. The count
	 * excludes GONE children and that button, since it is hidden first.
	 */
	private void addOverflowPopup() {
		// Add popup menu to overflow menu
		View overflowMenu = buttonContainer.getChildAt(buttonContainer
				.getChildCount() - 1);
		overflowMenu.setVisibility(View.GONE);
		int itemCount = 0;
		for (int i = 0; i < buttonContainer.getChildCount(); i++) {
			View btn = buttonContainer.getChildAt(i);
			if (btn != null && btn.getVisibility() != View.GONE) {
				itemCount++;
			}
		}
		// Example: 8 visible children give a count of 7, more than 5. On a small screen the loop
		// moves indices 4 and 5 into the popup, because it stops before childCount - 2 = 6. Index
		// 6 stays in the bar and index 7 is the overflow button.
		if (itemCount > 5 && !AppUtils.isLargeScreen(host)) {
			// Construct popup
			List<View> menuItems = new ArrayList<View>();
			for (int i = 4; i < buttonContainer.getChildCount() - 2; i++) {
				// Children in this range are cast to ImageButton.
				ImageButton b = (ImageButton) buttonContainer.getChildAt(i);
				if (b != null && b.getVisibility() != View.GONE) {
					b.setVisibility(View.GONE);
					CharSequence description = b.getContentDescription();
					Drawable icon = b.getDrawable();
					// get returns -3 only when the id has no override, in which case the button's
					// own drawable is kept.
					if (iconOverrides.get(b.getId(), -3) != -3) {
						icon = getResources().getDrawable(
								iconOverrides.get(b.getId()));
					}
					View item = LayoutInflater.from(host).inflate(
							R.layout.popup_menu_intent, null);
					((ImageView) item.findViewById(R.id.popup_menu_icon))
							.setImageDrawable(icon);
					((TextView) item.findViewById(R.id.popup_menu_title))
							.setText(description);
					// The row carries the hidden button's id.
					item.setId(b.getId());
					menuItems.add(item);
				}
			}
			overflowMenu.setVisibility(View.VISIBLE);
			final ListPopupWindow popup = new ListPopupWindow(host);
			popup.setAnchorView(overflowMenu);
			popup.setWidth((int) host.getResources().getDimension(
					R.dimen.song_details_popup_width));
			popup.setAdapter(new ViewListAdapter(menuItems));
			popup.setOnItemClickListener(this);
			// Drop-down gravity and drag-to-open need API 19. Older devices only get the click
			// handler set below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				popup.setDropDownGravity(Gravity.BOTTOM);
				overflowMenu.setOnTouchListener(popup
						.createDragToOpenListener(overflowMenu));
			}
			try {
				Field field;

				// Reaches ListPopupWindow's internal PopupWindow by reflection to make it
				// focusable. If the field is absent or inaccessible, the exception is logged and
				// the popup is used without this change.
				field = ListPopupWindow.class.getDeclaredField("mPopup");
				field.setAccessible(true);
				PopupWindow pop = (PopupWindow) field.get(popup);
				pop.setFocusable(true);
			} catch (Exception e) {
				Analytics.logException(e, host,
						DetailFragment.class);
			}
			overflowMenu.setOnClickListener(new ShowPopupClickListener(this, popup));
		}
	}

	/**
	 * Reverse crossfade: the pager strip fades in after 150 ms while the host's button slot fades
	 * out over 200 ms. ShowThenHideListener fires when the slot's fade ends.
	 */
	final private void fadeOutActionBar() {
		if (host.getCustomActionBarView() != null) {
			View customActionBar = host.getCustomActionBarView();
			View pagerStrip = customActionBar.findViewById(R.id.pagerslidingtabstrip);
			ViewGroup buttonContainer = (ViewGroup) customActionBar.findViewById(R.id.actionbar_buttons);
			Animation hideAnim = new AlphaAnimation(1.0f, 0.0f);
			Animation showAnim = new AlphaAnimation(0.0f, 1.0f);
			hideAnim.setAnimationListener(new ShowThenHideListener(this, pagerStrip, buttonContainer));
			showAnim.setStartOffset(150);
			hideAnim.setDuration(200);
			showAnim.setDuration(200);
			if (pagerStrip != null) {
				pagerStrip.startAnimation(showAnim);
			}
			buttonContainer.startAnimation(hideAnim);
		}
	}

	/**
	 * Immediate version of the same switch, with no animation. Here buttonContainer is the host's
	 * slot, not the field.
	 */
	final private void restoreActionBar() {
		if (host.getCustomActionBarView() != null) {
			View customActionBar = host.getCustomActionBarView();
			View pagerStrip = customActionBar.findViewById(R.id.pagerslidingtabstrip);
			ViewGroup buttonContainer = (ViewGroup) customActionBar
					.findViewById(R.id.actionbar_buttons);

			if (pagerStrip != null) {
				pagerStrip.setVisibility(View.VISIBLE);
			}
			buttonContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Slides the whole view down while fading it out
	 */
	public final void animateOut() {
		// Falls back to the framework's view when onCreateView did not set rootView.
		if (rootView == null) {
			rootView = getView();
		}
		// With no view at all, the fragment is popped right away, without the animation below.
		if (rootView == null) {
			host.getSupportFragmentManager().popBackStackImmediate(
					"showInputFragment",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			return;
		}

		fadeOutActionBar();

		int animationTime = 300;
		// Slides down by the full screen height in pixels, e.g. 1920 on a 1080x1920 display, so
		// the content ends fully off screen.
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		Animation slideAnim = new TranslateAnimation(0, 0, 0, screenHeight);
		Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeAnim.setDuration(animationTime);
		fadeAnim.setInterpolator(new AccelerateInterpolator());
		// fillAfter keeps the content off screen and transparent after the animation ends.
		fadeAnim.setFillAfter(true);
		slideAnim.setDuration(animationTime);
		slideAnim.setInterpolator(new DecelerateInterpolator());
		slideAnim.setFillAfter(true);
		// false keeps each child's interpolator, so the fade accelerates while the slide
		// decelerates.
		AnimationSet fadeAndSlideAnimation = new AnimationSet(false);
		fadeAndSlideAnimation.addAnimation(slideAnim);
		fadeAndSlideAnimation.addAnimation(fadeAnim);
		rootView.setAnimation(fadeAndSlideAnimation);
		rootView.startAnimation(fadeAndSlideAnimation);
		// The listener sits on the slide, not the set. Both children last 300 ms, so they finish
		// together.
		slideAnim.setAnimationListener(new PopInputFragmentListener(this));
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shrinks the detail view onto the list item with the given id while the item grows from the
	 * detail's size back to its own. Without the item or any view, it restores the action bar and
	 * pops without animation.
	 */
	public final void animateInFromItem(Integer eventId) {
		View eventView = host.findEventView(eventId);
		if (eventView == null || (rootView == null && getView() == null)) {
			restoreActionBar();
			try {
				host.getSupportFragmentManager().popBackStackImmediate(
						"showInputFragment",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException ise) {
				// Do not pop fragment when state is lost
			}
			return;
		}
		if (rootView == null) {
			rootView = getView();
		}

		// Animate the action bar back to the original state
		fadeOutActionBar();
		rootView.setDrawingCacheEnabled(true);
		ViewGroup inputDetailContainer = (ViewGroup) rootView
				.findViewById(R.id.input_detail_container);
		View titlePuffer = rootView.findViewById(R.id.title_puffer);
		View headerDropShadow = rootView.findViewById(R.id.drop_shadow);
		ViewGroup stickyScroll = (ViewGroup) rootView
				.findViewById(R.id.sticky_scroll);
		rootView.setVisibility(View.INVISIBLE);

		inputDetailContainer.measure(
				View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT,
						View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT,
						View.MeasureSpec.AT_MOST));

		int[] coords = new int[2];
		eventView.getLocationInWindow(coords);
		int eventViewXPosition = coords[0];
		// The item's window Y minus the status and action bar height, used as the container's
		// target translation below.
		int eventViewYPosition = coords[1] - host.getStatusAndActionBarHeight();

		float detailOldWidth = inputDetailContainer.getWidth();
		float eventOldWidth = eventView.getWidth();
		float headerOldHeight = stickyScroll.getHeight();
		float eventOldHeight = eventView.getHeight();

		// Animator to scale down the header (height)
		stickyScroll.setPivotY(0);
		stickyScroll.getChildAt(0).setPivotY(0);
		// The header shrinks from its own height to the item's height. E.g. item 120 px and header
		// 480 px give scaleY 1 to 0.25, and ChildScaleYUpdater holds its first child at 1/scaleY,
		// 4 at the end.
		ObjectAnimator headerHeight = ObjectAnimator.ofFloat(stickyScroll,
				"scaleY", new float[] { 1,
						eventOldHeight / headerOldHeight });
		headerHeight.addUpdateListener(new ChildScaleYUpdater(this,
				stickyScroll));

		// Pivot at the bottom, so the puffer collapses to zero height toward its bottom edge.
		titlePuffer.setPivotY(titlePuffer.getHeight());
		ObjectAnimator titleHeight = ObjectAnimator.ofFloat(titlePuffer, "scaleY", new float[] { 1, 0 });

		// Animator to scale down the container width
		inputDetailContainer.setPivotX(0);
		inputDetailContainer.getChildAt(1).setPivotX(0);
		// Width works the same way. E.g. a 540 px item in a 1080 px container gives scaleX 1 to
		// 0.5, and child 1, pivoted at its left edge, is held at 1/scaleX.
		ObjectAnimator inputDetailWidth = ObjectAnimator.ofFloat(
				inputDetailContainer, "scaleX", new float[] { 1,
						eventOldWidth / detailOldWidth });
		inputDetailWidth.addUpdateListener(new ChildScaleXUpdater(this,
				inputDetailContainer));

		// Animator to make the input fade out
		ObjectAnimator alphaOutput = ObjectAnimator.ofFloat(
				inputDetailContainer, "alpha", 1f, 0f);
		// Animator to move the header down to the event position
		ObjectAnimator titleMoveY = ObjectAnimator.ofFloat(
				inputDetailContainer, "translationY", new float[] {
						0f,
						eventViewYPosition - titlePuffer.getHeight() });
		// E.g. an item at x 0 and y 600 with a 100 px puffer moves the container by 0 on X and
		// from 0 to 500 on Y.
		ObjectAnimator titleMoveX = ObjectAnimator.ofFloat(
				inputDetailContainer, "translationX",
				new float[] { 0f, eventViewXPosition });
		ObjectAnimator headerFadeOut = ObjectAnimator.ofFloat(
				headerDropShadow, "alpha", new float[] { 1, 0 });

		// Animator to move the event back to its position
		eventView.setPivotY(0);
		// Inverse of the container's move: with the same numbers, the item goes from -500 to 0 on
		// Y and from 0 to 0 on X.
		ObjectAnimator moveEventY = ObjectAnimator
				.ofFloat(eventView, "translationY", new float[] {
						titlePuffer.getHeight() + -eventViewYPosition, 0 });
		ObjectAnimator moveEventX = ObjectAnimator.ofFloat(eventView, "translationX", new float[] { -eventViewXPosition, 0 });

		// Animator to scale the event up to the previous size
		ObjectAnimator scaleEventX = ObjectAnimator.ofFloat(eventView, "scaleX", new float[] { detailOldWidth / eventOldWidth, 1 });
		ObjectAnimator scaleEventY = ObjectAnimator.ofFloat(eventView, "scaleY", new float[] { headerOldHeight / eventOldHeight, 1 });

		// Note items counter-scale their header and list heading and shift the body by the
		// header's lost height. Pivots at 0 anchor the header and heading top-left.
		if (this instanceof NoteDetailFragment) {
			if (eventView instanceof ViewGroup) {
				View eventHeader = ((ViewGroup) eventView).getChildAt(0);
				View eventBody = ((ViewGroup) eventView).getChildAt(1);
				View eventListHeading = null;
				if (eventBody != null && eventBody instanceof ViewGroup) {
					eventListHeading = ((ViewGroup) eventBody).getChildAt(0);
				}
				if (eventHeader != null) {
					eventHeader.setPivotY(0);
					eventHeader.setPivotX(0);
				}
				if (eventListHeading != null) {
					eventListHeading.setPivotY(0);
					eventListHeading.setPivotX(0);
				}
				scaleEventY.addUpdateListener(new PairScaleYUpdater(this,
						eventHeader, eventView, eventListHeading));
				moveEventY.addUpdateListener(new PairTranslationYUpdater(this,
						eventBody, eventHeader, eventView));
				scaleEventX.addUpdateListener(new PairScaleXUpdater(this, eventHeader, eventView, eventListHeading));
			}
		} else if (this instanceof TaskInputFragment) {
			// Task items counter-scale only their first child, on both axes.
			if (eventView instanceof ViewGroup) {
				View scaledView = ((ViewGroup) eventView).getChildAt(0);
				scaledView.setPivotY(0);
				scaleEventY.addUpdateListener(new ScaleYUpdater(this, scaledView, eventView));
				scaledView.setPivotX(0);
				scaleEventX.addUpdateListener(new ScaleXUpdater(this, scaledView, eventView));
			}
		}

		AnimatorSet defaultScaleSet = new AnimatorSet();
		AnimatorSet completeSet = new AnimatorSet();
		// The fade starts 200 ms in and lasts 200 ms, so it ends with the 400 ms scale set.
		alphaOutput.setDuration(200);
		alphaOutput.setStartDelay(200);
		defaultScaleSet.play(titleHeight).with(headerHeight)
				.with(inputDetailWidth).with(titleMoveY).with(titleMoveX)
				.with(headerFadeOut).with(moveEventY).with(moveEventX)
				.with(scaleEventY).with(scaleEventX);

		// A duration on the set overrides each child's, so all ten animators run for 400 ms
		// together.
		defaultScaleSet.setDuration(400);
		completeSet.play(defaultScaleSet).with(alphaOutput);
		// Resets the item and pops the fragment when the whole set ends or is cancelled.
		completeSet.addListener(new AnimationEndResetter(this, eventView));
		System.gc();
		fadeOutActionBar();
		completeSet.start();
		rootView.setVisibility(View.VISIBLE);
	}
}
