/*
 * The single-method interface that ToLongFunction$Wrapper delegates to.
 */
package j$.util.function;

/** Maps an object to a long; the j$ side of java.util.function.ToLongFunction. */
public interface ToLongFunction {
  long applyAsLong(java.lang.Object value);
}
