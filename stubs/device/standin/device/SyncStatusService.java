package standin.device;

import android.content.ContentResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system's sync status service: the part of IContentService that
 * ContentResolver.addStatusChangeListener / removeStatusChangeListener reach, which a device has
 * and Robolectric lacks. It keeps the observers, so the sync manager stand-in (SyncManager) tells
 * them when a sync starts or ends. Registered by the start command and the tests.
 */
public final class SyncStatusService {
    /** The registered ISyncStatusObserver objects. */
    public static final List<Object> observers = new ArrayList<>();

    private SyncStatusService() {
    }

    public static void register() {
        observers.clear();
        try {
            Class<?> service = Class.forName("android.content.IContentService");
            Object contentService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                    (proxy, method, args) -> {
                        if (method.getName().equals("addStatusChangeListener")) {
                            observers.add(args[1]);
                        } else if (method.getName().equals("removeStatusChangeListener")) {
                            observers.remove(args[0]);
                        } else if (method.getReturnType() == boolean.class) {
                            return false;
                        } else if (method.getReturnType() == int.class) {
                            return 0;
                        }
                        return null;
                    });
            Field field = ContentResolver.class.getDeclaredField("sContentService");
            field.setAccessible(true);
            field.set(null, contentService);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
