/*
 * Reads the card and its ids from the intent. The like button gets a BandSignalClickListener, and
 * the dislike button gets a NegativeSignalClickListener with the same data plus the vintage id. A
 * successful result of request 9003 is passed back to this activity's own caller.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.market.band.CardModels.SuperCard;
import app.ui.actions2.BandSignalClickListener;
import app.ui.actions2.NegativeSignalClickListener;
import soltator.web.app.R;

// Asks whether the user likes a card's wine: like sends the signal, dislike opens the reasons.
public class SignalsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        Intent intent = getIntent();
        SuperCard superCard = (SuperCard) intent.getSerializableExtra("super_card_model");
        // Missing extras default to 0 for the wine and vintage ids and to -1 for the price id.
        long wineId = intent.getLongExtra("wine_id", 0L);
        long priceId = intent.getLongExtra("price_id", -1L);
        String uuid = intent.getStringExtra("UUID");
        String bandType = intent.getStringExtra("BAND_TYPE");
        ((TextView) findViewById(R.id.title)).setText(R.string.do_you_like_this_wine);
        Button like = findViewById(R.id.positive);
        like.setText(R.string.like);
        like.setOnClickListener(new BandSignalClickListener(this, bandType, superCard, priceId, wineId, uuid));
        Button dislike = findViewById(R.id.negative);
        dislike.setText(R.string.dislike);
        dislike.setOnClickListener(new NegativeSignalClickListener(this, superCard,
                intent.getLongExtra("VINTAGE_ID", 0L), wineId, priceId, uuid, bandType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancel, keeps this screen open; on RESULT_OK the returned data
        // becomes this activity's result before it finishes.
        if (requestCode == 9003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
        }
    }
}
