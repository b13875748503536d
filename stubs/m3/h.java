// Stand-in for Kotlin ArraysKt.plus.
package m3;

public final class h {
    public static byte[] d(byte[] first, byte[] second) {
        byte[] joined = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
