/*
 * Generic serializable envelope for a server reply: a success flag, a message, a numeric code and
 * a typed payload. The fields use boxed Boolean and Integer, so any of them may be null when
 * absent, and callers must check before unboxing.
 */
package com.welravia.android.lawfee.entity;

import java.io.Serializable;

/**
 * 服务端返回类：{code, message, success, result}，code为200表示成功
 */
public class Result<T> implements Serializable {
    /**
     * 是否成功
     */
    private Boolean success;
    /**
     * 提示信息
     */
    private String message;
    /**
     * 返回代码
     */
    private Integer code;
    /**
     * 返回数据
     */
    private T result;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * T is chosen by the caller, and no type check happens here.
     */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
