package app.profile;

import app.adapters.CompositeAdapter;

// The nested list inside a wine card, made of the card's sections
public class CardBuilder extends CompositeAdapter {
}
