package checkout;

/**
 * Enum of available payment methods.
 */
public enum PaymentMethod {
    GOOGLE_PAY(1),
    CREDIT_CARD(2),
    IDEAL(3),
    GIROPAY(3),
    PAYPAL(4);

    /**
     * The number is not stored in any field, so it cannot be read back at runtime.
     */
    PaymentMethod(int value) {}
}
