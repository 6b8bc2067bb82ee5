package j$.util.function;

public final class LongFunction$VivifiedWrapper implements LongFunction {
  /** A reference to the wrapped object. */
  public final java.util.function.LongFunction wrappedValue;

  private LongFunction$VivifiedWrapper(java.util.function.LongFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Returns null for null input. A LongFunction$Wrapper is not wrapped again; the object it holds
   * is handed back instead.
   */
  public static LongFunction convert(java.util.function.LongFunction function) {
    if (function == null) {
      return null;
    }
    if (function instanceof LongFunction$Wrapper) {
      return ((LongFunction$Wrapper) function).wrappedValue;
    }
    return new LongFunction$VivifiedWrapper(function);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Compares against the inner object of another wrapper, so two wrappers around one function
    // are equal.
    if (object instanceof LongFunction$VivifiedWrapper) {
      object = ((LongFunction$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final java.lang.Object apply(long value) {
            return wrappedValue.apply(value);
  }
}
