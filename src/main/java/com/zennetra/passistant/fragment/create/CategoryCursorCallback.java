package com.zennetra.passistant.fragment.create;

import android.database.Cursor;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.tasks.OnCompleteListener;

final class CategoryCursorCallback implements OnCompleteListener {
	final NoteDetailFragment instance;

	CategoryCursorCallback(NoteDetailFragment instance) {
		this.instance = instance;
	}

	@Override
	public final void onComplete(Integer position) {
		if(this.instance.host instanceof MainActivity) {
			BaseListFragment listFragment = ((MainActivity) this.instance.host).getListFragment();
			if(listFragment!= null) {
				String where = "note_category=? AND status <> 'deleted_not_synced'" + (((MainActivity) this.instance.host).noteFilter ? "" : " AND note_secured=0");
				Cursor result = this.instance.host.getContentResolver().query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, where,
						new String[]{String.valueOf(listFragment.category.categoryId)}, "cast(note_position as REAL) ASC");
				listFragment.actionController.resolveAdapter().changeCursor(result);
				listFragment.actionController.resolveAdapter().notifyDataSetChanged();
				this.instance.animateInFromItem(position);
			}
			else {
				this.instance.dismiss();
			}
		} else {
			this.instance.dismiss();
		}
	}
}
