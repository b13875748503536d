package ai.elvoto.mobile;

import android.content.ClipboardManager;

public final class ClipboardReader {
    private final ClipboardManager manager;

    public ClipboardReader(ClipboardManager manager) {
        this.manager = manager;
    }

    public final String a() {
        android.content.ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
