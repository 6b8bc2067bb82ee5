/*
 * The single-method interface that ToIntFunction$Wrapper delegates to.
 */
package j$.util.function;

/** Maps an object to an int; the j$ side of java.util.function.ToIntFunction. */
public interface ToIntFunction {
  int applyAsInt(java.lang.Object value);
}
