package sources;

// Where a command's remote part runs: an OfflineSource or a Batch
public class CommandSource {
}
