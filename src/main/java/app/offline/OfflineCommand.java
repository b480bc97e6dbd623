/*
 * Base class for the offline-capable commands. It passes the request to BaseCommand and keeps a
 * kind code, an argument (the store context the subclasses cast to UserSession) and a source.
 * Subclasses must supply buildRequest, the three remote hooks and an offline message. runOnline
 * and runOnlineWith default to empty tasks.
 */
package app.offline;

import async.Task;
import async.Tasks;
import batch.Batch;
import commands.BaseCommand;
import events.EventStoreConfig;
import params.CallContext;
import remote.OfflineSource;
import sources.CommandSource;
import store.Context;

public abstract class OfflineCommand extends BaseCommand {
    public final int kind;
    /**
     * May be null, as in the comment-post and create-case commands; CaseListOffline's transforms
     * check for that.
     */
    public final Object argument;
    public final Object source;

    public OfflineCommand(CallContext context, Object tag, Object source, int kind) {
        super(context);
        this.kind = kind;
        this.argument = tag;
        this.source = source;
    }

    // kind 0 holds an OfflineSource, any other kind a Batch
    @Override
    public CommandSource getSource() {
        // A source of the wrong type for its kind throws ClassCastException here. Every subclass
        // shown passes kind 0.
        switch (kind) {
            case 0: return (OfflineSource) source;
            default: return (Batch) source;
        }
    }

    /**
     * Default for commands with no stored data to read.
     */
    public Task runOnline(Context context, CallContext callContext) {
        return Tasks.empty();
    }

    /**
     * Default for commands with nothing to save.
     */
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        return Tasks.empty();
    }

    public abstract Task buildRequest(OfflineSource source, CallContext context);
    public abstract Task runRemote(EventStoreConfig store, CallContext ctx);

    public abstract Task runRemoteWith(EventStoreConfig store, CallContext ctx, Object prev);

    public abstract Task runRemoteBatch(Batch batch, CallContext ctx);
    public abstract String getOfflineMessage();
}
