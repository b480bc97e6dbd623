/*
 * Serializable case: MixedContent lines plus nullable merchant id, total price, average rating and
 * free-shipping values.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

public class MixedCase implements Serializable {
    public List<MixedContent> contents;
    public Long merchantId;
    public Double totalPrice;
    public Double averageRating;
    public Boolean qualifyFreeShipping;
}
