package com.alibaba.sdk.android.oss.common.f;

/**
 * Stand-in for the OSS SDK's OSSAuthCredentialsProvider: names the server that hands out upload
 * credentials. The local upload stand-in needs none, so it keeps nothing.
 */
public class b_2 {

    public b_2(String authServerUrl) {
    }
}
