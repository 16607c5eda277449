/*
 * Edits a note draft: its title, either free text or a checklist, a color, an image with
 * thumbnail, a lock flag and a category. initContent loads the draft from saved state or
 * arguments, builds the color palette and chooses whether the text field or the checklist is
 * shown. The checklist is stored as JSON under "Checklist"; onResume renders rows from it, and
 * buildChecklistJson merges the rows back in before the note is saved, paused or serialized.
 * Saving runs SaveTaskAsyncTask with NoteListRefresher as its callback. A brightness threshold of
 * 220 picks light or dark title text, button layout and lock icon.
 */
package com.zennetra.passistant.fragment.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.BaseInputFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.tasks.ImageLoadTask;
import com.zennetra.passistant.tasks.SaveTaskAsyncTask;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.ImageUtil;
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

public class NoteDetailFragment extends BaseInputFragment implements ColorPickedListener {

    /**
     * Draft being edited; the package's listener classes write its category and secured flag
     * directly.
     */
    NoteDraft note;
    /**
     * Parsed checklist from onResume; buildChecklistJson reuses its array so stored items line up
     * with rows by index and keep their other keys.
     */
    private JSONObject noteJson;
    /**
     * Palette offered by the color picker and used for the random starting color.
     */
    private int[] colors;
    private ImageView imageView;
    private LinearLayout checklistContainer;
    /**
     * File URI handed to the camera app; it is saved in instance state so the result can still be
     * matched after the fragment is recreated.
     */
    private String cameraImageUri;
    /**
     * True while the convert-to-checklist button may be shown; set false once the note has a
     * checklist.
     */
    private boolean checklistEnabled = true;

    /**
     * Rebuilds the checklist rows from the note's JSON, skipping items flagged deleted. A JSON
     * error is logged, and any rows added before the failure stay.
     */
    @Override
    public void onResume() {
        if (!TextUtils.isEmpty(note.getChecklist())) {
            String json = note.getChecklist();
            try {
                noteJson = new JSONObject(json);
                JSONArray checkitems = noteJson.getJSONArray("Checklist");
                // Cleared first so that each resume does not append a second copy of the rows.
                this.checklistContainer.removeAllViews();
                for (int i = 0; i < checkitems.length(); i++) {
                    JSONObject checkitem = checkitems.getJSONObject(i);
                    // Items with no "deleted" key count as live, as with items appended for new
                    // rows in buildChecklistJson.
                    if (!checkitem.has("deleted") || !checkitem.getBoolean("deleted")) {
                        LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.checkbox_note_input, null);
                        TextView itemText = (TextView) row.findViewById(R.id.checklist_inputtext);
                        CheckBox itemChecked = (CheckBox) row.findViewById(R.id.checklist_box);
                        itemText.setText(checkitem.getString("text"));
                        itemChecked.setChecked(checkitem.getBoolean("checked"));
                        this.checklistContainer.addView(row);
                    }
                }

            }
            catch (JSONException e) {
                Analytics.logException(e, this.host, NoteDetailFragment.class);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume rebuilds the rows from the note, so what was typed into them is written there first.
        if (this.checklistContainer.getVisibility() == View.VISIBLE) {
            this.note.setChecklist(this.buildChecklistJson());
        }
        super.onPause();
    }


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_detail_note, container, false);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        this.host = (BaseActivity) getActivity();
        Analytics.logEvent("Note Input Fragment", this.host);

        // Saved state takes priority over arguments, so edits made before recreation survive;
        // cameraImageUri is restored only from saved state.
        if (savedInstanceState != null && savedInstanceState.containsKey("note")) {
            note = (NoteDraft) savedInstanceState.getSerializable("note");
            this.cameraImageUri = savedInstanceState.getString("cameraImageUri");
        }
        else {
            note = (NoteDraft) getArguments().getSerializable("note");
        }
        String title = note.getTitle();
        String content = note.getText();
        String checkListJson = note.getChecklist();
        int colorInt = note.getColor();
        // 0 and -1 are treated as no color and replaced by the white resource, which later serves
        // as the marker for an unset color.
        if (colorInt == 0 || colorInt == -1) {
            note.setColor(getResources().getColor(R.color.white));
        }
        this.titleView = (TextView) rootView.findViewById(R.id.note_title);
        this.subtitleView = (TextView) rootView.findViewById(R.id.note_content);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title.trim());
        }

        Cursor colorCursor = null;
        Cursor trello = null;
        try {
            Integer[] colors;
            if (note.getCategoryId() != null) {
                // The category id is an Integer, so the selection is numeric; a matching row means
                // the category's sync account contains "Trello".
                String selection = "_id=" + note.getCategoryId() + " AND sync_account LIKE '%Trello%'";
                trello = this.host.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, new String[]{"_id", "sync_account"}, selection, null, null);
            }
            if (trello != null && trello.moveToFirst()) {
                Map<String, Integer> colormap = AppUtils.getTrelloColors(host);
                colors = colormap.values().toArray(new Integer[colormap.values().size()]);
            }
            else {
                // Without a Trello category, the calendar provider's event colors are used, sorted
                // with ColorComparator.
                colorCursor = this.host.getContentResolver().query(CalendarContract.Colors.CONTENT_URI, CalendarQueries.COLOR_PROJECTION, CalendarContract.Colors.COLOR_TYPE + "=" + CalendarContract.Colors.TYPE_EVENT, null, null);
                colors = CalendarQueries.fromCursor(colorCursor).getColors();
                Arrays.sort(colors, new ColorComparator());
            }
            // The resource palette is the default and is replaced only when the source gives more
            // than 3 colors; then white goes first. For example, 11 event colors become a 12-entry
            // array with white at index 0 and the colors at 1 to 11.
            this.colors = getResources().getIntArray(R.array.colors);
            if (colors.length > 3) {
                this.colors = new int[colors.length + 1];
                for (int i = 1; i <= colors.length; i++) {
                    this.colors[i] = colors[i - 1];
                }
                this.colors[0] = getResources().getColor(R.color.white);
            }
        }
        finally {
            // Both cursors are closed here even if a query or the color lookup throws.
            if (trello != null) {
                trello.close();
            }
            if (colorCursor != null) {
                colorCursor.close();
            }
        }

        //assign random color, but only if note color was not yet set!
        if (this.colors.length > 0 && AppUtils.getBoolean(this.host, "random_colors", true) && note.getColor() == getResources().getColor(R.color.white)) {
            // Math.random() is in [0, 1), so the truncated product is 0 to length-1; with 12
            // colors and 0.99 it gives 11. Index 0 may be white, so the note can stay white.
            int randomPos = (int) (this.colors.length * Math.random());
            note.setColor(this.colors[randomPos]);
        }

        this.checklistContainer = (LinearLayout) rootView.findViewById(R.id.note_detail_checklist);
        // There are three layouts. A stored checklist hides the text field and blocks conversion.
        // No text hides the checklist and leaves an empty text field. Existing text is shown with
        // the checklist hidden.
        if (!TextUtils.isEmpty(checkListJson)) {
            this.checklistEnabled = false;
            this.subtitleView.setVisibility(View.GONE);
        }
        else if (TextUtils.isEmpty(content)) {
            this.checklistContainer.setVisibility(View.GONE);
        }
        else {
            this.subtitleView.setText(content);
            this.checklistContainer.setVisibility(View.GONE);
        }

        // Brightness under 220 counts as a dark background, giving white title text and the
        // light-icon button layout; otherwise black text and the dark-icon layout.
        if (AppUtils.getBrightness(note.getColor()) < 220) {
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            this.buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_inputnote, null);
        }
        else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));
            this.buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_inputnote_dark, null);
        }
        if (!this.checklistEnabled) {
            buttonContainer.findViewById(R.id.checklist_button).setVisibility(View.GONE);
        }
        // Must come after buttonContainer is inflated, because the lock view is looked up inside
        // it.
        refreshLockIcon();
        // An image stored without a thumbnail gets one made now, before the image view is filled.
        if (!TextUtils.isEmpty(note.getImage()) && TextUtils.isEmpty(note.getThumbnail())) {
            this.createThumbnail();
        }

        imageView = (ImageView) rootView.findViewById(R.id.note_image);
        if (note.getThumbnail() != null) {
            // The thumbnail is loaded off the UI thread by ImageLoadTask.
            new ImageLoadTask(this.imageView, note.getThumbnail()).execute();
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setOnClickListener(this);
        }
        else {
            imageView.setImageURI(null);
            this.imageView.setVisibility(View.GONE);
        }

        Spinner categorySpinner = (Spinner) rootView.findViewById(R.id.note_category_spinner);
        // Lists the host's note categories from its cursor, showing category_name.
        categorySpinner.setAdapter(new SimpleCursorAdapter(getActivity(), R.layout.text, ((BaseActivity) getActivity()).queryCategory("note"), new String[]{"category_name"}, new int[]{R.id.text}));
        // The spinner is hidden when the note already has a category or there are none to choose
        // from; with none, the category is set to -1. Otherwise selections write through
        // CategorySpinnerListener.
        if (note.getCategoryId() != null || categorySpinner.getCount() == 0) {
            if (categorySpinner.getCount() == 0) {
                note.setCategoryId(-1);
            }
            categorySpinner.setVisibility(View.GONE);
        }
        else {
            categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        }
        // getBackgroundColor maps a white note to the app background color.
        rootView.findViewById(R.id.title_container).setBackgroundColor(getBackgroundColor());

    }

    /**
     * The thumbnail URI is stored only when ImageUtil returns one; on null the note keeps its
     * previous thumbnail value.
     */
    private void createThumbnail() {
        Uri thumbnailuri = ImageUtil.createThumbnail(this.getActivity(), this.note.getImage());
        if (thumbnailuri != null) {
            this.note.setThumbnail(thumbnailuri.toString());
        }
    }

    /**
     * Copies the title, plus the checklist and text only where their views are visible, into the
     * note. It then saves unless title, text, checklist and thumbnail are all empty, in which case
     * it shows a toast and saves nothing.
     */
    @Override
    public final void refreshContent() {
        this.note.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());

        if (this.checklistContainer.getVisibility() == View.VISIBLE) {
            this.note.setChecklist(this.buildChecklistJson());
        }

        if (this.subtitleView.getVisibility() == View.VISIBLE) {
            this.note.setText(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText().toString());
        }

        if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getText()) && TextUtils.isEmpty(note.getChecklist()) && TextUtils.isEmpty(note.getThumbnail())) {
            String message = this.host.getString(R.string.no_title_message);
            Toast.makeText(this.host, message, Toast.LENGTH_SHORT).show();
        }
        else {
            // NoteListRefresher runs when the save finishes and either refreshes the note list or
            // dismisses this fragment.
            new SaveTaskAsyncTask(this.getActivity(), new NoteListRefresher(this)).execute(this.note);
        }
    }

    @Override
    public final int getBackgroundColor() {
        // White stands for no chosen color, so the note then shows the general background color
        // instead.
        int white = getResources().getColor(R.color.white);
        return (this.note.getColor() == white) ? getResources().getColor(R.color.background_color) : this.note.getColor();
    }

    /**
     * A picked 0 is normalized to white, as in initContent. The title bar, fragment background and
     * note color are updated, then text colors and button layout follow the 220 brightness
     * threshold.
     */
    @Override
    public final void onColorSelected(int color) {
        if (color == 0) {
            color = getResources().getColor(R.color.white);
        }
        rootView.findViewById(R.id.title_container).setBackgroundColor(color);
        applyBackgroundColor(color);
        this.note.setColor(color);
        if (AppUtils.getBrightness(color) < 220) {
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            setButtonsLayout(R.layout.ab_buttons_inputnote);
        }
        else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));
            setButtonsLayout(R.layout.ab_buttons_inputnote_dark);
        }

    }

    // Merges the checklist rows into the stored JSON; items whose rows are gone are flagged as deleted
    private String buildChecklistJson() {
        String result = null;
        try {
            JSONArray items;
            if (this.noteJson != null && this.noteJson.has("Checklist")) {
                items = this.noteJson.getJSONArray("Checklist");
            }
            else {
                this.noteJson = new JSONObject();
                items = new JSONArray();
            }
            // Row i is paired with item i up to the longer of the two lists. Where both exist, the
            // item is overwritten and undeleted. A row alone appends a new item, and an item alone
            // is flagged deleted. With 3 items and 2 rows, items 0 and 1 are updated and item 2 is
            // deleted; with 2 items and 3 rows, a third item is appended.
            for (int i = 0; i < Math.max(this.checklistContainer.getChildCount(), items.length()); i++) {
                if (i < items.length() && i < this.checklistContainer.getChildCount()) {
                    JSONObject item = items.getJSONObject(i);
                    item.put("text", ((EditText) this.checklistContainer.getChildAt(i).findViewById(R.id.checklist_inputtext)).getText().toString());
                    item.put("checked", ((CheckBox) this.checklistContainer.getChildAt(i).findViewById(R.id.checklist_box)).isChecked());
                    item.put("deleted", false);
                }
                else if (i >= items.length() && i < this.checklistContainer.getChildCount()) {
                    JSONObject item = new JSONObject();
                    item.put("text", ((EditText) this.checklistContainer.getChildAt(i).findViewById(R.id.checklist_inputtext)).getText().toString());
                    item.put("checked", ((CheckBox) this.checklistContainer.getChildAt(i).findViewById(R.id.checklist_box)).isChecked());
                    items.put(item);
                }
                else if (i >= this.checklistContainer.getChildCount() && i < items.length()) {
                    items.getJSONObject(i).put("deleted", true);
                }
            }
            this.noteJson.put("Checklist", items);
            result = this.noteJson.toString();
        }
        catch (Exception e) {
            Analytics.logException(e, this.host, NoteDetailFragment.class);
        }
        return result;
    }

    @Override
    public void onClick(View button) {
        AlertDialog.Builder builder;
        // Dispatches on the id of the clicked action-bar button.
        switch (button.getId()) {
            case R.id.checklist_button:
                this.convertTextToChecklist();
                break;

            case R.id.lock:
                // Locking an unlocked note with no stored password first asks for a new password;
                // PasswordDialogClickListener locks the note only if the password is valid.
                if (note.getSecured() == 0 && AppUtils.getPreference(this.host, "password_settings_key", "").equals("")) {
                    builder = new AlertDialog.Builder(host);
                    View view = LayoutInflater.from(host).inflate(R.layout.password_fields, null);
                    builder.setView(view);
                    builder.setTitle(host.getString(R.string.set_password));
                    builder.setPositiveButton(R.string.ok, new PasswordDialogClickListener(this, view));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
                else {
                    // Any nonzero value unlocks to 0, and 0 locks to 1.
                    note.setSecured(note.getSecured() != 0 ? 0 : 1);
                    refreshLockIcon();
                }
                break;

            case R.id.color_chooser:
                ColorPickerDialog dialog = new ColorPickerDialog();
                // The palette built in initContent; the choice comes back through onColorSelected.
                dialog.setColors(this.colors);
                dialog.setOnColorPickedListener(this);
                dialog.show(host.getFragmentManager(), "colorpicker");
                break;

            case R.id.save_button:
                this.refreshContent();
                break;

            case R.id.add_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(Environment.getExternalStorageDirectory(), "Notes");
                if (!mediaFile.exists()) {
                    mediaFile.mkdirs();
                }

                Uri fileUri = Uri.fromFile(new File(mediaFile, String.format("note_%s.jpg", timeStamp)));
                // Kept in a field because onActivityResult reads the image location from here, not
                // from the result intent.
                this.cameraImageUri = fileUri.toString();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Request code 12414 marks camera results in onActivityResult.
                startActivityForResult(cameraIntent, 12414);
                break;

            case R.id.add_image:
                // With no app able to handle the pick intent, the error is logged and a message
                // dialog is shown instead.
                try {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    // Request code 1134 marks gallery results in onActivityResult.
                    startActivityForResult(galleryIntent, 1134);
                }
                catch (ActivityNotFoundException e) {
                    Analytics.logException(e, this.host, NoteDetailFragment.class);
                    builder = new AlertDialog.Builder(this.host);
                    builder.setMessage(this.host.getString(R.string.ane_image));
                    builder.setPositiveButton(this.host.getString(R.string.ok), null);
                    builder.show();
                }
                break;
            default: break;
        }
    }

    /**
     * Chooses one of four lock icons: closed or open by whether secured is above 0, light or dark
     * by the 220 brightness threshold. buttonContainer must already exist.
     */
    final void refreshLockIcon() {
        Drawable lockicon;
        if (note.getSecured() > 0) {
            if (AppUtils.getBrightness(note.getColor()) < 220) {
                lockicon = getResources().getDrawable(R.drawable.ic_lock_closed);
            }
            else {
                lockicon = getResources().getDrawable(R.drawable.ic_lock_closed_dark);
            }
        }
        else {
            if (AppUtils.getBrightness(note.getColor()) < 220) {
                lockicon = getResources().getDrawable(R.drawable.ic_lock_open);
            }
            else {
                lockicon = getResources().getDrawable(R.drawable.ic_lock_open_dark);
            }
        }
        ((ImageView) this.buttonContainer.findViewById(R.id.lock)).setImageDrawable(lockicon);
    }

    /**
     * Turns the text field into checklist rows, one per non-empty line, then adds a blank focused
     * row. For example, "milk\n\neggs" gives rows milk, eggs and a blank row. It clears the note
     * text and hides the text field so later syncs skip it. Rows are inserted from index 0, ahead
     * of any existing children.
     */
    private void convertTextToChecklist() {
        int counter = 0;
        this.checklistContainer.setVisibility(View.VISIBLE);
        this.checklistEnabled = false;
        // The buttons are rebuilt so that the now-disabled checklist button is hidden.
        setButtonsLayout(AppUtils.getBrightness(note.getColor()) < 220 ? R.layout.ab_buttons_inputnote : R.layout.ab_buttons_inputnote_dark);
        String[] lines = ((EditText) subtitleView).getText().toString().split("\n");
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                LinearLayout row = (LinearLayout) LayoutInflater.from(host).inflate(R.layout.checkbox_note_input, null);
                this.checklistContainer.addView(row, counter++);
                ((EditText) row.findViewById(R.id.checklist_inputtext)).setText(line);
            }
        }
        LinearLayout row = (LinearLayout) LayoutInflater.from(host).inflate(R.layout.checkbox_note_input, null);
        this.checklistContainer.addView(row, counter);
        row.findViewById(R.id.checklist_inputtext).requestFocus();
        note.setText("");
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The gallery branch stores the picked content URI,
        // and the camera branch stores the URI saved before launch. Each then makes a thumbnail
        // and shows it if one was created.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1134:
                    Uri uri = data.getData();
                    note.setImage(uri.toString());
                    this.createThumbnail();
                    if (this.note.getThumbnail() != null) {
                        imageView.setImageURI(Uri.parse(note.getThumbnail()));
                        imageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12414:
                    this.note.setImage(this.cameraImageUri);
                    this.createThumbnail();
                    if (this.note.getThumbnail() != null) {
                        imageView.setImageURI(Uri.parse(note.getThumbnail()));
                        imageView.setVisibility(View.VISIBLE);
                    }
                    break;
                default: break;
            }
        }
    }

    /**
     * Replaces the whole button container, so the hidden checklist button and the lock icon must
     * be reapplied before it is attached to the action bar.
     */
    private void setButtonsLayout(int viewid) {
        buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(viewid, null);
        if (!this.checklistEnabled) {
            buttonContainer.findViewById(R.id.checklist_button).setVisibility(View.GONE);
        }
        refreshLockIcon();
        this.attachToActionBar();
    }

    /**
     * Syncs title, checklist and text into the note the same way refreshContent does, but without
     * saving. The note and camera URI are then stored for initContent to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.note.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());

        if (this.checklistContainer.getVisibility() == View.VISIBLE) {
            this.note.setChecklist(this.buildChecklistJson());
        }

        if (this.subtitleView.getVisibility() == View.VISIBLE) {
            this.note.setText(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText().toString());
        }
        outState.putSerializable("note", this.note);
        outState.putString("cameraImageUri", this.cameraImageUri);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.onClick(view);
    }
}
