/*
 * Adapts a j$ Supplier to java.util.function.Supplier; each get call goes to the held supplier and
 * returns its result.
 */
package j$.util.function;

/** Holds a j$.util.function.Supplier as a java.util.function.Supplier. */
public final class Supplier$Wrapper implements java.util.function.Supplier {
  /** A reference to the wrapped object. */
  public final Supplier wrappedValue;

  private Supplier$Wrapper(Supplier wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  @Override
  public final java.lang.Object get() {
    return wrappedValue.get();
  }
}
