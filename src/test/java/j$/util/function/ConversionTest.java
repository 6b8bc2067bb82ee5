/*
 * Checks the two wrapper classes that convert between java.util.function.LongUnaryOperator and the
 * j$ LongUnaryOperator: both directions compute the same values, and converting back returns the
 * original object rather than wrapping it again. The second test fixes the order: for x = 3,
 * plusOne.andThen(timesTwo) gives (3+1)*2 = 8, and plusOne.compose(timesTwo) gives 3*2+1 = 7.
 */
package j$.util.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConversionTest {
  @Test
  public void convertsBothWaysWithoutDoubleWrapping() {
    java.util.function.LongUnaryOperator plusOne = x -> x + 1;
    LongUnaryOperator converted = LongUnaryOperator$VivifiedWrapper.convert(plusOne);
    assertEquals(4, converted.applyAsLong(3));
    assertSame(plusOne, LongUnaryOperator$Wrapper.convert(converted));

    LongUnaryOperator timesTwo = x -> x * 2;
    java.util.function.LongUnaryOperator back = LongUnaryOperator$Wrapper.convert(timesTwo);
    assertEquals(6, back.applyAsLong(3));
    assertSame(timesTwo, LongUnaryOperator$VivifiedWrapper.convert(back));
  }

  @Test
  public void andThenAndComposeRunInOrder() {
    LongUnaryOperator plusOne = LongUnaryOperator$VivifiedWrapper.convert(x -> x + 1);
    LongUnaryOperator timesTwo = x -> x * 2;
    assertEquals(8, plusOne.andThen(timesTwo).applyAsLong(3));
    assertEquals(7, plusOne.compose(timesTwo).applyAsLong(3));
    assertEquals(8, timesTwo.compose(plusOne).applyAsLong(3));
    assertEquals(7, timesTwo.andThen(plusOne).applyAsLong(3));
  }
}
