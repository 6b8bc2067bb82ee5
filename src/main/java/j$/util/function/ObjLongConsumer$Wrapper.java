/*
 * Adapts a j$ ObjLongConsumer to java.util.function.ObjLongConsumer; accept forwards the object
 * and the long unchanged to the held consumer.
 */
package j$.util.function;

/** Holds a j$.util.function.ObjLongConsumer as a java.util.function.ObjLongConsumer. */
public final class ObjLongConsumer$Wrapper implements java.util.function.ObjLongConsumer {
  /** A reference to the wrapped object. */
  public final ObjLongConsumer wrappedValue;

  private ObjLongConsumer$Wrapper(ObjLongConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final void accept(java.lang.Object object, long value) {
    wrappedValue.accept(object, value);
  }
}
