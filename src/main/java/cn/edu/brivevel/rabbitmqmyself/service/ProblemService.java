/*
 * Serves problem queries from ProblemMapper and judges a submission by splicing the stored test
 * case into the user's class and running the result in a new Task. compileAndRun loads the problem
 * itself, so it sees the real test case that selectProblemById blanks out. The Task's directory is
 * removed whether the run returns or throws.
 */
package cn.edu.brivevel.rabbitmqmyself.service;

import cn.edu.brivevel.rabbitmqmyself.mapper.ProblemMapper;
import cn.edu.brivevel.rabbitmqmyself.model.compile.and.run.Request;
import cn.edu.brivevel.rabbitmqmyself.model.compile.and.run.Response;
import cn.edu.brivevel.rabbitmqmyself.model.compile.and.run.Task;
import cn.edu.brivevel.rabbitmqmyself.model.info.ProblemInfo;

import java.io.IOException;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className: ProblemService
 * @packageName: cn.edu.brivevel.rabbitmqmyself.service
 */
@Service
@Slf4j
public class ProblemService {
    @Autowired
    private ProblemMapper problemMapper;

    public List<ProblemInfo> selectAllProblems() {
        log.info("selectAllProblems");
        return problemMapper.selectAllProblems();
    }

    public ProblemInfo selectProblemById(Integer problemId) {
        log.info("selectProblemById");
        ProblemInfo problemInfo = problemMapper.selectProblemById(problemId);
        if (problemInfo != null) {
            // Blanks the test case in the returned object, so callers of this method never receive
            // it.
            problemInfo.setTestCase("");
        }
        return problemInfo;
    }

    public Response compileAndRun(Integer problemId, String userCode) {
        ProblemInfo problemInfo = problemMapper.selectProblemById(problemId);
        if (problemInfo == null) {
            return Response.error("题目不存在");
        }
        String code = merge(userCode, problemInfo.getTestCase());
        log.info("final code: \n {}", code);
        Request request = new Request();
        request.setCode(code);
        Task task = new Task();
        try {
            return task.compileAndRun(request);
        } catch (IOException e) {
            log.error("编译运行出现异常", e);
            // A null result makes the controller answer with an internal-error response.
            return null;
        } finally {
            task.deleteWorkDir();
        }
    }

    private String merge(String userCode, String testCase) {
        StringBuilder sb = new StringBuilder();
        // Keeps everything before the last '}', appends the test case, then closes the class
        // again. For "class Solution{void f(){}}" the test lands after "void f(){}", inside
        // Solution. Code with no '}' gives index -1, and append then throws
        // IndexOutOfBoundsException.
        sb.append(userCode, 0, userCode.lastIndexOf("}"));
        sb.append(testCase);
        sb.append("}");
        return sb.toString();
    }
}
