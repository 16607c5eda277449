package com.zennetra.passistant.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.tasks.ImageLoadTask;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.animation.ChecklistClickListener;
import com.zennetra.passistant.animation.DragStartListener;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for displaying the list of notes.
 */
public class NoteAdapter extends ReorderableCursorAdapter {

    public DragStartListener touchListener;
    private BaseActivity activity;
    private LayoutInflater inflater;

    public NoteAdapter(BaseActivity activity, DragStartListener touchListener) {
        // No cursor at first; the data comes later through swapCursor or changeCursor.
        super(activity, null);

        this.activity = activity;
        this.touchListener = touchListener;

        inflater = LayoutInflater.from(activity);
    }

    /**
     * Creates a new view for the item.
     *
     * @param context Context of what the current state of the application is.
     * @param cursor  Data from the cursor for the value and state of the current item.
     * @param parent  Parent view used to link the item into for the position.
     * @return Returns a view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        NoteViewHolder viewHolder = new NoteViewHolder(this);
        // inflate a new item view
        View view = inflater.inflate(R.layout.view_note_item, parent, false);
        viewHolder.titleView = (TextView) view.findViewById(R.id.note_title);
        viewHolder.contentView = (TextView) view.findViewById(R.id.note_content);
        viewHolder.checklistContainer = (LinearLayout) view.findViewById(R.id.note_checklist);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.note_image);
        viewHolder.titleContainer = view.findViewById(R.id.title_container);
        viewHolder.contentContainer = view.findViewById(R.id.content_container);

        // set the tag for this view
        view.setTag(viewHolder);

        // set the touch listener
        view.setOnTouchListener(touchListener);

        return view;
    }

    /**
     * Binds an item from the list to the view.
     *
     * @param view    View to populate.
     * @param context Context of what the current state of the application is.
     * @param cursor  From the cursor for the value and state of the current item.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Undoes the INVISIBLE that getView sets on the header placeholder, in case this view is
        // reused from it.
        view.setVisibility(View.VISIBLE);
        NoteViewHolder viewHolder = (NoteViewHolder) view.getTag();
        NoteDraft noteDraft = NoteCursorMapper.fromCursor(cursor, context);
        // The holder's task id is taken from getId, and the same value is later given to
        // TaskUpdateTask and stored on each checkbox.
        viewHolder.taskId = String.valueOf(noteDraft.getId());
        viewHolder.itemType = ItemType.NOTE;
        // getColor is used as the card's background colour.
        int color = noteDraft.getColor();
        Resources resources = context.getResources();
        // Set the color to the TextViews
        int textColor;
        int whiteColor = resources.getColor(R.color.white);
        // Cards brighter than 220 get dark text for contrast; all others get white text.
        if (AppUtils.getBrightness(color) > 220.0F) {
            textColor = resources.getColor(R.color.blackish);
        } else {
            textColor = resources.getColor(R.color.white);
        }

        // update the title
        String title = noteDraft.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(title);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setTextColor(textColor);

        String noteText;
        String image = noteDraft.getThumbnail();
        String checklist = noteDraft.getText();
        String storedChecklist = noteDraft.getChecklist();

        // a checklist stored as note content is moved to the checklist column
        if (!TextUtils.isEmpty(checklist) && checklist.contains("Checklist")) {
            // Turns the malformed empty form into a valid empty array before it is saved and
            // parsed.
            if (checklist.equals("{\"Checklist\":]}")) {
                checklist = "{\"Checklist\":[]}";
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("note_content", "");
            contentValues.put("note_checklist", checklist);

            // run an async update
            TaskUpdateTask asyncTaskItem = new TaskUpdateTask(activity, noteDraft.getId(), ItemType.NOTE);
            asyncTaskItem.execute(contentValues);

            noteText = checklist;
        } else {
            // Otherwise the note text becomes noteText, and the checklist column is tried as the
            // checklist.
            noteText = checklist;
            checklist = storedChecklist;
        }

        // repair a malformed empty checklist
        if (!TextUtils.isEmpty(checklist) && checklist.equals("{\"Checklist\":]}")) {
            checklist = "{\"Checklist\":[]}";

            ContentValues contentValues = new ContentValues();
            contentValues.put("note_content", "");
            contentValues.put("note_checklist", "{\"Checklist\":[]}");

            // run an async update
            TaskUpdateTask asyncTaskItem = new TaskUpdateTask(activity, noteDraft.getId(), ItemType.NOTE);
            asyncTaskItem.execute(contentValues);
        }

        // A checklist takes priority over plain content; the content view is hidden while it
        // shows.
        if (!TextUtils.isEmpty(checklist)) {
            bindChecklist(context, viewHolder, checklist, noteDraft);

            // item has a checklist item
            viewHolder.contentView.setVisibility(View.GONE);

            applyBottomCardColor(viewHolder, whiteColor, resources);

            applyCardColor(viewHolder, color, resources);
        } else if (TextUtils.isEmpty(noteText)) {
            // neither checklist nor content
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.checklistContainer.setVisibility(View.GONE);

            // With no image the whole card uses the note colour; with an image the bottom half
            // stays white.
            applyBottomCardColor(viewHolder, TextUtils.isEmpty(image) ? color : whiteColor, resources);

            applyCardColor(viewHolder, color, resources);
        } else {
            // display the content
            viewHolder.contentView.setVisibility(View.VISIBLE);
            // Content text is read from getText, which matches noteText in this branch.
            viewHolder.contentView.setText(noteDraft.getText());
            viewHolder.contentView.setTextColor(textColor);
            String defaultNumberOfLines;
            if (AppUtils.isLargeScreen(context)) {
                defaultNumberOfLines = "10";
            } else {
                defaultNumberOfLines = "3";
            }
            // The preference is stored as a string and parsed here, so a non-numeric value makes
            // this throw.
            viewHolder.contentView.setMaxLines(Integer.parseInt(AppUtils.getPreference(context, "notes_number_of_lines", defaultNumberOfLines)));

            // Clears the checklist rows left from an earlier bind of this recycled view.
            viewHolder.checklistContainer.removeAllViews();
            viewHolder.checklistContainer.setVisibility(View.GONE);

            applyBottomCardColor(viewHolder, color, resources);

            applyCardColor(viewHolder, color, resources);
        }

        if (!TextUtils.isEmpty(image)) {
            // image path is in the cursor
            ImageLoadTask imageLoadTask = new ImageLoadTask(viewHolder.imageView, image);
            imageLoadTask.execute();
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Clears any old bitmap so a recycled view does not show the previous note's image.
            viewHolder.imageView.setImageURI(null);
            viewHolder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the title area of the card
     */
    private static void applyCardColor(NoteViewHolder noteViewHolder, int backroundColor, Resources resources) {
        // The holder keeps the title colour, but applyBottomCardColor runs first in every branch
        // and is then overwritten here.
        noteViewHolder.color = backroundColor;

        // get the current padding
        int left = noteViewHolder.titleContainer.getPaddingLeft();
        int right = noteViewHolder.titleContainer.getPaddingRight();
        int top = noteViewHolder.titleContainer.getPaddingTop();
        int bottom = noteViewHolder.titleContainer.getPaddingBottom();
        
        // A white card uses the plain drawable; any other colour tints the gradient version.
        if (backroundColor == resources.getColor(R.color.white)) {
            Drawable cardDrawable = resources.getDrawable(R.drawable.rounded_card_top);
            noteViewHolder.titleContainer.setBackground(cardDrawable);
        } else {
            // The card's own copy, so tinting it leaves the other cards' title areas alone.
            Drawable cardDrawable = resources.getDrawable(R.drawable.rounded_card_top_gd).mutate();

            GradientDrawable background = (GradientDrawable) cardDrawable.getCurrent();
            background.setColor(backroundColor);

            noteViewHolder.titleContainer.setBackground(cardDrawable);
        }

        // set the padding
        noteViewHolder.titleContainer.setPadding(left, top, right, bottom);
    }

    private void applyBottomCardColor(NoteViewHolder noteViewHolder, int backgroundColor, Resources resources) {
        noteViewHolder.color = backgroundColor;

        // get the current padding
        int left = noteViewHolder.contentContainer.getPaddingLeft();
        int right = noteViewHolder.contentContainer.getPaddingRight();
        int top = noteViewHolder.contentContainer.getPaddingTop();
        int bottom = noteViewHolder.contentContainer.getPaddingBottom();

        // The cast chain and the layer lookup can fail depending on the drawable, so the exception
        // is logged and the padding is still restored.
        try {
            if (backgroundColor == resources.getColor(R.color.white)) {
                Drawable cardDrawable = resources.getDrawable(R.drawable.rounded_card_bottom_shadow);
                noteViewHolder.contentContainer.setBackground(cardDrawable);
            } else {
                Drawable cardDrawable = resources.getDrawable(R.drawable.rounded_card_bottom_gd_shadow).mutate();

                LayerDrawable layerDrawable = (LayerDrawable) cardDrawable.getCurrent();
                // Only the layer with id colorlayer is tinted; the shadow layers keep their
                // colours.
                GradientDrawable colorLayer = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.colorlayer);
                colorLayer.setColor(backgroundColor);

                noteViewHolder.contentContainer.setBackground(cardDrawable);
            }
        } catch (Exception e) {
            Analytics.logException(e, this.activity, NoteAdapter.class);
        }

        // set the padding
        noteViewHolder.contentContainer.setPadding(left, top, right, bottom);
    }

    private void bindChecklist(Context context, NoteViewHolder itemHolder, String checklistJson, NoteDraft noteDraft) {
        try {
            // Expects an object with a "Checklist" array whose items hold "text" and "checked" and
            // an optional "deleted"; a parse error only logs and leaves earlier rows in place.
            JSONObject json = new JSONObject(checklistJson);
            ChecklistClickListener checklistClickListener = new ChecklistClickListener(this.activity, json, noteDraft);
            JSONArray checklistArray = json.getJSONArray("Checklist");

            itemHolder.checklistContainer.setVisibility(View.VISIBLE);

            List<Pair> jsonArrayItems = new ArrayList<>();

            for (int i = 0; i < checklistArray.length(); i++) {
                JSONObject jsonobject = checklistArray.getJSONObject(i);

                // Items flagged deleted are skipped, and positions are counted over the visible
                // items only.
                boolean deleted = jsonobject.has("deleted") && jsonobject.getBoolean("deleted");

                if (!deleted) {
                    Pair pair = new Pair<>(jsonobject.getString("text"), jsonobject.getBoolean("checked"));
                    jsonArrayItems.add(pair);
                }
            }

            // bind the visible items and remove surplus item views
            for (int i = 0; i < Math.max(jsonArrayItems.size(), itemHolder.checklistContainer.getChildCount()); i++) {
                if (i < jsonArrayItems.size()) {
                    Pair checklistItem = jsonArrayItems.get(i);
                    // Items past the line-count preference are not shown; this fallback is 3 even
                    // on large screens, unlike the content branch.
                    if (i < Integer.parseInt(AppUtils.getPreference(context, "notes_number_of_lines", "3"))) {
                        // get the existing view to set the data of our checklist item
                        ChecklistItemHolder itemViewHolder;

                        // check to see if the checklist item list view is already displayed
                        if (i < itemHolder.checklistContainer.getChildCount()) {
                            itemViewHolder = (ChecklistItemHolder) ((LinearLayout) itemHolder.checklistContainer.getChildAt(i)).getTag();
                        } else {
                            // retrieve the inflater to use for checklist items
                            LayoutInflater layoutInflater = LayoutInflater.from(context);

                            LinearLayout taskCheckboxLayout = (LinearLayout) layoutInflater.inflate(R.layout.checkbox_note_listitem, null);
                            itemViewHolder = new ChecklistItemHolder(this);
                            itemViewHolder.checklistText = (TextView) taskCheckboxLayout.findViewById(R.id.checklist_text);
                            itemViewHolder.checkBox = (CheckBox) taskCheckboxLayout.findViewById(R.id.checklist_box);
                            taskCheckboxLayout.setTag(itemViewHolder);
                            itemHolder.checklistContainer.addView(taskCheckboxLayout);
                        }

                        itemViewHolder.checklistText.setText((CharSequence) checklistItem.first);
                        itemViewHolder.checkBox.setChecked((Boolean) checklistItem.second);
                        itemViewHolder.checkBox.setOnClickListener(checklistClickListener);
                        itemViewHolder.checkBox.setTag(R.id.CHECKBOX_NOTEID, itemHolder.taskId);
                        // The visible index is stored, not the index in the JSON array, so it
                        // differs from it once deleted items exist.
                        itemViewHolder.checkBox.setTag(R.id.CHECKBOX_POSITION, i);
                    }
                } else {
                    // Removing shifts the later children down, so i is stepped back and index i is
                    // checked again. Rows kept by the line limit above are never removed here.
                    itemHolder.checklistContainer.removeViewAt(i);
                    i--;
                }
            }
        } catch (JSONException e) {
            Analytics.logException(e, context, NoteAdapter.class);
        }
    }

    @Override
    public final Context getHostContext() {
        // Used by getView to inflate the invisible header placeholder.
        return activity;
    }
}
