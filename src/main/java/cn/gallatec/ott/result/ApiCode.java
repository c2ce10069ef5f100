/*
 * Outcome codes that ApiResult copies into every response body, each with a Chinese message.
 * Changing a number or message changes what clients receive.
 */
package cn.gallatec.ott.result;

/**
 * Answer codes of the API.
 */
public enum ApiCode {
    SUCCESS(200, "成功"),
    PARAMETER_ERROR(400, "参数错误"),
    NO_UID(401, "缺少用户标识"),
    ACCESS_DENIED(403, "拒绝访问"),
    NOT_FOUND(404, "未找到"),
    NOT_RESOURSE(410, "资源不存在"),
    EXIST_APP(420, "分类下存在应用"),
    DATA_ERROR(422, "数据错误"),
    UNKNOWN_ERROR(500, "未知错误");

    /**
     * Copied to ApiResult.code by ApiResult.of, so it is the value clients see, not a transport
     * status.
     */
    int code;

    String message;

    ApiCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
