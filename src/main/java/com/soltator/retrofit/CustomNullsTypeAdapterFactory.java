/*
 * Gson consults this factory on each adapter lookup. For non-tree types it pairs the adapter Gson
 * would pick without it with Gson's JsonElement adapter.
 */
package com.soltator.retrofit;

import app.network.JsonElementDelegateAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Routes every value but JSON trees through JsonElementDelegateAdapter, so nulls are written out.
 */
public class CustomNullsTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Tree types fall through to later factories; the next line itself asks for the
        // JsonElement adapter, which would otherwise come back here.
        if (JsonElement.class.isAssignableFrom(type.getRawType())) return null;
        return (TypeAdapter<T>) new JsonElementDelegateAdapter(this, gson.getDelegateAdapter(this, type), gson.getAdapter(JsonElement.class));
    }
}
