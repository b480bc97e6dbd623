/*
 * Lists two reasons for disliking a wine. Each row is bound to a signal input for the intent's
 * wine id, and row taps go through a dispatching click listener. handleSignal tracks the signal,
 * queues it for sending, caches it under the card's uuid, posts it as a sticky event and closes
 * with RESULT_OK. When request 9002 returns a price range, onActivityResult rebuilds the pending
 * item's signal with that range and passes it to handleSignal.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import adapters.TextRowAdapter;
import analytics.Analytics;
import app.ui.click.DispatchingClickListener;
import signals.SignalCache;
import signals.SignalEvent;
import soltator.web.app.R;

// Lists the reasons for disliking a card's wine; "too expensive" first asks for a price range (9002).
public class NegativeSignalActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The row waiting for a price range; while it is null, the 9002 result is ignored.
     */
    public SignalAdapter.SignalItem pendingItem;
    public String uuid;
    /**
     * Used only as the band type property in the tracked event.
     */
    public String bandType;

    public static class SignalAdapter extends TextRowAdapter<SignalAdapter.SignalItem> {
        public final NegativeSignalActivity activity;
        /**
         * The same object as activity, typed as a plain Activity.
         */
        public final Activity host;

        public static class SignalItem {
            public final int label;
            /**
             * Its type name and object id are copied into the range-carrying signal built in
             * onActivityResult.
             */
            public final SignalInput signal;

            public SignalItem(int label, SignalInput signal) {
                this.label = label;
                this.signal = signal;
            }
        }

        public SignalAdapter(NegativeSignalActivity activity, List<SignalItem> items) {
            super(activity, items, android.R.layout.simple_list_item_1);
            this.activity = activity;
            this.host = activity;
        }

        @Override
        protected void bind(TextView row, SignalItem item) {
            // label is a string resource id, so this calls setText(int).
            row.setText(item.label);
            row.setOnClickListener(new DispatchingClickListener(this, item, 21));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        uuid = getIntent().getStringExtra("UUID");
        bandType = getIntent().getStringExtra("BAND_TYPE");
        // Defaults to 0 when absent, and is boxed for the SignalInput constructors.
        Long wineId = getIntent().getLongExtra("wine_id", 0L);
        ((TextView) findViewById(R.id.title)).setText(R.string.why_dont_you_like_this_wine);
        ((ListView) findViewById(R.id.list)).setAdapter(new SignalAdapter(this, new ArrayList<>(Arrays.asList(
                new SignalAdapter.SignalItem(R.string.not_my_taste, new SignalInput(SignalType.Name.UWP_WINE_NEG, wineId)),
                new SignalAdapter.SignalItem(R.string.too_expensive, new SignalInput(SignalType.Name.UWP_WINE_PRICE, wineId))))));
        // Only the reason rows and the close button stay usable.
        findViewById(R.id.positive).setVisibility(android.view.View.GONE);
        findViewById(R.id.negative).setOnClickListener(v -> supportFinishAfterTransition());
    }

    // Sends the signal, remembers it under the card's key and closes with RESULT_OK.
    public void handleSignal(SignalInput signal) {
        Analytics.getInstance().track(Analytics.Event.MARKET_ACTION_BAND, "Band type", bandType,
                "Action", "Signal-given", "Signal", signal.type_name);
        // The signal is queued through a worker, not sent here.
        SendSignalWorker.enqueue(signal);
        // Without a uuid the signal is only tracked and sent; nothing is cached or posted.
        if (uuid != null) {
            SignalCache.getInstance().signals.put(uuid, signal.type_name);
            // Being sticky, the event also reaches subscribers that register after it was posted.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SignalEvent(uuid, signal.type_name));
        }
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the 9002 request's OK result with data, and only if a row is waiting.
        if (requestCode == 9002 && resultCode == RESULT_OK && data != null && pendingItem != null) {
            HashMap<String, Object> range = new HashMap<>();
            range.put("currency", data.getStringExtra("CurrencyCode"));
            range.put("min_price", data.getStringExtra("ARG_MIN_PRICE"));
            range.put("max_price", data.getStringExtra("ARG_MAX_PRICE"));
            // A pending price signal for wine 7 with result USD, "10" and "30" becomes the same
            // type and object 7 carrying {currency: USD, min_price: 10, max_price: 30}. The prices
            // stay strings.
            handleSignal(new SignalInput(pendingItem.signal.type_name, pendingItem.signal.object_id, range));
        }
    }
}
