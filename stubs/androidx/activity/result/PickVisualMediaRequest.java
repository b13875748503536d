// Stand-in for androidx PickVisualMediaRequest, images only.
package androidx.activity.result;

import android.content.Intent;

public final class PickVisualMediaRequest {
    public static Intent imageOnly() {
        // Picker availability ignores SDK extensions, unlike androidx.
        String action = android.os.Build.VERSION.SDK_INT >= 33 ? android.provider.MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
        return new Intent(action).setType("image/*");
    }
}
