// Stand-in for androidx NotificationManagerCompat.
package androidx.core.app;

import android.app.NotificationManager;

public final class NotificationManagerCompat {
    public final NotificationManager mNotificationManager;

    public NotificationManagerCompat(android.content.Context context) {
        mNotificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * Posts straight to the platform manager, skipping the side channel androidx uses for some
     * notifications.
     */
    public final void notify(int id, android.app.Notification notification) {
        mNotificationManager.notify(null, id, notification);
    }

    public static final class Api24Impl {
        public static boolean areNotificationsEnabled(NotificationManager manager) {
            return manager.areNotificationsEnabled();
        }
    }
}
