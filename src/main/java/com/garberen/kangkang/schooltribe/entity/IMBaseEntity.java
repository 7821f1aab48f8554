package com.garberen.kangkang.schooltribe.entity;

/**
 * Reply of the IM (RongCloud) requests: the envelope plus the IM service's result code (200 = ok).
 */
public class IMBaseEntity extends BaseEntity {

    private int code;

    public int getCode() {
        return code;
    }

}
