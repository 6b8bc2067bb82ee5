/*
 * Chains two long operators into one, with $r8$classId choosing which runs first. andThen and
 * compose wrap this object as first and the new operator as second, so longer chains nest as a
 * tree of these objects.
 */
package j$.util.function;

public final class LongUnaryOperator$$ExternalSyntheticLambda1 implements LongUnaryOperator {
  /** The kind of composition: 0 applies first then second, otherwise second then first. */
  public final int $r8$classId;

  public final LongUnaryOperator first;
  public final LongUnaryOperator second;

  public LongUnaryOperator$$ExternalSyntheticLambda1(
        LongUnaryOperator first, LongUnaryOperator second, int $r8$classId) {
    this.$r8$classId = $r8$classId;
    this.first = first;
    this.second = second;
  }

  @Override
  public final LongUnaryOperator andThen(LongUnaryOperator after) {
    switch ($r8$classId) {
      case 0:
        // getClass throws NullPointerException for a null operator, so a missing operand fails
        // here rather than at the first applyAsLong.
        after.getClass();
        return new LongUnaryOperator$$ExternalSyntheticLambda1(this, after, 0);
      default:
        after.getClass();
        return new LongUnaryOperator$$ExternalSyntheticLambda1(this, after, 0);
    }
  }

  @Override
  public final long applyAsLong(long operand) {
    switch ($r8$classId) {
      case 0:
        {
              long result = first.applyAsLong(operand);
              return second.applyAsLong(result);
        }
      default:
        {
              // Example with id 1, first adding 1 and second doubling: operand 3 becomes 6, then
              // 7.
              long result = second.applyAsLong(operand);
              return first.applyAsLong(result);
        }
    }
  }

  @Override
  public final LongUnaryOperator compose(LongUnaryOperator before) {
    switch ($r8$classId) {
      case 0:
        before.getClass();
        // Id 1 runs before, held in second, ahead of this object when applied.
        return new LongUnaryOperator$$ExternalSyntheticLambda1(this, before, 1);
      default:
        before.getClass();
        return new LongUnaryOperator$$ExternalSyntheticLambda1(this, before, 1);
    }
  }
}
