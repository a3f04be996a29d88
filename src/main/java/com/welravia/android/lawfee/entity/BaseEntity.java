/*
 * Serializable base that holds the string id shared by entities such as WorkGroup.
 */
package com.welravia.android.lawfee.entity;

import java.io.Serializable;

/**
 * 实体基类
 */
public class BaseEntity implements Serializable {

    /**
     * 主键id（服务端生成）
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
