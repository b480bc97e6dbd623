package ah;

/**
 * Stand-in for the Salesforce chat SDK's pre-chat screen's settings (only handed on).
 */
public class d_2 {
}
