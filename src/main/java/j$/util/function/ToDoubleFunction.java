package j$.util.function;

/** Maps an object to a double; the j$ side of java.util.function.ToDoubleFunction. */
public interface ToDoubleFunction {
  double applyAsDouble(java.lang.Object value);
}
