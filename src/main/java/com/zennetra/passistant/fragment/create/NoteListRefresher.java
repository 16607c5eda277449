/*
 * Runs after a note save completes. When the host is MainActivity with a list fragment, it
 * requeries that list's notes, swaps the new cursor into the list adapter and animates the
 * fragment toward the saved note. In every other case it just dismisses the fragment.
 */
package com.zennetra.passistant.fragment.create;

import android.database.Cursor;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.tasks.OnCompleteListener;

final class NoteListRefresher implements OnCompleteListener {
	final NoteDetailFragment fragment;

	NoteListRefresher(NoteDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onComplete(Integer savedId) {
		if(this.fragment.host instanceof MainActivity) {
			BaseListFragment listFragment = ((MainActivity) this.fragment.host).getListFragment();
			if(listFragment!= null) {
				// Selects notes in the list's category, excluding those marked deleted_not_synced.
				// Secured notes are left out unless the activity's noteFilter is on. Results are
				// ordered by note_position read as a number.
				String where = "note_category=? AND status <> 'deleted_not_synced'" + (((MainActivity) this.fragment.host).noteFilter ? "" : " AND note_secured=0");
				Cursor result = this.fragment.host.getContentResolver().query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, where,
						new String[]{String.valueOf(listFragment.category.categoryId)}, "cast(note_position as REAL) ASC");
				listFragment.actionController.resolveAdapter().changeCursor(result);
				listFragment.actionController.resolveAdapter().notifyDataSetChanged();
				this.fragment.animateInFromItem(savedId);
			}
			else {
				this.fragment.dismiss();
			}
		} else {
			this.fragment.dismiss();
		}
	}
}
