// Stand-in for the Kotlin runtime's Intrinsics, under its shrunk name; b(value, name) is the non-null parameter check.
package a.c.b;

public final class a_2 {
    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }
}
