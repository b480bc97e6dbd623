package files;

// A named file and its bytes, as a crash report carries it
public class FileEntry {
    public final String filename;
    public final byte[] contents;
    public final Object extra;

    public FileEntry(String filename, byte[] contents, Object extra) {
        this.filename = filename;
        this.contents = contents;
        this.extra = extra;
    }
}
