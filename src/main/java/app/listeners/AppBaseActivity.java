package app.listeners;

import base.AppBaseFragmentActivity;

// The activities' base: the injected fields and the component come from AppBaseFragmentActivity
public abstract class AppBaseActivity extends AppBaseFragmentActivity {
}
