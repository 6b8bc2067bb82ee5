/*
 * Adapts a j$ ObjIntConsumer to java.util.function.ObjIntConsumer; accept forwards the object and
 * the int unchanged to the held consumer.
 */
package j$.util.function;

/** Holds a j$.util.function.ObjIntConsumer as a java.util.function.ObjIntConsumer. */
public final class ObjIntConsumer$Wrapper implements java.util.function.ObjIntConsumer {
  /** A reference to the wrapped object. */
  public final ObjIntConsumer wrappedValue;

  private ObjIntConsumer$Wrapper(ObjIntConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final void accept(java.lang.Object object, int value) {
    wrappedValue.accept(object, value);
  }
}
