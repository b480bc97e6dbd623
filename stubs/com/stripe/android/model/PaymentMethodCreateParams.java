/*
 * Holds a new card payment method's card and billing details; a Card parcels its four fields in
 * the same order its creator reads them back.
 */
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Stripe's parameters for creating a card payment method.
 */
public class PaymentMethodCreateParams {

    public static class Card implements Parcelable {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), (Integer) in.readValue(null), (Integer) in.readValue(null), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(number);
            out.writeValue(expiryMonth);
            out.writeValue(expiryYear);
            out.writeString(cvc);
        }
    }

    public final Card card;

    public final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }
}
