package j$.util.function;

/** Holds a j$.util.function.ToDoubleFunction as a java.util.function.ToDoubleFunction. */
public final class ToDoubleFunction$Wrapper implements java.util.function.ToDoubleFunction {
  /** A reference to the wrapped object. */
  public final ToDoubleFunction wrappedValue;

  private ToDoubleFunction$Wrapper(ToDoubleFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final double applyAsDouble(java.lang.Object value) {
    return wrappedValue.applyAsDouble(value);
  }
}
