/*
 * Shows and edits one note in a detail panel. bindContentView copies the saved or passed Note into
 * an editable NoteDraft, fills the title, text, checklist, image, category spinner and colour, and
 * picks light or dark action-bar buttons from the colour's brightness. onResume rebuilds the
 * checklist rows from the draft's JSON. releaseContent reads the views back into the draft and
 * writes it through a TaskUpdateTask only when it differs from originalNote. The draft is
 * package-visible so the category, delete and password listeners can change it directly. The other
 * methods rely on the host, draft and views that bindContentView sets up.
 */
package com.zennetra.passistant.fragment.details;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.DetailFragment;
import com.zennetra.passistant.tasks.ImageLoadTask;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.ImageUtil;
import com.zennetra.passistant.util.LinkMovementHelper;
import com.zennetra.passistant.util.colorpicker.ColorComparator;
import com.zennetra.passistant.util.colorpicker.ColorPickedListener;
import com.zennetra.passistant.util.colorpicker.ColorPickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This item displays and edits the details of a note.
 */
public class NoteDetailFragment extends DetailFragment implements ColorPickedListener {
	/** The note. */
	NoteDraft note;
	/** The original note. */
	private Note originalNote;

	/**
	 * File URI string of the camera photo being taken; it is saved in the instance state so the
	 * camera result can still use it after the fragment is recreated.
	 */
	private String pendingPhotoPath;
	private ImageView imageView;

	private TextView subtitleView, titleView;

	/**
	 * Holds one inflated checkbox_note_input row per shown checklist item, in the same order as
	 * the non-deleted entries of checklistJson.
	 */
	private LinearLayout checklistLayout;

	/**
	 * Last parsed checklist object; buildChecklistJson reuses its "Checklist" array so items
	 * removed from the screen keep their entries, flagged as deleted.
	 */
	private JSONObject checklistJson;

	/**
	 * Set to false once the note has a checklist; every action-bar inflation hides the checklist
	 * button while it is false.
	 */
	private boolean showChecklistButton = true;

	/**
	 * Palette handed to the colour picker, filled in bindContentView from Trello, calendar or
	 * resource colours.
	 */
	private int[] colors;

	public NoteDetailFragment() {
	}

	public NoteDetailFragment(View anchorView) {
		// Stores the view in the anchorView field inherited from DetailFragment.
		super.anchorView = anchorView;
	}

	@Override
	public void onResume() {
		// Rows are rebuilt from scratch on each resume; removeAllViews keeps them from doubling.
		// Items flagged deleted get no row.
		if (!TextUtils.isEmpty(note.getChecklist())) {
			String checklist = note.getChecklist();
			try {
				checklistLayout.removeAllViews();
				checklistJson = new JSONObject(checklist);
				JSONArray items = checklistJson.getJSONArray("Checklist");
				for (int i = 0; i < items.length(); i++) {
					JSONObject o = items.getJSONObject(i);
					if (!o.has("deleted") || !o.getBoolean("deleted")) {
						LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
								R.layout.checkbox_note_input, null);
						TextView inputText = (TextView) itemLayout
								.findViewById(R.id.checklist_inputtext);
						CheckBox box = (CheckBox) itemLayout.findViewById(R.id.checklist_box);
						inputText.setText(o.getString("text"));
						// A missing "text" or "checked" key throws, which ends the rebuild with
						// the rows added so far and lands in the catch below.
						box.setChecked(o.getBoolean("checked"));
						checklistLayout.addView(itemLayout);
					}
				}
			} catch (JSONException e) {
				// Parse errors are only logged, so a bad checklist leaves the screen partly filled
				// instead of failing the resume.
				Analytics.logException(e, host, NoteDetailFragment.class);
			}
		}
		super.onResume();
	}

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.view_detail_note, container, false);
	}

	@Override
	public final void bindContentView(View detailContainer, Bundle savedInstanceState) {

		// The host is stored here; onClick, releaseContent and the listeners in this package read
		// it.
		host = (BaseActivity) getActivity();

		// A note in the saved state wins over the one in the arguments, so a recreated fragment
		// starts from what onSaveInstanceState stored.
		if (savedInstanceState != null && savedInstanceState.containsKey("note")) {
			originalNote = (Note) savedInstanceState.getSerializable("note");
		} else {
			originalNote = (Note) getArguments().getSerializable("note");
		}
		// Edits go to the draft; originalNote stays unchanged so releaseContent can tell whether
		// anything changed.
		note = new NoteDraft(originalNote);
		if (savedInstanceState != null) {
			pendingPhotoPath = savedInstanceState.getString("pendingPhotoPath");
		}

		String title = note.getTitle();
		String content = note.getText();
		String checklist = note.getChecklist();
		String imageUrl = note.getThumbnail();
		// -1 stands for no category; the spinner loop below compares row ids against this value.
		long categoryId = note.getCategoryId() != null ? note.getCategoryId().intValue() : -1;
		int color = note.getColor();

		titleView = (TextView) detailContainer.findViewById(R.id.note_title);
		subtitleView = (TextView) detailContainer.findViewById(R.id.note_content);
		if (!TextUtils.isEmpty(title))
			titleView.setText(title.trim());

		// Starts empty so the resource palette is used when neither query yields colours.
		Integer[] tempColors = new Integer[0];
		Cursor colorCursor = null;
		Cursor trelloCursor = null;
		try {
			// The Trello query only runs when the note has a category, and only returns a row when
			// that category's sync_account contains "Trello".
			if (note.getCategoryId() != null) {
				trelloCursor = host.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI,
						new String[] { "_id", "sync_account" },
						"_id=" + note.getCategoryId() + " AND sync_account LIKE '%Trello%'", null, null);
			}
			if (trelloCursor != null && trelloCursor.moveToFirst()) {
				Map<String, Integer> trelloColors = AppUtils.getTrelloColors(host);
				tempColors = trelloColors.values().toArray(new Integer[trelloColors.values().size()]);
			} else {
				// Without a Trello category, the calendar's event colours are read and sorted with
				// ColorComparator.
				colorCursor = host.getContentResolver().query(
						CalendarContract.Colors.CONTENT_URI, CalendarQueries.COLOR_PROJECTION,
						CalendarContract.Colors.COLOR_TYPE + "="
								+ CalendarContract.Colors.TYPE_EVENT, null, null);
				if (colorCursor != null && colorCursor.moveToFirst()) {
					tempColors = CalendarQueries.fromCursor(colorCursor).getColors();
					Arrays.sort(tempColors, new ColorComparator());
				}
			}
			colors = getResources().getIntArray(R.array.colors);
			// The queried colours replace the resource palette only when there are more than
			// three; white goes first and the rest shift up by one. Example: 5 colours give an
			// array of length 6 with colors[1..5] = tempColors[0..4].
			if (tempColors.length > 3) {
				colors = new int[tempColors.length + 1];
				for (int i = 1; i <= tempColors.length; i++) {
					colors[i] = tempColors[i - 1];
				}
				colors[0] = getResources().getColor(R.color.white);
			}
		} finally {
			if (colorCursor != null) {
				colorCursor.close();
			}
			if (trelloCursor != null) {
				trelloCursor.close();
			}
		}
		checklistLayout = (LinearLayout) detailContainer.findViewById(R.id.note_detail_checklist);
		// A checklist hides the text view and the checklist button; with no checklist, the
		// checklist area is hidden and the text is shown only if there is some.
		if (!TextUtils.isEmpty(checklist)) {
			showChecklistButton = false;
			subtitleView.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(content)) {
			checklistLayout.setVisibility(View.GONE);
		} else {
			subtitleView.setText(content);
			checklistLayout.setVisibility(View.GONE);
		}
		titleView.setMovementMethod(LinkMovementHelper.obtain());
		subtitleView.setMovementMethod(LinkMovementHelper.obtain());
		// Below a brightness of 220 the title turns white and the light button layout is used,
		// otherwise black text and the dark layout; onColorSelected, refreshLockIcon and
		// convertToChecklist use the same threshold.
		if (AppUtils.getBrightness(color) < 220F) {
			titleView.setTextColor(getResources().getColor(R.color.white));
			titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
			buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(
					R.layout.ab_buttons_notedetail, null);
		} else {
			titleView.setTextColor(getResources().getColor(R.color.black));
			titleView.setHintTextColor(getResources().getColor(R.color.grey));
			buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(
					R.layout.ab_buttons_notedetail_dark, null);
		}
		if (!showChecklistButton) {
			buttonContainer.findViewById(R.id.checklist_button).setVisibility(View.GONE);
		}
		// Runs after buttonContainer is inflated, since it looks up the lock button inside it.
		refreshLockIcon();

		// image stuff
		imageView = (ImageView) detailContainer.findViewById(R.id.note_image);
		// The thumbnail loads asynchronously through ImageLoadTask; clicking it reaches the
		// note_image case of onClick, which opens the full image.
		if (imageUrl != null) {
			new ImageLoadTask(imageView, imageUrl).execute();
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(this);
		} else {
			imageView.setImageURI(null);
			imageView.setVisibility(View.GONE);
		}

		// setup the category stuff
		Spinner categorySpinner = (Spinner) detailContainer
				.findViewById(R.id.note_category_spinner);
		// The spinner appears when the note has no category, has category -1, or the arguments ask
		// for it with show_spinner; otherwise it is hidden.
		if (note.getCategoryId() == null
				|| note.getCategoryId() == -1
				|| (getArguments().containsKey("show_spinner") && getArguments().getBoolean(
						"show_spinner"))) {
			Cursor categoryCursor = ((BaseActivity) getActivity()).queryCategory("note");
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
					R.layout.text, categoryCursor, new String[] { "category_name" }, new int[] { R.id.text });
			categorySpinner.setAdapter(adapter);
			// pick the right category name
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItemId(i) == categoryId) {
					categorySpinner.setSelection(i);
					break;
				}
			}
			// The listener writes the selected row id into the draft's category.
			categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
		} else {
			categorySpinner.setVisibility(View.GONE);
		}

		// color stuff
		GradientDrawable bgShape = (GradientDrawable) detailContainer.findViewById(R.id.title_puffer).getBackground().getCurrent();
		bgShape.setColor(color);
		detailContainer.findViewById(R.id.title_container).setBackgroundColor(color);
	}

	@Override
	public final long getDetailId() {
		return note.getId();
	}

	/**
	 * The thumbnail is only replaced when ImageUtil returns a URI; otherwise the draft keeps its
	 * previous thumbnail.
	 */
	private void createThumbnail() {
		Uri image = ImageUtil.createThumbnail(getActivity(), note.getImage());
		if (image != null) {
			note.setThumbnail(image.toString());
		}
	}

	@Override
	public final void releaseContent() {
		note.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());
		// Only visible sections are written back, so a hidden checklist or text view leaves that
		// field of the draft unchanged.
		if (checklistLayout.getVisibility() == View.VISIBLE)
			note.setChecklist(buildChecklistJson());
		if (subtitleView.getVisibility() == View.VISIBLE)
			note.setText(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText()
					.toString());
		// The write only happens on a change; originalNote then becomes a copy of the draft, so
		// later calls with no new edits write nothing.
		if (!note.equals(originalNote)) {
			ContentValues values = AppUtils.toValues(note, host);
			new TaskUpdateTask((BaseActivity) getActivity(), note.getId(), ItemType.NOTE).execute(values);
			originalNote = new Note(note);
		}
	}

	@Override
	public final void onColorSelected(int color) {
		// A picked colour of 0 is turned into white before use.
		if (color == 0)
			color = getResources().getColor(R.color.white);
		GradientDrawable bgShape = (GradientDrawable) contentView.findViewById(R.id.title_puffer).getBackground().getCurrent();
		bgShape.setColor(color);
		contentView.findViewById(R.id.title_container).setBackgroundColor(color);
		note.setColor(color);
		if (AppUtils.getBrightness(color) < 220F) {
			titleView.setTextColor(getResources().getColor(R.color.white));
			titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
			// The button bar is rebuilt in the matching style, which also reapplies the lock icon
			// and the checklist-button visibility.
			inflateActionBar(R.layout.ab_buttons_notedetail);
		} else {
			titleView.setTextColor(getResources().getColor(R.color.black));
			titleView.setHintTextColor(getResources().getColor(R.color.grey));
			inflateActionBar(R.layout.ab_buttons_notedetail_dark);
		}
	}

	/**
	 * Converts the entered text to serialized json objects, and build a json object with this list
	 * 
	 * @return the checklist as json string, or null if it could not be built
	 */
	private String buildChecklistJson() {
		// i walks the stored items and row walks the on-screen rows, and the loop runs until both
		// are used up. Example: items [A, B(deleted), C] with 3 rows gives A from row 0, B
		// skipped, C from row 1, and a new item appended from row 2. With only 1 row, A gets row 0
		// and C is marked deleted.
		String jsonString = null;
		try {
			JSONArray items;
			// With no parsed checklist, for example right after converting text, a new array and
			// object are started.
			if (checklistJson == null || !checklistJson.has("Checklist")) {
				items = new JSONArray();
				checklistJson = new JSONObject();
			} else {
				items = checklistJson.getJSONArray("Checklist");
			}
			// Items deleted before have no row (onResume skips them), so rows are counted apart.
			int row = 0;
			for (int i = 0; i < items.length() || row < checklistLayout.getChildCount(); i++) {
				if (i < items.length() && items.getJSONObject(i).optBoolean("deleted")) {
					continue;
				}
				if (i < items.length() && row < checklistLayout.getChildCount()) {
					JSONObject o = items.getJSONObject(i);
					o.put("text", ((EditText) checklistLayout.getChildAt(row).findViewById(
							R.id.checklist_inputtext)).getText().toString());
					o.put("checked", ((CheckBox) checklistLayout.getChildAt(row++).findViewById(
							R.id.checklist_box)).isChecked());
					// A matched item is marked not deleted again.
					o.put("deleted", false);
				} else if (i >= items.length() && row < checklistLayout.getChildCount()) {
					// new item
					JSONObject o = new JSONObject();
					o.put("text", ((EditText) checklistLayout.getChildAt(row).findViewById(
							R.id.checklist_inputtext)).getText().toString());
					o.put("checked", ((CheckBox) checklistLayout.getChildAt(row++).findViewById(
							R.id.checklist_box)).isChecked());
					items.put(o);
				} else if (row >= checklistLayout.getChildCount() && i < items.length()) {
					JSONObject o = items.getJSONObject(i);
					// Items left over once the rows run out are flagged deleted rather than
					// removed, so the array keeps its positions.
					o.put("deleted", true);
				}
			}
			checklistJson.put("Checklist", items);
			jsonString = checklistJson.toString();
		} catch (Exception e) {
			// Any exception is logged and null is returned.
			Analytics.logException(e, host, NoteDetailFragment.class);
		}
		return jsonString;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Dispatches on the clicked view's id; action-bar buttons and the note image all come
		// through here.
		switch (v.getId()) {
		case R.id.color_chooser:
			final ColorPickerDialog colorDialog = new ColorPickerDialog();
			colorDialog.setColors(colors);
			colorDialog.setOnColorPickedListener(this);
			colorDialog.show(host.getFragmentManager(), "colorpicker");
			break;
		case R.id.delete_button:
			// Deletion only happens after the OK button; DeleteNoteListener then deletes the note
			// and collapses the panel.
			new AlertDialog.Builder(host)
					.setMessage(R.string.delete_this_note_title)
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DeleteNoteListener(this)).create()
					.show();
			break;
		case R.id.add_camera:
			i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			final File dir = new File(Environment.getExternalStorageDirectory(), "Notes");
			if (!dir.exists())
				dir.mkdirs();
			Uri photoFileUri = Uri.fromFile(new File(dir, String.format("note_%s.jpg", timeStamp)));
			// The path is stored before the camera starts, because the camera result carries no
			// data and request code 12414 reads it back.
			pendingPhotoPath = photoFileUri.toString();
			i.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
			startActivityForResult(i, 12414);
			break;
		case R.id.add_image:
			i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");
			// Request code 1134 marks a gallery pick in onActivityResult.
			startActivityForResult(i, 1134);
			break;
		case R.id.lock:
			// Locking an unsecured note while no password is stored first opens the set-password
			// dialog. Otherwise the secured flag toggles between 0 and 1.
			if (note.getSecured() == 0
					&& AppUtils.getPreference(host, "password_settings_key",
							"").equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(host);
				final View layout = LayoutInflater.from(host).inflate(R.layout.password_fields, null);
				builder.setView(layout);
				builder.setTitle(host.getString(R.string.set_password));
				builder.setPositiveButton(R.string.ok, new PasswordDialogListener(this, layout));
				builder.setNegativeButton(R.string.cancel, null);
				builder.show();
			} else {
				note.setSecured(note.getSecured() != 0 ? 0 : 1);
				refreshLockIcon();
			}
			break;
		case R.id.checklist_button:
			convertToChecklist();
			break;
		case R.id.share:
			i = new Intent();
			// A note with an image shares the image stream as JPEG; otherwise the title and text
			// are shared as plain text.
			if (note.getImage() != null) {
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(note.getImage()));
				i.setType("image/jpeg");
			} else {
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(android.content.Intent.EXTRA_TITLE, note.getTitle());
				i.putExtra(android.content.Intent.EXTRA_TEXT, note.getText());
				i.setType("text/plain");
			}
			startActivity(i);
			break;
		case R.id.note_image:
			// Any failure to open the image, such as no app to view it, goes to
			// AppUtils.handleException.
			try {
				i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(note.getImage()), "image/jpeg");
				startActivity(i);
			} catch (Exception e) {
				AppUtils.handleException(host, e);
			}
			break;
		}
	}

	/**
	 * Sets the lock icon according to whether the note is secured
	 */
	final void refreshLockIcon() {
		// Picks one of four icons: closed or open by the secured flag, and light or dark by the
		// 220 brightness threshold.
		Drawable drawable = note.getSecured() > 0 ? (AppUtils.getBrightness(note.getColor()) < 220F ? getResources()
				.getDrawable(R.drawable.ic_lock_closed) : getResources().getDrawable(
				R.drawable.ic_lock_closed_dark)) : (AppUtils.getBrightness(note.getColor()) < 220F ? getResources()
				.getDrawable(R.drawable.ic_lock_open) : getResources().getDrawable(
				R.drawable.ic_lock_open_dark));
		((ImageView) buttonContainer.findViewById(R.id.lock)).setImageDrawable(drawable);
	}

	private void convertToChecklist() {
		// Each non-empty line of the text becomes a row in order, followed by an empty row that
		// takes focus. Example: "milk\n\neggs" gives rows milk, eggs and a blank row.
		checklistLayout.setVisibility(View.VISIBLE);
		showChecklistButton = false;
		inflateActionBar(AppUtils.getBrightness(note.getColor()) < 220F ? R.layout.ab_buttons_notedetail
				: R.layout.ab_buttons_notedetail_dark);
		String[] items = ((EditText) subtitleView).getText().toString().split("\n");
		int i = 0;
		for (String item : items) {
			if (!TextUtils.isEmpty(item)) {
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(host).inflate(
						R.layout.checkbox_note_input, null);
				checklistLayout.addView(itemLayout, i);
				EditText inputText = (EditText) itemLayout.findViewById(R.id.checklist_inputtext);
				inputText.setText(item);
				i++;
			}
		}
		LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(host).inflate(
				R.layout.checkbox_note_input, null);
		checklistLayout.addView(itemLayout, i);
		View inputText = itemLayout.findViewById(R.id.checklist_inputtext);
		inputText.requestFocus();
		// The text is cleared and its view hidden, so releaseContent then saves the checklist and
		// no longer reads the text.
		note.setText("");
		subtitleView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
			case 1134:
				// For a gallery pick, the image is the URI returned in the result data.
				Uri originalUri = data.getData();
				note.setImage(originalUri.toString());
				createThumbnail();
				if (note.getThumbnail() != null) {
					imageView.setImageURI(Uri.parse(note.getThumbnail()));
					imageView.setVisibility(View.VISIBLE);
				}
				break;
			case 12414:
				// For a camera shot, the image is the path stored before the camera started, which
				// is restored from the saved state if the fragment was recreated.
				note.setImage(pendingPhotoPath);
				createThumbnail();
				if (note.getThumbnail() != null) {
					imageView.setImageURI(Uri.parse(note.getThumbnail()));
					imageView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	private void inflateActionBar(int resId) {
		// Replaces the button bar, re-hides the checklist button when needed, reapplies the lock
		// icon and passes the bar to showButtonBarInstantly.
		buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(resId, null);
		if (!showChecklistButton) {
			buttonContainer.findViewById(R.id.checklist_button).setVisibility(View.GONE);
		}
		refreshLockIcon();
		showButtonBarInstantly();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The draft is saved rather than originalNote, so the recreated fragment shows the edited
		// values.
		outState.putSerializable("note", note);
		outState.putString("pendingPhotoPath", pendingPhotoPath);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
	 *      int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Item clicks are routed to onClick with the clicked view, so its id picks the action.
		onClick(v);
	}
}
