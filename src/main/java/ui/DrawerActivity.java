package ui;

import org.json.JSONObject;

import base.AppBaseFragmentActivity;

// A top-level screen reached from the navigation drawer
public abstract class DrawerActivity extends AppBaseFragmentActivity {

    // The drawer entry this screen stands for
    public abstract int getDrawerItemId();

    public abstract void onJsonResponse(JSONObject response, boolean fromCache);
}
