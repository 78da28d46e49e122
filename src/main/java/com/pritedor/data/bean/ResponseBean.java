/*
 * Holds a result set once through the full constructor. isSuccess compares the code with zero, so
 * a bean made with the empty constructor, whose code is 0, counts as a success.
 */
package com.pritedor.data.bean;

/**
 * A result with its code (0 for success), message and data.
 */
public class ResponseBean<T> {

    private int code;
    private String message;
    private T data;

    public ResponseBean() {
    }

    public ResponseBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
