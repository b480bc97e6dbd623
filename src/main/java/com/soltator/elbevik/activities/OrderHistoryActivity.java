package com.soltator.elbevik.activities;

// The user's orders, newest first.
public class OrderHistoryActivity extends OrderHistoryParent {
}
