/*
 * Recursively copies a directory tree: it creates the target, copies each regular file byte for
 * byte in 5 KB chunks, and recurses into each subdirectory with matching paths. Any exception
 * stops the rest of the copy, prints a message and a stack trace, and is not rethrown, so callers
 * cannot tell whether the copy finished.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    public static void copyDirectory(String sourceDir,String targetDir) {

        // 新建目标目录
        try {
            (new File(targetDir)).mkdirs();
            // 获取源文件夹当前下的文件或目录
            String[] names = (new File(sourceDir)).list();
            // If sourceDir is not a readable directory, list returns null and this loop throws
            // into the catch block.
            for (int i = 0; i < names.length; i++) {
                File file;
                // A separator is added only when sourceDir lacks one, so "/a/" and "/a" both yield
                // "/a/x".
                if (sourceDir.endsWith(File.separator)) {
                    file = new File(sourceDir + names[i]);
                }
                else {
                    file = new File(sourceDir + File.separator + names[i]);
                }
                if (file.isFile()) {
                    // 源文件
                    FileInputStream input = new FileInputStream(file);
                    // 目标文件
                    FileOutputStream output = new FileOutputStream(targetDir + "/" + file.getName());
                    byte[] b = new byte[1024 * 5];
                    int len;
                    // read returns -1 at end of file; only len bytes are written, since the last
                    // chunk is usually partial.
                    while ( (len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (file.isDirectory()) {
                    copyDirectory(sourceDir + "/" + names[i], targetDir + "/" + names[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        }
    }

}
