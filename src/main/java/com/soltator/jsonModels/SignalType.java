package com.soltator.jsonModels;

public class SignalType {
    public Name name;

    public enum Name {
        UWP_WINE_POS
    }
}
