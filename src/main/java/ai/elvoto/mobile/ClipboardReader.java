/*
 * Reads the text of the primary clip's first item, or null when there is no clip, the clip is
 * empty, or that item carries no text.
 */
package ai.elvoto.mobile;

import android.content.ClipboardManager;

public final class ClipboardReader {
    private final ClipboardManager manager;

    public ClipboardReader(ClipboardManager manager) {
        this.manager = manager;
    }

    public final String read() {
        android.content.ClipData clip = manager.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        return text == null ? null : text.toString();
    }
}
