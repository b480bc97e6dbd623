/*
 * Turns the next value of a streaming JSON reader into plain Java objects. Objects become
 * insertion-ordered maps and arrays become lists, and readObject calls itself for each member or
 * element, so nesting of any depth comes back as nested maps and lists.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonDecoders {

    /**
     * Reads one value from the reader and may throw on malformed input.
     */
    public interface ObjectReader {
        Object read(JsonReader reader) throws IOException;
    }

    // The next JSON value as maps, lists, strings, doubles, booleans and nulls
    public static Object readObject(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // A repeated key keeps the position of its first appearance but the value of
                    // its last, since LinkedHashMap.put replaces the value in place.
                    map.put(reader.nextName(), readObject(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readObject(reader));
                }
                reader.endArray();
                return list;
            case NUMBER:
                // Every number becomes a Double, so 3 comes back as 3.0, and integers above 2^53
                // lose precision.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
