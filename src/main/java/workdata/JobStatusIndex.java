package workdata;

import androidx.work.Data;

import java.util.HashMap;
import java.util.Map;

public class JobStatusIndex {

    // A worker's input: the map's entries under their names
    public static Data fromMap(HashMap<Object, Object> map) {
        Data.Builder builder = new Data.Builder();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            builder.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return builder.build();
    }
}
