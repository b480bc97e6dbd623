package cg;

/**
 * Stand-in for the Salesforce chat SDK's chat feed's settings (only handed on).
 */
public class d_2 {
}
