package ai.elvoto.mobile;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The host's part of a start: an app link in, the page's script out.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elvoto://vote/42"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        System.out.println(Shadows.shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
