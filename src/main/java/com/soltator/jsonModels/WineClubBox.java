package com.soltator.jsonModels;

public class WineClubBox {
    public String id;
    public BoxStatus status;
}
