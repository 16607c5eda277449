/*
 * Base for list fragments that show one category in a given mode. The category and mode are set
 * through setCategory, written to the saved state under the keys "_id", "category_name" and
 * "mode", and rebuilt from those keys in onCreate. Subclasses supply showDetails for a tapped
 * item.
 */
package com.zennetra.passistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.animation.ListActionController;
import com.zennetra.passistant.util.AppUtils;

import java.lang.reflect.Field;

public abstract class BaseListFragment extends ListFragment {

	public CategoryColumns category;
	public int mode;

	public ListActionController actionController;

	/**
	 * Must be called before the fragment's state is saved, because onSaveInstanceState reads the
	 * category's id and name.
	 */
	public final void setCategory(CategoryColumns category, int mode) {
		this.category = category;
		this.mode = mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Only a restored fragment rebuilds its category; a new one keeps whatever setCategory
			// stored.
			if (savedInstanceState != null) {
				this.category = new CategoryColumns(savedInstanceState.getInt("_id"),
						savedInstanceState.getString("category_name"));
				this.mode = savedInstanceState.getInt("mode");
			}
		} catch (Exception e) {
			// Any failure while creating or restoring is passed to the app handler instead of
			// being thrown.
			AppUtils.handleException(this.getActivity(), e);
		}
	}

	/**
	 * Clears the support library's child fragment manager through reflection
	 * once this fragment is detached.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// If the support library has no field by this name, or it cannot be set, detach fails
			// with a RuntimeException.
			final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("_id", this.category.categoryId);
		outState.putString("category_name", this.category.name);
		outState.putInt("mode", this.mode);
	}

	public abstract void showDetails(View itemView);
}
