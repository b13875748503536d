// Stand-in for Kotlin Function0.
package u3;

public interface a_2 {
    Object a();
}
