/*
 * Holds the inputs for a case draft (request, flags, session context and source) together with a
 * DraftState of its own, and copyState returns a new DraftState carrying the current state's five
 * fields.
 */
package app.offline;

import entities.DraftState;
import remote.OfflineSource;
import requests.CaseDraft;
import app.config.AppFlags;
import store.Context;

public class CaseDraftState extends DraftBase {
    public final CaseDraft params;
    public final AppFlags options;
    public final DraftState state;
    public final Context session;
    public final OfflineSource context;

    public CaseDraftState(CaseDraft caseDraft, Context session, OfflineSource context, AppFlags options) {
        this.params = caseDraft;
        this.options = options;
        // Every instance starts with its own empty DraftState.
        this.state = new DraftState();
        this.session = session;
        this.context = context;
    }

    @Override
    public Object copyState() {
        DraftState state = this.state;
        DraftState copy = new DraftState();
        // Fields are assigned directly, so any object held in fields, errors or touched is shared
        // between the copy and this.state rather than duplicated.
        copy.fields = state.fields;
        copy.errors = state.errors;
        copy.touched = state.touched;
        copy.dirty = state.dirty;
        copy.valid = state.valid;
        return copy;
    }
}
