package com.soltator.jsonModels;

public class LightWine {
    public Long id;
}
