package cn.edu.brivevel.rabbitmqmyself.util;

import java.io.File;
import java.io.IOException;

/**
 * @className: CommandUtil
 * @packageName: cn.edu.brivevel.rabbitmqmyself.util
 */
public class CommandUtil {
    // 执行命令, 将标准输出和标准错误写入文件, 返回退出码
    public static int run(String cmd, String stdoutFile, String stderrFile) throws IOException {
        Process process = new ProcessBuilder(cmd.split(" "))
                .redirectOutput(new File(stdoutFile))
                .redirectError(new File(stderrFile))
                .start();
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
