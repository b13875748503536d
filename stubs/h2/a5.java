// Stand-in for androidx PickVisualMediaRequest, images only.
package h2;

import android.content.Intent;

public final class a5 {
    public static Intent a() {
        String action = android.os.Build.VERSION.SDK_INT >= 33 ? android.provider.MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
        return new Intent(action).setType("image/*");
    }
}
