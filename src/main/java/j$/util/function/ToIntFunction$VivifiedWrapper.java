package j$.util.function;

public final class ToIntFunction$VivifiedWrapper implements ToIntFunction {
  /** A reference to the wrapped object. */
  public final java.util.function.ToIntFunction wrappedValue;

  private ToIntFunction$VivifiedWrapper(java.util.function.ToIntFunction wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null maps to null. A ToIntFunction$Wrapper gives back the object it holds instead of being
   * wrapped once more.
   */
  public static ToIntFunction convert(java.util.function.ToIntFunction function) {
    if (function == null) {
      return null;
    }
    if (function instanceof ToIntFunction$Wrapper) {
      return ((ToIntFunction$Wrapper) function).wrappedValue;
    }
    return new ToIntFunction$VivifiedWrapper(function);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Unwraps another wrapper first, so two wrappers around one function compare equal.
    if (object instanceof ToIntFunction$VivifiedWrapper) {
      object = ((ToIntFunction$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final int applyAsInt(java.lang.Object value) {
            return wrappedValue.applyAsInt(value);
  }
}
