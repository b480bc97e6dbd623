package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;

public class TopListBackend extends TopList {
    public UserBackend author;
    public WineImageBackend image;
}
