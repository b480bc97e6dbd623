package com.soltator.wine_adventure.models;

// What a flurp celebrates: a finished challenge or a finished adventure.
public enum FlurpType {
    CHALLENGE, ADVENTURE
}
