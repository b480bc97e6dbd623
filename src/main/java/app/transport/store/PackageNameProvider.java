/*
 * Supplies the same constant string on every call, and the nested holder keeps one shared provider
 * instance.
 */
package app.transport.store;

import inject.InstanceProvider;

public final class PackageNameProvider implements InstanceProvider<String> {
    @Override
    public String get() {
        return "com.google.android.datatransport.events";
    }

    public static final class PackageNameHolder {
        public static final PackageNameProvider INSTANCE = new PackageNameProvider();
    }
}
