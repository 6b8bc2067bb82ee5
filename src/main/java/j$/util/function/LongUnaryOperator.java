/*
 * The j$ counterpart of java.util.function.LongUnaryOperator. andThen and compose both build a
 * LongUnaryOperator$$ExternalSyntheticLambda1 holding this operator and the other one. Only the
 * trailing int tells them apart: andThen passes 0 and compose passes 1.
 */
package j$.util.function;

/** An operator on one long; the j$ side of java.util.function.LongUnaryOperator. */
public interface LongUnaryOperator {
  long applyAsLong(long operand);

  /** Runs this and then after. getClass() throws NullPointerException for a null after. */
  default LongUnaryOperator andThen(LongUnaryOperator after) {
    after.getClass();
    return new LongUnaryOperator$$ExternalSyntheticLambda1(this, after, 0);
  }

  /** Runs before and then this. getClass() throws NullPointerException for a null before. */
  default LongUnaryOperator compose(LongUnaryOperator before) {
    before.getClass();
    return new LongUnaryOperator$$ExternalSyntheticLambda1(this, before, 1);
  }
}
