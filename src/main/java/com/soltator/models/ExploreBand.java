package com.soltator.models;

public class ExploreBand {
    public String exploreQuery;
}
