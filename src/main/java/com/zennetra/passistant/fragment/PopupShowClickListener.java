/*
 * Click handler that shows the list popup it was built with on every click. The popup uses
 * whatever anchor and contents it has at that moment.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListPopupWindow;

final class PopupShowClickListener implements OnClickListener {

  final DetailFragment fragment;

  final ListPopupWindow popup;

  PopupShowClickListener(DetailFragment owner, ListPopupWindow popup) {
    this.fragment = owner;
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {
    this.popup.show();
  }

}
