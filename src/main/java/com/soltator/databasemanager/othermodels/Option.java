package com.soltator.databasemanager.othermodels;

public class Option {

    public String option;
    public Boolean correct;
}
