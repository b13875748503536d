// Stand-in for androidx ContextCompat.checkSelfPermission.
package h2;

import android.os.Process;

public final class B5 {
    public static int a(android.content.Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
