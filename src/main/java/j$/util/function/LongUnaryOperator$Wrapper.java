/*
 * Adapts a j$ LongUnaryOperator to the java.util.function type. convert is the entry point. It
 * avoids wrapping twice by taking the wrappedValue out of a LongUnaryOperator$VivifiedWrapper as
 * the java-side object, and otherwise builds a wrapper whose applyAsLong delegates directly to the
 * held operator.
 */
package j$.util.function;

/** Holds a j$.util.function.LongUnaryOperator as a java.util.function.LongUnaryOperator. */
public final class LongUnaryOperator$Wrapper implements java.util.function.LongUnaryOperator {
  /** A reference to the wrapped object. */
  public final LongUnaryOperator wrappedValue;

  private LongUnaryOperator$Wrapper(LongUnaryOperator wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  /**
   * Returns null for null input. A LongUnaryOperator$VivifiedWrapper is not wrapped again; the
   * object it holds is handed back instead.
   */
  public static java.util.function.LongUnaryOperator convert(LongUnaryOperator operator) {
    if (operator == null) {
      return null;
    }
    if (operator instanceof LongUnaryOperator$VivifiedWrapper) {
      return ((LongUnaryOperator$VivifiedWrapper) operator).wrappedValue;
    }
    return new LongUnaryOperator$Wrapper(operator);
  }

  @Override
  public final long applyAsLong(long operand) {
    return wrappedValue.applyAsLong(operand);
  }
}
