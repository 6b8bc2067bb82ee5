/*
 * Adapts a j$ ObjDoubleConsumer to java.util.function.ObjDoubleConsumer; accept forwards the
 * object and the double unchanged to the held consumer.
 */
package j$.util.function;

/** Holds a j$.util.function.ObjDoubleConsumer as a java.util.function.ObjDoubleConsumer. */
public final class ObjDoubleConsumer$Wrapper implements java.util.function.ObjDoubleConsumer {
  /** A reference to the wrapped object. */
  public final ObjDoubleConsumer wrappedValue;

  private ObjDoubleConsumer$Wrapper(ObjDoubleConsumer wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final void accept(java.lang.Object object, double value) {
    wrappedValue.accept(object, value);
  }
}
