package j$.util.function;

public final class Supplier$VivifiedWrapper implements Supplier {
  /** A reference to the wrapped object. */
  public final java.util.function.Supplier wrappedValue;

  private Supplier$VivifiedWrapper(java.util.function.Supplier wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null maps to null. A Supplier$Wrapper gives back the object it holds instead of being wrapped
   * once more.
   */
  public static Supplier convert(java.util.function.Supplier supplier) {
    if (supplier == null) {
      return null;
    }
    if (supplier instanceof Supplier$Wrapper) {
      return ((Supplier$Wrapper) supplier).wrappedValue;
    }
    return new Supplier$VivifiedWrapper(supplier);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Unwraps another wrapper first, so two wrappers around one supplier are equal.
    if (object instanceof Supplier$VivifiedWrapper) {
      object = ((Supplier$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final java.lang.Object get() {
            return wrappedValue.get();
  }
}
