package com.bumptech.glide;

/**
 * Stand-in for Glide's RequestManager: starts a request for an image path.
 */
public class RequestManager {

    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}
