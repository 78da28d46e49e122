package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the OSS SDK's OSSAuthCredentialsProvider: names the server that hands out upload
 * credentials. The local upload stand-in needs none, so it keeps nothing.
 */
public class OSSAuthCredentialsProvider {

    public OSSAuthCredentialsProvider(String authServerUrl) {
    }
}
