package com.soltator.retrofit;

/**
 * The places client that FourSquareAuthInterceptor signs requests for.
 */
public class FourSquareAdapter {
}
