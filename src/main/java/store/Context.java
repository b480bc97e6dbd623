package store;

// The local store a command reads and writes
public class Context {
}
