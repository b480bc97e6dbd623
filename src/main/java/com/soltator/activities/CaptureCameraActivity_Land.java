/*
 * A subclass that adds nothing and behaves exactly like CaptureCameraActivity.
 */
package com.soltator.activities;

public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
