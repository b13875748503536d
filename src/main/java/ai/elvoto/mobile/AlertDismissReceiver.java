package ai.elvoto.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// A swiped-away alert: notifyChange drops its link and record.
public final class AlertDismissReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int alertId = intent.getIntExtra("ai.elvoto.mobile.extra.ALERT_ID", 0);
        MobileNotificationPresenter.notifyChange$default(new MobileNotificationPresenter(context), null, alertId, 1);
    }
}
