/*
 * Empty class with no members, holding neither state nor behaviour.
 */
package handlers;

public class SuccessHandler {
}
