// Stand-in for androidx NotificationManagerCompat.
package i0;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class C_2 {
    public final NotificationManager b;

    public C_2(Context context) {
        b = context.getSystemService(NotificationManager.class);
    }

    public final void a(int id, Notification notification) {
        b.notify(null, id, notification);
    }
}
