// Stand-in for Kotlin Charsets.UTF_8.
package C3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset b = StandardCharsets.UTF_8;
}
