package com.zennetra.passistant.util;

import java.io.Serializable;

/**
 * Reminder settings attached to a calendar record; the record only carries it along.
 */
public final class ReminderSettings implements Serializable {
}
