package callback;

import adapter.VintageAdapter;

// Told when a band has loaded its wines, or that it has none to show.
public interface BandCallback {

    void onLoaded(VintageAdapter adapter);

    void onError();
}
