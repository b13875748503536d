// Stand-in for Kotlin Unit.
package l3;

public final class f_2 {
    public static final f_2 c = new f_2();
}
