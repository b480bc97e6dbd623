/*
 * Points at an object by Long id and Integer type id, with a source and TypeOf.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public class UserWinePreferenceBackend {
    public Long objectId;
    public Integer objectTypeId;
    public String source;
    public TypeOf typeOf;
}
