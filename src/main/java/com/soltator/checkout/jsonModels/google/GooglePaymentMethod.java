package com.soltator.checkout.jsonModels.google;

// The payment data Google Pay returns, read from its JSON.
public class GooglePaymentMethod {
}
