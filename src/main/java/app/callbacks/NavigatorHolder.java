/*
 * Exposes a Navigator and extends NavigatorProvider, so implementers serve both contracts.
 */
package app.callbacks;

import app.content.Navigator;

public interface NavigatorHolder extends app.navigation.NavigatorProvider {

    Navigator getNavigator();
}
