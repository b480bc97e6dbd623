package app.callbacks;

import app.content.Navigator;

public interface NavigatorHolder {

    /**
     * Lets code obtain a Navigator from whatever object implements this.
     */
    Navigator getNavigator();
}
