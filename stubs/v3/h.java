// Stand-in for Kotlin Ref.BooleanRef.
package v3;

public final class h {
    public boolean U;
}
