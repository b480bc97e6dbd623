/*
 * Three Facebook read permission strings, kept in one fixed array order.
 */
package helpers;

public final class FacebookPermissions {
    public static final String[] READ = {"public_profile", "email", "user_friends"};
}
