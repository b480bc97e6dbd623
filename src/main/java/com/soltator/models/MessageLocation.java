/*
 * Places a message can appear: banner, confirm, success or answer.
 */
package com.soltator.models;

public enum MessageLocation {
    banner, confirm, success, answer
}
