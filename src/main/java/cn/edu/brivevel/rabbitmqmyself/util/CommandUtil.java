/*
 * Runs an external command with a ten-second limit, sending its output and error streams to files
 * and returning the exit code.
 */
package cn.edu.brivevel.rabbitmqmyself.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

/**
 * @className: CommandUtil
 * @packageName: cn.edu.brivevel.rabbitmqmyself.util
 */
public class CommandUtil {
    private static final long TIMEOUT_SECONDS = 10;

    // 执行命令, 将标准输出和标准错误写入文件, 返回退出码; 超时则结束进程
    public static int run(String cmd, String stdoutFile, String stderrFile) throws IOException {
        // The command is split on single spaces, so no argument can contain a space, and two
        // adjacent spaces yield an empty argument.
        Process process = new ProcessBuilder(cmd.split(" "))
                .redirectOutput(new File(stdoutFile))
                .redirectError(new File(stderrFile))
                .start();
        try {
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                // Waiting after the forced kill lets exitValue below return instead of throwing
                // for a still-running process.
                process.destroyForcibly().waitFor();
                // The marker is appended after the process's own stderr, so callers reading that
                // file see why it stopped.
                Files.writeString(Path.of(stderrFile), "运行超时", StandardOpenOption.APPEND);
            }
            return process.exitValue();
        } catch (InterruptedException e) {
            // Kills the child so an interrupted caller leaves no process running.
            process.destroyForcibly();
            throw new IOException(e);
        }
    }
}
