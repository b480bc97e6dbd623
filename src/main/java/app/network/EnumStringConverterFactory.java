/*
 * Makes Retrofit turn enum-typed parameters into strings through the shared serialized-name
 * adapter in ConverterHub. For every other type it returns null, so Retrofit moves on to its next
 * factory or its default toString conversion.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.transport.store.ConverterHub;

public class EnumStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            if (c.isEnum()) {
                return (Converter<?, String>) ConverterHub.enumSerializedNameAdapter;
            }
        }
        return null;
    }
}
