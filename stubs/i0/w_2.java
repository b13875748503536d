// Stand-in for the shrunk androidx NotificationManagerCompat check: a tells whether notifications are on.
package i0;

import android.app.NotificationManager;

public final class w_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
