package events;

import app.events.PromoterScoreEvent;

// Posted once PromoterScoreJob has stored the score, which the PromoterScoreEvent handlers read.
public class NetPromoterScoreLoadedEvent extends PromoterScoreEvent {
}
