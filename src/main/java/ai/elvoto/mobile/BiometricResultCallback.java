/*
 * Adds the prompt's cancel button to BiometricAuthCallback: a click answers "cancelled" with an
 * empty message, then cancels the prompt's signal.
 */
package ai.elvoto.mobile;

import android.content.DialogInterface;

public final class BiometricResultCallback extends BiometricAuthCallback implements DialogInterface.OnClickListener {
    public BiometricResultCallback(long requestId, MainActivity activity, android.os.CancellationSignal signal, kotlin.jvm.internal.Ref.BooleanRef completed) {
        super(requestId, activity, signal, completed);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The answer goes first, so an error callback caused by the cancel arrives after it and
        // meets the same flag.
        MainActivity.completeBiometricOnce(completed, activity, requestId, "cancelled", "");
        signal.cancel();
    }
}
