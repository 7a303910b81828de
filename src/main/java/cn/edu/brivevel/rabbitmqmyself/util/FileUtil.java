/*
 * Writes and reads whole text files as UTF-8 through java.nio.
 */
package cn.edu.brivevel.rabbitmqmyself.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * @className: FileUtil
 * @packageName: cn.edu.brivevel.rabbitmqmyself.util
 */
public class FileUtil {
    public static void writeToFile(String path, String content) throws IOException {
        // Default options create the file or truncate an existing one.
        Files.writeString(Path.of(path), content, StandardCharsets.UTF_8);
    }

    public static String readFromFile(String path) throws IOException {
        // Loads the full content into memory and throws if the bytes are not valid UTF-8.
        return Files.readString(Path.of(path), StandardCharsets.UTF_8);
    }
}
