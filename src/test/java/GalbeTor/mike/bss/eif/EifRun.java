package GalbeTor.mike.bss.eif;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: the example files, cp1251 files written and read line by line, and Main run in a
 * child JVM as a user runs the jar, since its commands end in System.exit on errors.
 */
class EifRun {
    static final Charset CP1251 = Charset.forName("cp1251");
    static final File DIR = new File(System.getProperty("user.dir"), "target/test-classes");

    final int exit;
    final String out;
    final String err;

    /** Runs Main with the given arguments in the folder of the example files. */
    EifRun(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(DIR).start();
        out = read(p.getInputStream());
        err = read(p.getErrorStream());
        exit = p.waitFor();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString();
    }

    /** Writes text as an eif file: cp1251, CR LF line ends. */
    static File write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.replace("\n", "\r\n").getBytes(CP1251));
        return file;
    }

    static List<String> lines(File file) throws IOException {
        return Files.readAllLines(file.toPath(), CP1251);
    }
}
