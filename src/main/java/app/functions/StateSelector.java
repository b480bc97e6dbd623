/*
 * An identity function on NetworkState, shared through one instance: apply returns its argument
 * unchanged.
 */
package app.functions;

import androidx.arch.core.util.Function;

import app.paging.NetworkState;

public class StateSelector implements Function<NetworkState, NetworkState> {
    public static final StateSelector INSTANCE = new StateSelector();

    @Override
    public NetworkState apply(NetworkState state) {
        return state;
    }
}
