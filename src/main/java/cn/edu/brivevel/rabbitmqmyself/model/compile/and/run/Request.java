/*
 * Carries the source code a client submits for compiling and running.
 */
package cn.edu.brivevel.rabbitmqmyself.model.compile.and.run;

import lombok.Data;

/**
 * @className: Request
 * @packageName: cn.edu.brivevel.rabbitmqmyself.model.compile.and.run
 */
@Data
public class Request {
    private String code;
}
