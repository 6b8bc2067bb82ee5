package j$.util.function;

public final class ObjIntConsumer$VivifiedWrapper implements ObjIntConsumer {
  /** A reference to the wrapped object. */
  public final java.util.function.ObjIntConsumer wrappedValue;

  private ObjIntConsumer$VivifiedWrapper(java.util.function.ObjIntConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Null stays null. An ObjIntConsumer$Wrapper yields the object it holds rather than gaining a
   * second wrapping layer.
   */
  public static ObjIntConsumer convert(java.util.function.ObjIntConsumer consumer) {
    if (consumer == null) {
      return null;
    }
    if (consumer instanceof ObjIntConsumer$Wrapper) {
      return ((ObjIntConsumer$Wrapper) consumer).wrappedValue;
    }
    return new ObjIntConsumer$VivifiedWrapper(consumer);
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Another wrapper is reduced to its inner consumer first, so wrappers around the same consumer
    // are equal.
    if (object instanceof ObjIntConsumer$VivifiedWrapper) {
      object = ((ObjIntConsumer$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  @Override
  public final void accept(java.lang.Object object, int value) {
            wrappedValue.accept(object, value);
  }
}
