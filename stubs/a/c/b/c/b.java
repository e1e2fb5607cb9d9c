// Stand-in for the Kotlin runtime's Ref.ObjectRef, under its shrunk name.
package a.c.b.c;

public final class b<T> {
    public T a;
}
