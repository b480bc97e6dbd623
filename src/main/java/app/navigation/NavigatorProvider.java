/*
 * Lets code get a Navigator from any object that implements this interface.
 */
package app.navigation;

import app.content.Navigator;

public interface NavigatorProvider {
    Navigator getNavigator();
}
