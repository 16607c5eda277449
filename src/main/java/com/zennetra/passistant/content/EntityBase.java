package com.zennetra.passistant.content;

import java.io.Serializable;

/**
 * Common base of the stored items (notes, tasks, reminders, calendar records), so a draft can be
 * put in a Bundle or Intent and handed to SaveTaskAsyncTask as one saveable type.
 */
public class EntityBase implements Serializable {
}
