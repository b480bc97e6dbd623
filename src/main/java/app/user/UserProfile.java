/*
 * Holds one mutable field: the profile image URL, as a CharSequence.
 */
package app.user;

public class UserProfile {

    public CharSequence profileImageUrl;
}
