/*
 * The single-method interface that ObjLongConsumer$Wrapper forwards its calls to.
 */
package j$.util.function;

/** Takes an object and a long; the j$ side of java.util.function.ObjLongConsumer. */
public interface ObjLongConsumer {
  void accept(java.lang.Object object, long value);
}
