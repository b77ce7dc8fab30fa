package com.tencent.QieWallpaper.model;

/**
 * The envelope of every backend answer. code 1 means success; data is null otherwise.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
