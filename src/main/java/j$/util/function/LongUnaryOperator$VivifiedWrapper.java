/*
 * Adapts a java.util.function.LongUnaryOperator to the j$ LongUnaryOperator interface by holding
 * it and forwarding each call to it. The static convert returns null for null and unwraps a
 * LongUnaryOperator$Wrapper instead of adding a layer. andThen and compose convert their argument
 * the other way with LongUnaryOperator$Wrapper.convert, combine on the wrapped operator, then
 * convert the result back.
 */
package j$.util.function;

public final class LongUnaryOperator$VivifiedWrapper implements LongUnaryOperator {
  /** A reference to the wrapped object. */
  public final java.util.function.LongUnaryOperator wrappedValue;

  private LongUnaryOperator$VivifiedWrapper(
      java.util.function.LongUnaryOperator wrappedValue) {
    this.wrappedValue = wrappedValue;
  }

  public static LongUnaryOperator convert(
      java.util.function.LongUnaryOperator operator) {
    if (operator == null) {
      return null;
    }
    // Unwrapping means a round trip through both wrapper kinds gives back the j$ operator held
    // inside, not a second layer.
    if (operator instanceof LongUnaryOperator$Wrapper) {
      return ((LongUnaryOperator$Wrapper) operator).wrappedValue;
    }
    return new LongUnaryOperator$VivifiedWrapper(operator);
  }

  /** @return the hash code of the wrapped object */
  @Override
  public final int hashCode() {
    return wrappedValue.hashCode();
  }

  /** @return {@code true} if the wrapped object is equal to {@code object} */
  @Override
  public final boolean equals(Object object) {
    // Unwrapping the other wrapper first makes two wrappers of the same operator compare equal,
    // which matches hashCode using the wrapped object's hash.
    if (object instanceof LongUnaryOperator$VivifiedWrapper) {
      object = ((LongUnaryOperator$VivifiedWrapper) object).wrappedValue;
    }
    return wrappedValue.equals(object);
  }

  @Override
  public final LongUnaryOperator andThen(
      LongUnaryOperator after) {
    return LongUnaryOperator$VivifiedWrapper.convert(
              wrappedValue.andThen(LongUnaryOperator$Wrapper.convert(after)));
  }

  @Override
  public final long applyAsLong(long operand) {
            return wrappedValue.applyAsLong(operand);
    }

  @Override
  public final LongUnaryOperator compose(
      LongUnaryOperator before) {
    return LongUnaryOperator$VivifiedWrapper.convert(
              wrappedValue.compose(LongUnaryOperator$Wrapper.convert(before)));
  }
}
