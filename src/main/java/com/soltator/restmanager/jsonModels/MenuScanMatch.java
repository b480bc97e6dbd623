/*
 * Holds one T vintage of a menu-scan match and crosses Parcel boundaries as a single string.
 * writeToParcel stores the ApiClient.GSON JSON of the object, and CREATOR reads that one string
 * back and parses it, so both sides must keep the same one-string layout.
 */
package com.soltator.restmanager.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;
import app.core.ApiClient;
import com.google.gson.reflect.TypeToken;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class MenuScanMatch<T extends VintageBackend> implements Parcelable {
    public static final Creator<MenuScanMatch> CREATOR = new Creator<MenuScanMatch>() {
        @Override
        public MenuScanMatch createFromParcel(Parcel source) {
            // Parsing always targets MenuScanMatch<VintageBackend>, so whatever T was written,
            // vintage comes back as a plain VintageBackend.
            return ApiClient.GSON.fromJson(source.readString(), new TypeToken<MenuScanMatch<VintageBackend>>() {}.getType());
        }

        @Override
        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };

    public T vintage;

    public T getVintage() {
        return vintage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ApiClient.GSON.toJson(this));
    }
}
