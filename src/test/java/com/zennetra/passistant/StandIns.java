package com.zennetra.passistant;

import android.content.ContentResolver;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers what a device would hold and the app needs from stubs/ (for example system content
 * providers or local servers), for the start command and the tests. Each issue that adds a
 * stand-in which must be registered adds it here.
 */
public final class StandIns {
    /**
     * Observers registered through ContentResolver.addStatusChangeListener (ISyncStatusObserver);
     * a sync stand-in tells them when a sync starts or ends.
     */
    public static final List<Object> syncStatusObservers = new ArrayList<>();

    private StandIns() {
    }

    public static void register() throws Exception {
        registerSyncStatusService();
    }

    /**
     * The system's sync status service (the part of IContentService that
     * ContentResolver.add/removeStatusChangeListener reach), which Robolectric does not provide.
     */
    private static void registerSyncStatusService() throws Exception {
        syncStatusObservers.clear();
        Class<?> service = Class.forName("android.content.IContentService");
        Object contentService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getName().equals("addStatusChangeListener")) {
                        syncStatusObservers.add(args[1]);
                    } else if (method.getName().equals("removeStatusChangeListener")) {
                        syncStatusObservers.remove(args[0]);
                    } else if (method.getReturnType() == boolean.class) {
                        return false;
                    } else if (method.getReturnType() == int.class) {
                        return 0;
                    }
                    return null;
                });
        ReflectionHelpers.setStaticField(ContentResolver.class, "sContentService", contentService);
    }
}
