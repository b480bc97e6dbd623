/*
 * Empty model type; nothing is declared inside it yet.
 */
package chatmodel;

public class Participant {
}
