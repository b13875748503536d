// Stand-in for the shrunk Kotlin StringsKt: f is startsWith, k is trim, d is isBlank.
package C3;

public final class k_2 {
    public static boolean f(String text, String prefix, int start, int mask, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, start, prefix, 0, prefix.length());
    }

    public static CharSequence k(String text) {
        return text.trim();
    }

    public static boolean d(CharSequence text) {
        return text.toString().isBlank();
    }
}
