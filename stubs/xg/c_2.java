package xg;

/**
 * Stand-in for the Salesforce chat SDK's chat UI options (only handed on).
 */
public class c_2 {
}
