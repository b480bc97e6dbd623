/*
 * Serializable image with high- and low-resolution strings.
 */
package com.soltator.models;

import java.io.Serializable;

public class Image implements Serializable {
    public String hi_res;
    public String low_res;
}
