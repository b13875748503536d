/*
 * Turns a system biometric prompt's outcome into one answer for a request id: success becomes
 * "approved" with an empty message, a user cancel "cancelled", and any other error "failed" with
 * the error text.
 */
package ai.elvoto.mobile;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import kotlin.jvm.internal.Ref;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    final long requestId;
    final MainActivity activity;
    final CancellationSignal signal;
    /**
     * Shared with the cancel-button handler for the same prompt, so every path reports through
     * completeBiometricOnce with one flag.
     */
    final Ref.BooleanRef completed;

    public BiometricAuthCallback(long requestId, MainActivity activity, CancellationSignal signal, Ref.BooleanRef completed) {
        this.requestId = requestId;
        this.activity = activity;
        this.signal = signal;
        this.completed = completed;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        MainActivity.completeBiometricOnce(completed, activity, requestId, "approved", "");
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null error text into "null".
        boolean userCancel = errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED;
        MainActivity.completeBiometricOnce(completed, activity, requestId, userCancel ? "cancelled" : "failed",
                String.valueOf(errString));
    }
}
