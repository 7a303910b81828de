/*
 * One problem record: its id, title, level, description, starter code and the test case source.
 */
package cn.edu.brivevel.rabbitmqmyself.model.info;

import lombok.Data;

/**
 * @className: ProblemInfo
 * @packageName: cn.edu.brivevel.rabbitmqmyself.model.info
 */
@Data
public class ProblemInfo {
    private Integer problemId;
    private String title;
    private String level;
    private String description;
    private String templateCode;
    private String testCase;
}
