package com.zennetra.passistant.fragment.details;

import android.text.TextUtils;

import com.zennetra.passistant.content.ContactEntry;

import java.util.Map.Entry;

/**
 * Lists the contacts of the event as "name <email>", separated by commas, in the contacts text.
 */
final class ContactTextUpdater implements Runnable {

  final EventDetailsFragment fragment;

  ContactTextUpdater(EventDetailsFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void run() {
    for (Entry<Long, ContactEntry> contact : this.fragment.event.getAttendees()
        .entrySet()) {
      // Contacts after the first are set off by a separator.
      if (!TextUtils.isEmpty(this.fragment.contactsView.getText())) {
        this.fragment.contactsView.append(", ");
      }
      this.fragment.contactsView.append(contact.getValue().name + " <"
          + contact.getValue().email + ">");
    }

  }

}
