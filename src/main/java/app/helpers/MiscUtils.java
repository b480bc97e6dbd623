/*
 * Static one-line helpers that forward to other code or combine small values. They cover a query
 * helper call, a two-entry Bundle, a substring trim, string concatenation, appending an exception
 * message and chaining expressions.
 */
package app.helpers;

import android.os.Bundle;

import app.expression.Expression;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import queryhelpers.QueryHelper;

import java.lang.reflect.Type;

public final class MiscUtils {

  public static Object invokeWithArgs(final QueryBuilder qb, final String method, final Property[] params, final int repeatEvery) {
    return QueryHelper.uniqueOrdered(qb, method, params, repeatEvery);
  }

  /**
   * If k1 equals k2, the second put overwrites the first, leaving one entry holding v2.
   */
  public static Bundle makeBundle(final String k1, final String v1, final String k2, final String v2) {
    final Bundle b = new Bundle();
    b.putString(k1, v1);
    b.putString(k2, v2);
    return b;
  }

  /**
   * The end offset comes before the start offset: trimRange("abcdef", 1, 2) takes substring(2, 5)
   * and returns "cde".
   */
  public static String trimRange(final String s, final int endOffset, final int startOffset) {
    return s.substring(startOffset, s.length() - endOffset);
  }

  public static String concatType(final String prefix, final Type type) {
    return prefix + type;
  }

  /**
   * Appends to the caller's builder, so sb keeps the message after the call.
   */
  public static String appendMessage(final Exception ex, final StringBuilder sb) {
    sb.append(ex.getMessage());
    return sb.toString();
  }

  public static Expression combineQuery(final Expression left, final Expression right, final Expression columns) {
    return left.builder().add(right).add(columns);
  }
}
