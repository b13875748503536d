/*
 * Shared flow of both transfers. The picker result callback answers "cancelled" at once for a null
 * uri, or runs copy on a single worker thread for the open request. copy's post hops back to the
 * main handler, where finish clears request and hands it to answer.
 */
package ai.elvoto.mobile;

import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Export and import: one open request, a document picker, the copy off the main thread.
public abstract class MobileFileTransfer<R> {
    public final MainActivity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final androidx.activity.ComponentActivity.Launcher launcher;
    public R request;
    // Never true while a request is open, so onDestroy answers it.
    public boolean finished;

    MobileFileTransfer(MainActivity activity, Function1 pickerIntent) {
        this.activity = activity;
        // Registered in the constructor, since AndroidX requires registration before the activity
        // is started.
        launcher = activity.registerForActivityResult(pickerIntent, uri -> {
            // The request is captured before the copy is queued; a picked uri with no open request
            // is ignored.
            R open = request;
            if (uri == null) finish(0L, "cancelled", null);
            else if (open != null) executor.execute(() -> copy(open, (Uri) uri));
            return Unit.INSTANCE;
        });
    }

    abstract void copy(R open, Uri uri);

    abstract void answer(R open, long bytes, String status, String detail);

    final void post(long bytes, String status, String detail) {
        activity.mainHandler.post(() -> finish(bytes, status, detail));
    }

    public final void finish(long bytes, String status, String detail) {
        R open = request;
        // Cleared before answering, so a second finish for the same request finds null and answers
        // nothing.
        request = null;
        if (open != null) answer(open, bytes, status, detail);
    }
}
