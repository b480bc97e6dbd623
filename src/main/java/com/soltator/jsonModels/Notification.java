/*
 * A notification type and whether it goes to the device. The getter returns the Boolean itself, so
 * it can be null.
 */
package com.soltator.jsonModels;

public class Notification {
    public String type;
    public Boolean deliver_device;

    public Boolean isDeliverDevice() {
        return deliver_device;
    }
}
