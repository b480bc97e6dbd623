package batch;

import sources.CommandSource;

// A source that collects commands to send together.
public class Batch extends CommandSource {
}
