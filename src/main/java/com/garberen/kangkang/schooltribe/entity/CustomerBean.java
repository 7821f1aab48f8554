/*
 * Wraps one CustomerDataBean, reachable through the public data field or its accessor pair.
 */
package com.garberen.kangkang.schooltribe.entity;

public class CustomerBean extends BaseEntity {

    public CustomerDataBean data;

    public void setData(CustomerDataBean data) {
        this.data = data;
    }

    public CustomerDataBean getData() {
        return data;
    }
}
