package app.helpers;

import android.view.View;
import android.widget.EditText;

// The coupon views of a checkout screen
public class CouponInputHelper {
    public View couponSection;
    public View addCouponButton;
    public View couponInputContainer;
    public EditText couponInput;
}
