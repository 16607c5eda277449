/*
 * Names the kinds of content item and gives each one a lowercase string form through toString,
 * with words joined by an underscore.
 */
package com.zennetra.passistant.content;

public enum ItemType {
    NOTE, EVENT_INSTANCE, EVENT, TASK, CATEGORY;

    @Override
    public final String toString() {
        String s;
        switch (this) {
            // No constant reaches this branch, since all five have cases; it would return the
            // constant's own name.
            default:
                s = super.toString();
                break;

            case NOTE:
                s = "note";
                break;

            case TASK:
                s = "task";
                break;

            case EVENT:
                s = "event";
                break;

            case EVENT_INSTANCE:
                s = "event_instance";
                break;

            case CATEGORY:
                s = "category";
                break;
        }
        return s;
    }

}
