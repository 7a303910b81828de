/*
 * Exposes HTTP endpoints that list problems, fetch one problem, and compile and run submitted
 * code, each passing the work to ProblemService. Request parameters bind by name to the method
 * arguments. compileAndRun rejects missing input before it delegates, and it turns a null service
 * result into an error response.
 */
package cn.edu.brivevel.rabbitmqmyself.controller;

import cn.edu.brivevel.rabbitmqmyself.model.compile.and.run.Response;
import cn.edu.brivevel.rabbitmqmyself.model.info.ProblemInfo;
import cn.edu.brivevel.rabbitmqmyself.service.ProblemService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className: ProblemController
 * @packageName: cn.edu.brivevel.rabbitmqmyself.controller
 */
@RestController
@Slf4j
public class ProblemController {

    @Autowired
    private ProblemService problemService;

    @RequestMapping("/problem/selectAllProblems")
    public List<ProblemInfo> selectAllProblems() {
        log.info("接收到 selectAllProblems 请求");
        return problemService.selectAllProblems();
    }

    /**
     * problemId binds from the request parameter of the same name and is null when that parameter
     * is absent; it is passed on unchecked.
     */
    @RequestMapping("/problem/selectProblemById")
    public ProblemInfo selectProblemById(Integer problemId) {
        log.info("接收到 selectProblemById 请求, problemId={}", problemId);
        return problemService.selectProblemById(problemId);
    }

    @RequestMapping("compileAndRun")
    public Response compileAndRun(Integer problemId, String code) {
        log.info("接收到 compileAndRun 请求,problemId={}, code={}", problemId, code);
        // Whitespace-only code counts as empty, so "  " is rejected just like null.
        if (problemId == null || code == null || code.trim().isEmpty()) {
            // 入参不合法
            return Response.error("参数不合法");
        }
        Response response = problemService.compileAndRun(problemId, code);
        // The service returns null when writing, compiling or running the code raises an
        // IOException.
        if (response == null) {
            return Response.error("系统内部错误");
        }
        return response;
    }
}
