/*
 * Gson model that reads the JSON key "name" into name, which stays null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class NameRecordFirst {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
