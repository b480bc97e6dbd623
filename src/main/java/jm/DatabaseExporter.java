package jm;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// Copies one of the app's databases to its external files folder, for reading off the device
public class DatabaseExporter {

    public static File exportDatabase(Context context, String databaseName, String fileName) throws IOException {
        File copy = new File(context.getExternalFilesDir(null), fileName);
        Files.copy(context.getDatabasePath(databaseName).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }
}
