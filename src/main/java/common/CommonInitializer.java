/*
 * Constructing it passes the name "common" to an ML Kit common library call.
 */
package common;

import com.google.android.gms.internal.mlkit_common.zzlw;

import components.ComponentContext;

public final class CommonInitializer {

    public CommonInitializer(ComponentContext context) {
        zzlw.zzb("common");
    }
}
