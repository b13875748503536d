package ai.elvoto.mobile;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// The Rust core's side of MainActivity's native methods: it records what each is given.
@Implements(MainActivity.class)
public class NativeCore extends ShadowActivity {
    public final List<String> answers = new ArrayList<>();

    @Implementation
    protected void completeMobileFileExport(long requestId, String status, long bytes, String state) {
        answers.add(requestId + " " + status + " " + bytes + " " + state);
    }

    @Implementation
    protected void completeMobileFileImport(long requestId, String status, long bytes, String name) {
        answers.add(requestId + " " + status + " " + bytes + " " + name);
    }

    @Implementation
    protected void completeMobileBiometric(long requestId, String status, String message) {
        answers.add(requestId + " " + status + " " + message);
    }
}
