/*
 * The single-method interface that LongFunction$Wrapper delegates to.
 */
package j$.util.function;

/** A function of one long; the j$ side of java.util.function.LongFunction. */
public interface LongFunction {
  java.lang.Object apply(long value);
}
