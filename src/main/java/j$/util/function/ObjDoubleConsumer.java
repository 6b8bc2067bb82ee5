/*
 * The single-method interface that ObjDoubleConsumer$Wrapper forwards its calls to.
 */
package j$.util.function;

/** Takes an object and a double; the j$ side of java.util.function.ObjDoubleConsumer. */
public interface ObjDoubleConsumer {
  void accept(java.lang.Object object, double value);
}
