/*
 * Adapts a j$ ToIntFunction to java.util.function.ToIntFunction; applyAsInt passes the object
 * through and returns the held function's int.
 */
package j$.util.function;

/** Holds a j$.util.function.ToIntFunction as a java.util.function.ToIntFunction. */
public final class ToIntFunction$Wrapper implements java.util.function.ToIntFunction {
  /** A reference to the wrapped object. */
  public final ToIntFunction wrappedValue;

  private ToIntFunction$Wrapper(ToIntFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final int applyAsInt(java.lang.Object value) {
    return wrappedValue.applyAsInt(value);
  }
}
