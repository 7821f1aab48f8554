package com.garberen.kangkang.schooltribe.interfaces;

/**
 * General one-value callback; the value's type depends on the caller (boolean, int, String, bean...).
 */
public interface CommonCallBack {
    void back(Object value);
}
