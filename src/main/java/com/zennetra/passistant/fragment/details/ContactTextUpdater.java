package com.zennetra.passistant.fragment.details;

import android.text.TextUtils;

import com.zennetra.passistant.content.ContactEntry;

import java.util.Map.Entry;

/**
 * Lists each contact of the event as "name <email>, " at the end of the contacts text.
 */
final class ContactTextUpdater implements Runnable {

  final EventDetailsFragment fragment;

  ContactTextUpdater(EventDetailsFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void run() {
    for (Entry<Long, ContactEntry> contact : this.fragment.event.getMetadataMap()
        .entrySet()) {
      // The result of this check is not used, so every entry, the first included, gets the
      // trailing separator.
      TextUtils.isEmpty(this.fragment.contactsView.getText());
      this.fragment.contactsView.append(contact.getValue().name + " <"
          + contact.getValue().email + ">, ");
    }

  }

}
