/*
 * Relaunches the app once its old process is gone: it waits for the given pid, starts the named
 * component in a new task, then finishes and kills its own process.
 */
package ai.elvoto.mobile;

import android.content.Intent;
import android.os.Process;

public final class RestartActivity extends android.app.Activity {
    private int waits;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relaunch();
    }

    private void relaunch() {
        int pid = getIntent().getIntExtra("ai.elvoto.mobile.restart.MAIN_PROCESS_PID", 0);
        // Rechecked every 100 ms at most 50 times, so after about 5 seconds it relaunches even if
        // the old process remains.
        if (new java.io.File("/proc/" + pid).exists() && waits++ < 50) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this::relaunch, 100L);
            return;
        }
        String component = getIntent().getStringExtra("ai.elvoto.mobile.restart.RELAUNCH_COMPONENT");
        startActivity(new Intent().setComponent(android.content.ComponentName.unflattenFromString(component))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
        Process.killProcess(Process.myPid());
    }
}
