package com.soltator;

public class MyApplication extends CoreApplication {

    public static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
