/*
 * Serializable order line: a vintage and its bottle count.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class PurchaseItem implements java.io.Serializable {
    public Integer bottleCount;
    public VintageBackend vintage;
}
