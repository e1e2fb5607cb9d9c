// Stand-in for the Kotlin runtime's Lambda base class, under its shrunk name.
package a.c.b;

public abstract class b {
    protected b(int arity) {
    }
}
