/*
 * Exercises the problem and compile-and-run endpoints end to end through MockMvc against a real
 * database. Before each test a problem is inserted whose test case calls Solution.add(1, 2), and
 * the class-level transaction rolls that row back afterward. Submissions are built by wrapping a
 * method body in a Solution class, then the JSON result code is checked: 0 for success, 1 for
 * compile errors, 2 for runtime errors and timeouts, and 3 for bad input or unknown problems.
 */
package cn.edu.brivevel.rabbitmqmyself.controller;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import java.io.File;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * @className: ProblemControllerTest
 * @packageName: cn.edu.brivevel.rabbitmqmyself.controller
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ProblemControllerTest {
    /**
     * With a correct add, this main prints "3" followed by a newline, which is the stdout
     * compileAndRunPrints expects.
     */
    private static final String TEST_CASE =
            "public static void main(String[] args) { System.out.println(new Solution().add(1, 2)); }";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    private Integer problemId;

    @BeforeEach
    void addProblem() {
        jdbcTemplate.update("insert into problem (title, level, description, template_code, test_case) "
                + "values ('两数之和', '简单', '返回 a + b', 'public class Solution {}', ?)", TEST_CASE);
        // last_insert_id is per connection; inside the test transaction it returns the id of the
        // row just inserted.
        problemId = jdbcTemplate.queryForObject("select last_insert_id()", Integer.class);
    }

    /**
     * Only the body of add varies; for example "return a + b;" yields a Solution whose add returns
     * 3 for the test case's inputs.
     */
    private ResultActions compileAndRun(Object problemId, String body) throws Exception {
        return mockMvc.perform(get("/compileAndRun").param("problemId", String.valueOf(problemId))
                .param("code", "public class Solution { public int add(int a, int b) { " + body + " } }"));
    }

    private int taskDirs() {
        // Counts the entries under the relative tmp directory; list returns null when the
        // directory is missing, which counts as zero.
        String[] dirs = new File("tmp").list();
        return dirs == null ? 0 : dirs.length;
    }

    @Test
    void selectAllProblems() throws Exception {
        mockMvc.perform(get("/problem/selectAllProblems"))
                .andExpect(jsonPath("$[?(@.problemId == " + problemId + ")].title").value(hasItem("两数之和")))
                .andExpect(jsonPath("$[?(@.problemId == " + problemId + ")].level").value(hasItem("简单")));
    }

    @Test
    void selectProblemByIdHidesTestCase() throws Exception {
        mockMvc.perform(get("/problem/selectProblemById").param("problemId", problemId.toString()))
                .andExpect(jsonPath("$.description").value("返回 a + b"))
                .andExpect(jsonPath("$.templateCode").value("public class Solution {}"))
                .andExpect(jsonPath("$.testCase").value(""));
    }

    @Test
    void compileAndRunPrints() throws Exception {
        int before = taskDirs();
        compileAndRun(problemId, "return a + b;")
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.stdout").value("3\n"));
        // An unchanged count shows the run left no working directory behind.
        assertEquals(before, taskDirs());
    }

    @Test
    void compileErrorAndRunError() throws Exception {
        compileAndRun(problemId, "return a +;")
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.reason").value(containsString("Solution.java")));
        // This compiles but divides by zero when main runs, so the reason comes from the runtime
        // exception.
        compileAndRun(problemId, "return a / 0;")
                .andExpect(jsonPath("$.code").value(2))
                .andExpect(jsonPath("$.reason").value(containsString("ArithmeticException")));
    }

    @Test
    @Timeout(60)
    void endlessLoopStopsWithRunError() throws Exception {
        compileAndRun(problemId, "while (true) { }")
                .andExpect(jsonPath("$.code").value(2))
                .andExpect(jsonPath("$.reason").value(containsString("运行超时")));
    }

    @Test
    void badInputAndUnknownProblem() throws Exception {
        // A code parameter of only a space counts as invalid input.
        mockMvc.perform(get("/compileAndRun").param("problemId", problemId.toString()).param("code", " "))
                .andExpect(jsonPath("$.code").value(3))
                .andExpect(jsonPath("$.reason").value("参数不合法"));
        // An id of -1 matches no inserted row.
        compileAndRun(-1, "return a + b;")
                .andExpect(jsonPath("$.code").value(3))
                .andExpect(jsonPath("$.reason").value("题目不存在"));
    }
}
