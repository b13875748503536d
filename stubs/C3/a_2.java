// Stand-in for Kotlin Charsets.UTF_8.
package C3;

public final class a_2 {
    public static final java.nio.charset.Charset b = java.nio.charset.StandardCharsets.UTF_8;
}
