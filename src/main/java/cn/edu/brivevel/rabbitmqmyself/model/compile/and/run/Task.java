/*
 * Compiles and runs one Java source in its own temporary directory and reports the outcome as a
 * Response. The constructor fixes every path under a fresh directory. compileAndRun writes the
 * source and runs javac, then runs java only if compilation succeeded. deleteWorkDir removes the
 * directory afterwards. The Response code is 0 on success with the captured stdout, 1 with the
 * compiler's stderr, or 2 with the runtime stderr.
 */
package cn.edu.brivevel.rabbitmqmyself.model.compile.and.run;

import cn.edu.brivevel.rabbitmqmyself.util.CommandUtil;
import cn.edu.brivevel.rabbitmqmyself.util.FileUtil;

import org.springframework.util.FileSystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * @className: Task
 * @packageName: cn.edu.brivevel.rabbitmqmyself.model.compile.and.run
 */
public class Task {
    /**
     * The source is saved as Solution.java and launched under this name, so the submitted code
     * must declare class Solution.
     */
    private static final String CLASS = "Solution";
    private static final String BASE_DIR = "./tmp/";
    private String workDir;
    private String codeFile;
    private String stdoutFile;
    private String stderrFile;
    private String compileStderrFile;

    public Task() {
        // A random UUID gives each Task its own directory under ./tmp/, relative to the process
        // working directory, so concurrent tasks do not share files.
        String uuid = "task-" + UUID.randomUUID().toString();
        workDir = BASE_DIR + uuid + "/";
        File workDirFile = new File(workDir);
        workDirFile.mkdirs();
        codeFile = workDir + CLASS + ".java";
        stdoutFile = workDir + "stdout.txt";
        stderrFile = workDir + "stderr.txt";
        compileStderrFile = workDir + "compile_stderr.txt";
    }

    public Response compileAndRun(Request request) throws IOException {
        Response response = new Response();
        String code = request.getCode();
        // 1. 根据代码, 将代码写入到文件中
        FileUtil.writeToFile(codeFile, code);
        // 2. 执行编译操作
        // -d dir (指定目标路径, 这个目标路径, 既是 xx.java 文件所在的路径)
        String cmd = String.format("javac -encoding UTF-8 -d %s %s", workDir, codeFile);
        // Compilation and the run both use stdoutFile as their stdout target.
        int compileRet = CommandUtil.run(cmd, stdoutFile, compileStderrFile);
        response.setCode(compileRet);
        // Any nonzero javac exit status is replaced by 1, so the raw status set above never
        // reaches the caller.
        if (compileRet != 0) {
            // 编译出错, 将出错原因返回给客户
            response.setCode(1);
            String reason = FileUtil.readFromFile(compileStderrFile);
            response.setReason(reason);
            return response;
        }
        // 3. 如果编译成功, 就执行
        // -cp dir (指定执行路径)
        // 在安全管理器下运行, 并限制堆内存
        cmd = String.format("java -Xmx256m -Djava.security.manager=default -cp %s %s", workDir, CLASS);
        // -cp workDir finds Solution.class because javac wrote it there through -d.
        int runRet = CommandUtil.run(cmd, stdoutFile, stderrFile);
        response.setCode(runRet);
        if (runRet != 0) {
            // 运行出错
            response.setCode(2);
            String reason = FileUtil.readFromFile(stderrFile);
            response.setReason(reason);
            return response;
        }
        response.setCode(0);
        String stdout = FileUtil.readFromFile(stdoutFile);
        response.setStdout(stdout);
        // 4. 运行成功
        return response;
    }

    // 删除本次任务的工作目录
    public void deleteWorkDir() {
        FileSystemUtils.deleteRecursively(new File(workDir));
    }
}
