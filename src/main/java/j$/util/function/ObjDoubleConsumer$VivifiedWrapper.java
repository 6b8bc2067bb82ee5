package j$.util.function;

public final class ObjDoubleConsumer$VivifiedWrapper implements ObjDoubleConsumer {
  /** A reference to the wrapped object. */
  public final java.util.function.ObjDoubleConsumer wrappedValue;

  private ObjDoubleConsumer$VivifiedWrapper(java.util.function.ObjDoubleConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null stays null. An ObjDoubleConsumer$Wrapper yields the object it holds rather than gaining a
   * second wrapping layer.
   */
  public static ObjDoubleConsumer convert(java.util.function.ObjDoubleConsumer consumer) {
    if (consumer == null) {
      return null;
    }
    if (consumer instanceof ObjDoubleConsumer$Wrapper) {
      return ((ObjDoubleConsumer$Wrapper) consumer).wrappedValue;
    }
    return new ObjDoubleConsumer$VivifiedWrapper(consumer);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Another wrapper is reduced to its inner consumer first, so wrappers around the same consumer
    // are equal.
    if (object instanceof ObjDoubleConsumer$VivifiedWrapper) {
      object = ((ObjDoubleConsumer$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final void accept(java.lang.Object object, double value) {
            wrappedValue.accept(object, value);
  }
}
