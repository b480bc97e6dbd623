package app.work;

import androidx.work.Data;

import java.util.Map;

public class JobStatusIndex {

    // A worker's input: the map's entries under their keys
    public static Data toInputData(Map<String, Object> map) {
        return new Data.Builder().putAll(map).build();
    }
}
