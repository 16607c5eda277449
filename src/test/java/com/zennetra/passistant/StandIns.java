package com.zennetra.passistant;

/**
 * Registers what a device would hold and the app needs from stubs/ (for example system content
 * providers or local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void register() {
        // Nothing to register yet.
    }
}
