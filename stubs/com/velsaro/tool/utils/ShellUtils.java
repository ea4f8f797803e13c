// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.springframework.util.StreamUtils;

/**
 * 执行shell命令
 */
public class ShellUtils {

    /** 以空格分隔执行命令，退出码为0时成功 */
    public static boolean execCmd(String command, boolean isLog) {
        try {
            Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = StreamUtils.copyToString(in, Charset.defaultCharset());
            }
            int exit = process.waitFor();
            if (isLog) {
                System.out.println(command + "\n" + output);
            }
            return exit == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
