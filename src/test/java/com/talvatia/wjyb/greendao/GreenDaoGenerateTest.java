/*
 * Runs GreenDaoGenerate in a child JVM that uses this test's classpath. The run directory and
 * output directory are created first under target/greendao-test. The test then walks the output
 * for generated Java files and expects 44 of them. Each one must have a file at the same relative
 * path under src/main/java. members() reduces both files to a sorted set of normalized
 * declarations for comparison.
 */
package com.talvatia.wjyb.greendao;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Runs the project's own GreenDaoGenerate and compares its output with the checked-in greenDAO layer. */
public class GreenDaoGenerateTest {

    /**
     * Matches from an access modifier up to either a parameter list (with an optional throws
     * clause) followed by "{", for methods and constructors, or up to ";" or "=", for fields. The
     * lookaheads leave the terminator and any initializer out, so "private Long id = 0;" gives
     * "private Long id".
     */
    private static final Pattern MEMBER = Pattern.compile(
            "(?:public|protected|private)[^;{}()=]*?(?:\\([^)]*\\)\\s*(?:throws [\\w., ]+)?(?=\\{)|(?=[;=]))");

    @Test
    public void generatorYieldsTheCheckedInClasses() throws Exception {
        Path root = Paths.get("target", "greendao-test").toAbsolutePath();
        Path run = Files.createDirectories(root.resolve("run"));
        Path out = Files.createDirectories(root.resolve("bao/app/src/main/java-gen"));
        // Uses the java binary under java.home and this JVM's class path, so the generator runs
        // with the same classes as the test; stdout and stderr both go to log.txt.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "com.talvatia.basic.manager.GreenDaoGenerate")
                .directory(run.toFile()).redirectErrorStream(true).redirectOutput(root.resolve("log.txt").toFile()).start();
        // A non-zero exit fails here; log.txt holds the generator's output.
        assertEquals(0, p.waitFor());

        List<Path> generated;
        try (Stream<Path> files = Files.walk(out)) {
            generated = files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        assertEquals(44, generated.size());
        for (Path g : generated) {
            // A generated file's path relative to the output directory is mapped onto
            // src/main/java.
            File checkedIn = new File("src/main/java", out.relativize(g).toString());
            assertTrue("missing " + checkedIn, checkedIn.isFile());
            // Sets are compared, so member order and repeats don't matter, only which declarations
            // exist.
            assertEquals(checkedIn.toString(), members(g), members(checkedIn.toPath()));
        }
    }

    /** The class header, fields and method signatures, without comments, imports, bodies' layout or field values. */
    private static TreeSet<String> members(Path file) throws Exception {
        // Strips block and line comments and import and package lines, and shortens
        // java.io.Serializable to Serializable, so a qualified and an imported use compare equal.
        String code = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                .replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "")
                .replaceAll("(?m)^\\s*(import|package) [^;]*;", "").replace("java.io.Serializable", "Serializable");
        TreeSet<String> set = new TreeSet<>();
        Matcher m = MEMBER.matcher(code);
        while (m.find()) {
            // Collapses whitespace and drops spaces around parentheses, commas and angle brackets,
            // e.g. "public  User( String id )" becomes "public User(String id)".
            set.add(m.group().replaceAll("\\s+", " ").replaceAll(" ?([(),<>]) ?", "$1").trim());
        }
        return set;
    }
}
