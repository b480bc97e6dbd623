package app.content;

import android.content.Intent;

import java.util.function.Consumer;

// Copies each query parameter of the intent's link into its extras.
public class IntentQueryCollector implements Consumer<String> {
    public final Intent intent;

    public IntentQueryCollector(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void accept(String name) {
        intent.putExtra(name, intent.getData().getQueryParameter(name));
    }
}
