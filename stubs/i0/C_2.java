// Stand-in for androidx NotificationManagerCompat.
package i0;

import android.app.NotificationManager;

public final class C_2 {
    public final NotificationManager b;

    public C_2(android.content.Context context) {
        b = context.getSystemService(NotificationManager.class);
    }

    public final void a(int id, android.app.Notification notification) {
        b.notify(null, id, notification);
    }
}
