package com.soltator.activities;

import java.util.Arrays;
import java.util.List;

import feed.MarketCardType;

public class SmartOrderChangeValuesActivity extends InfoScreenActivity {
    public static final int REQUEST_CODE = 4124;
    public final List<MarketCardType> types = Arrays.asList(MarketCardType.values());
}
