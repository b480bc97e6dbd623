/*
 * Holds its parts in insertion order, and toString prints them joined by single spaces.
 */
package app.expression;

import java.util.ArrayList;
import java.util.List;

// A query expression built from parts; builder() starts a copy that add() extends
public class Expression {
    public final List<Object> parts = new ArrayList<>();

    public Expression(Object... parts) {
        for (Object part : parts) {
            this.parts.add(part);
        }
    }

    public Expression builder() {
        // The copy gets its own list holding the same parts, so calling add on the copy leaves
        // this expression unchanged.
        return new Expression(parts.toArray());
    }

    public Expression add(Expression other) {
        parts.addAll(other.parts);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // A space goes before each part once the text is non-empty. Parts "a" and 1 print as
            // "a 1", but parts "" and "x" print as "x" with no leading space.
            text.append(text.length() == 0 ? "" : " ").append(part);
        }
        return text.toString();
    }
}
