// Stand-in for androidx NotificationManagerCompat.areNotificationsEnabled.
package i0;

import android.app.NotificationManager;

public final class w_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
