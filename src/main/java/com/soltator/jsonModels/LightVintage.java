package com.soltator.jsonModels;

public class LightVintage {
    public Long id;
}
