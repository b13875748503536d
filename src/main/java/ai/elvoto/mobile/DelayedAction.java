/*
 * Kills its own process when run; the kind argument is not kept.
 */
package ai.elvoto.mobile;

import android.os.Process;

public final class DelayedAction implements Runnable {
    public DelayedAction(int kind) {
    }

    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
