package ai.elvoto.mobile;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    final long requestId;
    final MainActivity activity;
    final CancellationSignal signal;
    final v3.h completed;

    public BiometricAuthCallback(long requestId, MainActivity activity, CancellationSignal signal, v3.h completed) {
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
        boolean userCancel = errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED;
        MainActivity.completeBiometricOnce(completed, activity, requestId, userCancel ? "cancelled" : "failed",
                String.valueOf(errString));
    }
}
