package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

public class Billing {
    public Address address;
}
