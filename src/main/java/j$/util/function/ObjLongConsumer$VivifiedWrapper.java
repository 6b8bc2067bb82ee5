package j$.util.function;

public final class ObjLongConsumer$VivifiedWrapper implements ObjLongConsumer {
  /** A reference to the wrapped object. */
  public final java.util.function.ObjLongConsumer wrappedValue;

  private ObjLongConsumer$VivifiedWrapper(java.util.function.ObjLongConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null stays null. An ObjLongConsumer$Wrapper yields the object it holds rather than gaining a
   * second wrapping layer.
   */
  public static ObjLongConsumer convert(java.util.function.ObjLongConsumer consumer) {
    if (consumer == null) {
      return null;
    }
    if (consumer instanceof ObjLongConsumer$Wrapper) {
      return ((ObjLongConsumer$Wrapper) consumer).wrappedValue;
    }
    return new ObjLongConsumer$VivifiedWrapper(consumer);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Another wrapper is reduced to its inner consumer first, so wrappers around the same consumer
    // are equal.
    if (object instanceof ObjLongConsumer$VivifiedWrapper) {
      object = ((ObjLongConsumer$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final void accept(java.lang.Object object, long value) {
            wrappedValue.accept(object, value);
  }
}
