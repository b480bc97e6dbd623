package com.soltator.databasemanager.othermodels;

public class Question {

    public Option[] options;
}
