/*
 * Result of a compile-and-run request: an outcome code, a reason text and captured standard
 * output, with a shortcut for request errors.
 */
package cn.edu.brivevel.rabbitmqmyself.model.compile.and.run;

import lombok.Data;

/**
 * @className: Response
 * @packageName: cn.edu.brivevel.rabbitmqmyself.model.compile.and.run
 */
@Data
public class Response {
    // 0 运行成功, 1 编译出错, 2 运行出错, 3 请求出错
    private int code;
    private String reason;
    private String stdout;

    /**
     * Builds the request-error result; stdout is left null.
     */
    public static Response error(String reason) {
        Response response = new Response();
        response.setCode(3);
        response.setReason(reason);
        return response;
    }
}
