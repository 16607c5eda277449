package com.zennetra.passistant;

import com.android.server.content.SyncStatusService;

/**
 * Registers what a device would hold and the app needs from stubs/ (system services, content
 * providers, local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void register() {
        SyncStatusService.register();
    }
}
