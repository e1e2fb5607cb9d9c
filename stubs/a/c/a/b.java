// Stand-in for the Kotlin runtime's Function2, under its shrunk name.
package a.c.a;

public interface b<P1, P2, R> {
    R a(P1 p1, P2 p2);
}
