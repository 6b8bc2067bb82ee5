/*
 * The single-method interface that Supplier$Wrapper delegates to.
 */
package j$.util.function;

/** Gives a value; the j$ side of java.util.function.Supplier. */
public interface Supplier {
  java.lang.Object get();
}
