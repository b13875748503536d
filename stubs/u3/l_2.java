// Stand-in for Kotlin Function1.
package u3;

public interface l_2 {
    Object d(Object value);
}
