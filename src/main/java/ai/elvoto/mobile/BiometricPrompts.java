/*
 * Builds the system biometric prompt in steps: newBuilder makes a builder that remembers its
 * context, configure sets the title, and withExecutorAndCallback adds the cancel button. Both
 * later steps read the context back by casting, so they accept only builders that newBuilder made.
 */
package ai.elvoto.mobile;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

public final class BiometricPrompts {
    public static void ensureSupported() {
        // BiometricPrompt needs API 28, so older devices get an UnsupportedOperationException.
        if (android.os.Build.VERSION.SDK_INT < 28) {
            throw new UnsupportedOperationException("API 28");
        }
    }

    public static BiometricPrompt.Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static BiometricPrompt.Builder configure(BiometricPrompt.Builder builder) {
        return builder.setTitle(((Builder) builder).context.getString(R.string.biometric_title));
    }

    public static BiometricPrompt.Builder withExecutorAndCallback(BiometricPrompt.Builder builder,
            java.util.concurrent.Executor executor, android.content.DialogInterface.OnClickListener listener) {
        // Labelled with the platform's cancel string; the listener is called on the given
        // executor.
        return builder.setNegativeButton(((Builder) builder).context.getString(android.R.string.cancel),
                executor, listener);
    }

    private static final class Builder extends BiometricPrompt.Builder {
        final Context context;

        Builder(Context context) {
            super(context);
            this.context = context;
        }
    }
}
