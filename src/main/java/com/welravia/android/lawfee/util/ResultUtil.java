/*
 * Builds Result objects. Each ResultUtil holds one Result whose setters fill the message, code,
 * success flag and payload, then return that same Result. The static methods create a new
 * ResultUtil per call, so each static call returns a new Result.
 */
package com.welravia.android.lawfee.util;

import com.welravia.android.lawfee.entity.Result;

public class ResultUtil<T> {

    private Result<T> result;

    /**
     * Starts as a success with code 200 and message success, which setData keeps because it sets
     * neither the flag nor the message.
     */
    public ResultUtil() {
        this.result = new Result<T>();
        this.result.setSuccess(true);
        this.result.setMessage("success");
        this.result.setCode(200);
    }

    public Result<T> setData(T t) {
        this.result.setResult(t);
        this.result.setCode(200);
        return this.result;
    }

    public Result<T> setSuccessMsg(String msg) {
        this.result.setSuccess(true);
        this.result.setMessage(msg);
        this.result.setCode(200);
        // Clears any payload, so success(msg) returns a result with no data.
        this.result.setResult(null);
        return this.result;
    }

    public Result<T> setData(T t, String msg) {
        this.result.setResult(t);
        this.result.setCode(200);
        this.result.setMessage(msg);
        return this.result;
    }

    public Result<T> setErrorMsg(String msg) {
        this.result.setSuccess(false);
        this.result.setMessage(msg);
        // Errors default to code 500; the other overload takes the code, and both leave any
        // payload already set.
        this.result.setCode(500);
        return this.result;
    }

    public Result<T> setErrorMsg(Integer code, String msg) {
        this.result.setSuccess(false);
        this.result.setMessage(msg);
        this.result.setCode(code);
        return this.result;
    }

    public static <T> Result<T> data(T t) {
        return new ResultUtil<T>().setData(t);
    }

    public static <T> Result<T> data(T t, String msg) {
        return new ResultUtil<T>().setData(t, msg);
    }

    public static <T> Result<T> success(String msg) {
        return new ResultUtil<T>().setSuccessMsg(msg);
    }

    public static <T> Result<T> error(String msg) {
        return new ResultUtil<T>().setErrorMsg(msg);
    }

    public static <T> Result<T> error(Integer code, String msg) {
        return new ResultUtil<T>().setErrorMsg(code, msg);
    }
}
