package hg;

/**
 * Stand-in for the Salesforce chat SDK's chat timer (only handed on).
 */
public class c_2 {
}
