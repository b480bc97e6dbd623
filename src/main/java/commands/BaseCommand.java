package commands;

import params.CallContext;
import sources.CommandSource;

// A command run against a source with the context of its call.
public abstract class BaseCommand {
    public final CallContext context;

    public BaseCommand(CallContext context) {
        this.context = context;
    }

    public abstract CommandSource getSource();
}
