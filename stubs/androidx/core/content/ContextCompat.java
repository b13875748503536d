// Stand-in for androidx ContextCompat.checkSelfPermission.
package androidx.core.content;

import android.os.Process;

public final class ContextCompat {
    public static int checkSelfPermission(android.content.Context context, String permission) {
        // Unlike androidx, there is no special case for the notification permission before API 33.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
