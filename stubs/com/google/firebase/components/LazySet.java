package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for Firebase components' set of providers that is filled in once first read: until then
 * the providers wait in providers, afterwards their values go straight into actualSet.
 */
public class LazySet {
    public final Set<Object> providers = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public volatile Set<Object> actualSet;
}
