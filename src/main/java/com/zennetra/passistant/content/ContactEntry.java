package com.zennetra.passistant.content;

/**
 * Name and e-mail address of an event attendee.
 */
public final class ContactEntry {
    /**
     * Both fields are public and mutable, so every holder of this entry sees a change.
     */
    public String name;
    public String email;

    public ContactEntry(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
