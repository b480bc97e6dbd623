package reports;

import android.util.JsonReader;

import java.io.IOException;

public class JsonReports {

    public static class Entry {

        // Reads one entry of a JSON report
        public interface Reader {
            Object read(JsonReader reader) throws IOException;
        }
    }
}
