package app.listeners;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

// Adds each query parameter of the link to the tracked properties as a name, value pair
public class DeepLinkParamCollector implements Consumer<String> {
    public final List<Serializable> bundle;
    public final Uri data;

    public DeepLinkParamCollector(List<Serializable> bundle, Uri data) {
        this.bundle = bundle;
        this.data = data;
    }

    @Override
    public void accept(String name) {
        bundle.add(name);
        bundle.add(data.getQueryParameter(name));
    }
}
