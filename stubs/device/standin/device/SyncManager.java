package standin.device;

import android.accounts.Account;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.ISyncStatusObserver;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the system's sync manager, which Robolectric lacks (it only records a requested
 * sync). When the app requests a sync of a syncable account, it binds the app's service whose
 * manifest action is android.content.SyncAdapter, starts the sync through the adapter's binder
 * (ISyncAdapter.startSync, from the system uid), and reports the sync active to the observers
 * SyncStatusService keeps. The adapter runs it on its own thread; the manager's handler, on the
 * main looper, waits for the adapter to say it finished (starting it again if it refused as still
 * running) and then reports the sync idle. Listed as
 * a shadow of ContentResolver in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class SyncManager extends ShadowContentResolver {
    private static final Set<String> active = new HashSet<>();

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        final String key = account + "/" + authority;
        if (getIsSyncable(account, authority) <= 0 || !active.add(key)) {
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(context.getPackageName());
        ServiceInfo info = context.getPackageManager().resolveService(bind, 0).serviceInfo;
        bind.setClassName(info.packageName, info.name);
        final IBinder binder;
        try {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), bind).create().get();
            binder = service.onBind(bind);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        final Run first = start(binder, authority, account, extras);
        statusChanged();
        // This wait blocks the main looper until the adapter finishes; the system waits in its own
        // process while the app's main thread keeps running.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The adapter's thread says it finished just before it ends; a start in that moment
            // is refused as already in progress, and the system starts the sync again.
            for (Run run = first; run.refused(); ) {
                run = start(binder, authority, account, extras);
            }
            active.remove(key);
            statusChanged();
        });
    }

    /** One start of the sync, told by the adapter when it has finished. */
    private static final class Run extends ISyncContext.Stub {
        final CountDownLatch finished = new CountDownLatch(1);
        SyncResult result;

        @Override
        public void sendHeartbeat() {
        }

        @Override
        public void onFinished(SyncResult syncResult) {
            result = syncResult;
            finished.countDown();
        }

        /** Waits until the adapter has finished; true when it refused to start as already running. */
        boolean refused() {
            try {
                finished.await(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result != null && result.syncAlreadyInProgress;
        }
    }

    /** Starts the sync through the adapter's binder, as the system uid. */
    private static Run start(IBinder binder, String authority, Account account, Bundle extras) {
        Run run = new Run();
        try {
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            ISyncAdapter.Stub.asInterface(binder).startSync(run, authority, account, extras);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
        return run;
    }

    @Implementation
    protected static boolean isSyncActive(Account account, String authority) {
        return active.contains(account + "/" + authority);
    }

    /** Forgets the syncs of an earlier start; the start command and the tests call it. */
    public static void clear() {
        active.clear();
    }

    private static void statusChanged() {
        for (Object observer : SyncStatusService.observers.toArray()) {
            try {
                ((ISyncStatusObserver) observer).onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
