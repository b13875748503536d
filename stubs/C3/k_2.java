// Stand-in for Kotlin StringsKt (startsWith, trim, isBlank).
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
