package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.User;

public class CountryManager {
    public User user;
}
