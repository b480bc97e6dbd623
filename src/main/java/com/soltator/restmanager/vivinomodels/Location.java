package com.soltator.restmanager.vivinomodels;

public class Location {
    public Double latitude;
    public Double longitude;
}
