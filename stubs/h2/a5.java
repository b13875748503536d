// Stand-in for androidx PickVisualMediaRequest, images only.
package h2;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

public final class a5 {
    public static Intent a() {
        String action = Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
        return new Intent(action).setType("image/*");
    }
}
