/*
 * Adapts a j$ LongFunction to java.util.function.LongFunction: apply passes its long straight to
 * the held function and returns that result unchanged.
 */
package j$.util.function;

/** Holds a j$.util.function.LongFunction as a java.util.function.LongFunction. */
public final class LongFunction$Wrapper implements java.util.function.LongFunction {
  /** A reference to the wrapped object. */
  public final LongFunction wrappedValue;

  private LongFunction$Wrapper(LongFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final java.lang.Object apply(long value) {
    return wrappedValue.apply(value);
  }
}
