package j$.util.function;

public final class ToLongFunction$VivifiedWrapper implements ToLongFunction {
  /** A reference to the wrapped object. */
  public final java.util.function.ToLongFunction wrappedValue;

  private ToLongFunction$VivifiedWrapper(java.util.function.ToLongFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null maps to null. A ToLongFunction$Wrapper gives back the object it holds instead of being
   * wrapped once more.
   */
  public static ToLongFunction convert(java.util.function.ToLongFunction function) {
    if (function == null) {
      return null;
    }
    if (function instanceof ToLongFunction$Wrapper) {
      return ((ToLongFunction$Wrapper) function).wrappedValue;
    }
    return new ToLongFunction$VivifiedWrapper(function);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Unwraps another wrapper first, so two wrappers around one function compare equal.
    if (object instanceof ToLongFunction$VivifiedWrapper) {
      object = ((ToLongFunction$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final long applyAsLong(java.lang.Object value) {
            return wrappedValue.applyAsLong(value);
  }
}
