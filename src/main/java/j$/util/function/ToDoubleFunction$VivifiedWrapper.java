package j$.util.function;

public final class ToDoubleFunction$VivifiedWrapper implements ToDoubleFunction {
  /** A reference to the wrapped object. */
  public final java.util.function.ToDoubleFunction wrappedValue;

  private ToDoubleFunction$VivifiedWrapper(java.util.function.ToDoubleFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  public static ToDoubleFunction convert(java.util.function.ToDoubleFunction function) {
    if (function == null) {
      return null;
    }
    if (function instanceof ToDoubleFunction$Wrapper) {
      return ((ToDoubleFunction$Wrapper) function).wrappedValue;
    }
    return new ToDoubleFunction$VivifiedWrapper(function);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Unwraps another wrapper first, so two wrappers around one function compare equal.
    if (object instanceof ToDoubleFunction$VivifiedWrapper) {
      object = ((ToDoubleFunction$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final double applyAsDouble(java.lang.Object value) {
            return wrappedValue.applyAsDouble(value);
  }
}
