/*
 * Maps the problem-table queries to MyBatis. The list query leaves out the large columns, which
 * only the single-problem query loads.
 */
package cn.edu.brivevel.rabbitmqmyself.mapper;

import cn.edu.brivevel.rabbitmqmyself.model.info.ProblemInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * @className: ProblemMapper
 * @packageName: cn.edu.brivevel.rabbitmqmyself.mapper
 */
@Mapper
public interface ProblemMapper {
    @Select("select problem_id,title,level from problem")
    List<ProblemInfo> selectAllProblems();

    /**
     * Returns null when no row matches problemId; the service relies on that null to report a
     * missing problem.
     */
    @Select("select problem_id, title, level, description, template_code," +
            "test_case from problem where problem_id = #{problemId}")
    ProblemInfo selectProblemById(Integer problemId);
}
