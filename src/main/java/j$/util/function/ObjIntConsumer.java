/*
 * The single-method interface that ObjIntConsumer$Wrapper forwards its calls to.
 */
package j$.util.function;

/** Takes an object and an int; the j$ side of java.util.function.ObjIntConsumer. */
public interface ObjIntConsumer {
  void accept(java.lang.Object object, int value);
}
