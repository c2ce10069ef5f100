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
        return ok(null);
    }

    public static ApiResult ok(Object data) {
        ApiResult result = error(ApiCode.SUCCESS);
        result.setData(data);
        return result;
    }

    public static ApiResult error(ApiCode apiCode) {
        ApiResult result = new ApiResult();
        result.setCode(apiCode.getCode());
        result.setMessage(apiCode.getMessage());
        return result;
    }
}
