package ai.elvoto.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AlertDismissReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int alertId = intent.getIntExtra("ai.elvoto.mobile.extra.ALERT_ID", 0);
        MobileNotificationPresenter presenter = new MobileNotificationPresenter(context);
        synchronized (MobileNotificationPresenter.recentAlerts) {
            MobileNotificationPresenter.recentAlerts.entries.remove(alertId);
        }
        presenter.preferences().edit().remove(String.valueOf(alertId)).apply();
        MobileNotificationPresenter.notifyChange$default(presenter, null, alertId, 1);
    }
}
