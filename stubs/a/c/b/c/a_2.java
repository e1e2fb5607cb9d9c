// Stand-in for the Kotlin runtime's Ref.FloatRef, under its shrunk name.
package a.c.b.c;

public final class a_2 {
    public float a;
}
