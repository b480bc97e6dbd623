package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import sz.y_2;

import app.transport.store.ConverterHub;

public class EnumStringConverterFactory extends sz.f_2.a_2 {

    @Override
    public sz.f_2<?, String> c(Type type, Annotation[] annotations, y_2 retrofit) {
        // Only enum classes match. For any other type null is returned, so this factory declines
        // it.
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            if (c.isEnum()) {
                return ConverterHub.stringConverter;
            }
        }
        return null;
    }
}
