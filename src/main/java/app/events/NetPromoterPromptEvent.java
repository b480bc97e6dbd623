package app.events;

import events.RatingPromptEvent;

// Posted once NetPromoterPromptJob has loaded the prompt, which the rating prompt handlers read.
public class NetPromoterPromptEvent extends RatingPromptEvent {
}
