/*
 * Adapts a j$ ToLongFunction to java.util.function.ToLongFunction; applyAsLong passes the object
 * through and returns the held function's long.
 */
package j$.util.function;

/** Holds a j$.util.function.ToLongFunction as a java.util.function.ToLongFunction. */
public final class ToLongFunction$Wrapper implements java.util.function.ToLongFunction {
  /** A reference to the wrapped object. */
  public final ToLongFunction wrappedValue;

  private ToLongFunction$Wrapper(ToLongFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final long applyAsLong(java.lang.Object value) {
    return wrappedValue.applyAsLong(value);
  }
}
