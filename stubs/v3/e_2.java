// Stand-in for Kotlin Intrinsics.areEqual.
package v3;

public final class e_2 {
    public static boolean a(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}
