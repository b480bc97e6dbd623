package app.billing;

import java.io.Serializable;
import java.util.HashMap;

// Addresses and name the user typed into the checkout form, to prefill it again.
public class BillingForm implements Serializable {
    public HashMap<String, String> billingAddress;
    public HashMap<String, String> shippingAddress;
    public String customerName;
}
