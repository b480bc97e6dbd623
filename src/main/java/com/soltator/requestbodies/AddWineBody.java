/*
 * Immutable body for adding a wine: the place, the label id, a Price that wraps the local price as
 * a JSON tree, and a personal note.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class AddWineBody {
    public final Place place;
    public final Long label_id;
    public final Price price;
    public final String personal_note;

    public AddWineBody(Place place, Long labelId, Price price, String personalNote) {
        this.place = place;
        this.label_id = labelId;
        this.price = price;
        this.personal_note = personalNote;
    }
}
