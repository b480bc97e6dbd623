package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

public class Shipping {
    public Address address;
}
