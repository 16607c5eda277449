/*
 * Keys for the tracker cache in Analytics; only one tracker id exists.
 */
package com.zennetra.passistant.log;

public enum TrackerId {
    APP_TRACKER
}
