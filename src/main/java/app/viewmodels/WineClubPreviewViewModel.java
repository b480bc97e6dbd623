package app.viewmodels;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.t0_2;

import app.paging.NetworkState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public class WineClubPreviewViewModel
        extends t0_2
{
    public final h0_2<NetworkState> loadState = new h0_2<>();

    public h0_2<MixedCaseWithCosts> clubPreview = new h0_2<>();

    public WineClubPreviewViewModel(o0_2 paramo0)
    {
        // AVAILABLE_WINE_CLUB_ID must be present in the state, because unboxing a missing value
        // throws NullPointerException. The request starts immediately with loadState set to
        // RUNNING.
        long l = (Long) paramo0.a.get("AVAILABLE_WINE_CLUB_ID");
        androidx.appcompat.widget.l_2.d(this.loadState, NetworkState.RUNNING)
          .getWineClubPreview(l, 2, null)
          .J(new WineClubPreviewCallback(this));
    }
}
