/*
 * A Gson adapter that routes values through a JsonElement tree in both directions. Reading parses
 * the input into a tree with elementAdapter and then converts the tree with delegateAdapter;
 * writing does the reverse.
 */
package app.network;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

import java.io.IOException;

public class JsonElementDelegateAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegateAdapter;
    public final TypeAdapter elementAdapter;

    /**
     * The factory argument is accepted but not kept.
     */
    public JsonElementDelegateAdapter(CustomNullsTypeAdapterFactory factory, TypeAdapter delegateAdapter, TypeAdapter elementAdapter) {
        this.delegateAdapter = delegateAdapter;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonElement tree = (JsonElement) elementAdapter.read(reader);
        return delegateAdapter.fromJsonTree(tree);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        JsonElement tree = delegateAdapter.toJsonTree(value);
        // Nulls inside the tree are written out
        writer.setSerializeNulls(true);
        elementAdapter.write(writer, tree);
    }
}
