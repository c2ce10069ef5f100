/*
 * Response envelope. The static factories fill code and message from an ApiCode, and data only on
 * success.
 */
package cn.gallatec.ott.result;

import java.io.Serializable;

import lombok.Data;

/**
 * The body of every answer: code, message and data.
 */
@Data
public class ApiResult<T> implements Serializable {

    private int code;

    private String message;

    private T data;

    public static ApiResult ok() {
        return of(ApiCode.SUCCESS, null);
    }

    public static ApiResult ok(Object data) {
        return of(ApiCode.SUCCESS, data);
    }

    public static ApiResult error(ApiCode apiCode) {
        return of(apiCode, null);
    }

    /**
     * Builds a raw ApiResult, which can be assigned to any ApiResult<T> by unchecked conversion,
     * so T is never checked against data. error() always leaves data null.
     */
    private static ApiResult of(ApiCode apiCode, Object data) {
        ApiResult result = new ApiResult();
        result.setCode(apiCode.getCode());
        result.setMessage(apiCode.getMessage());
        result.setData(data);
        return result;
    }
}
