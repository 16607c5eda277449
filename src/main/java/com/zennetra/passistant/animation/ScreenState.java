/*
 * The four positions of the hideable button bar: shown, hidden, or moving back or away.
 */
package com.zennetra.passistant.animation;

enum ScreenState {
    ON_SCREEN,
    OFF_SCREEN,
    RETURNING,
    HIDING,
}
