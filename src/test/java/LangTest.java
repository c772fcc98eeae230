/*
 * Tests Lang by feeding command lines to one instance through processLine, the way Main does, and
 * comparing what it prints. The capture and restore hooks swap System.out and System.err for
 * in-memory buffers around each test. The run and error helpers return and then clear those
 * buffers, so each assertion sees only the output of its own lines. One test instead starts Main
 * in a separate JVM and talks to it through its standard input and output.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Feeds lines to one Lang, as Main does, and reads what it prints to System.out and System.err. */
class LangTest {
    /**
     * The real streams are kept so that restore can put them back; without this, later tests and
     * the build would print into a dead buffer.
     */
    private final PrintStream realOut = System.out;
    private final PrintStream realErr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so variables
     * defined in one test never reach another.
     */
    private final Lang lang = new Lang();

    @BeforeEach
    void capture() {
        // Autoflush is on so that each println reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @AfterEach
    void restore() {
        System.setOut(realOut);
        System.setErr(realErr);
    }

    /** Runs the lines and returns what they printed to standard output, which is then cleared. */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            lang.processLine(line);
        }
        // Turns platform line separators into "\n", so the expected strings hold on every
        // operating system.
        String printed = out.toString().replace(System.lineSeparator(), "\n");
        out.reset();
        return printed;
    }

    /** Runs one line and returns what it printed to standard error, which is then cleared. */
    private String error(String line) throws Exception {
        run(line);
        // Trimming drops the trailing line separator, so a line that reports nothing compares
        // equal to "".
        String printed = err.toString().trim();
        err.reset();
        return printed;
    }

    @Test
    void mainPrintsBannerRunsLinesAndExitsOnExit() throws Exception {
        // The child JVM uses the same java binary and classpath as the test, so it finds the
        // compiled Main.
        Process shell = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "Main").start();
        // Nothing may follow "5" in the output, which shows that the line after exit never runs.
        shell.getOutputStream().write("add 2 3\nexit\nprint never\n".getBytes(StandardCharsets.UTF_8));
        shell.getOutputStream().close();
        // The bounded wait makes a shell that never exits fail the test instead of hanging it.
        assertTrue(shell.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, shell.exitValue());
        List<String> lines = new String(shell.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        assertEquals("JIBBERshell version 1.1", lines.get(0));
        // The second line is one of several messages, so only membership in the list is checked.
        assertTrue(List.of("You! YOU ARE-my customer! thank you!.", "The pizza is aggressive", "so i said, \"egg\"",
                "just another day in the lif of jimmy nutrin", "egg man hooo", "jibber says hi!",
                "ooo the magic pillowcase of terrorr").contains(lines.get(1)));
        assertEquals(List.of("-------------------", "5"), lines.subList(2, lines.size()));
    }

    @Test
    void helpNamesEveryListedCommand() throws Exception {
        assertEquals("help: this command\nprint: <variable/string>\nadd: <int> <int>\nsub: <int> <int>\n"
                + "def-int: <varname> <value>\ndef-str: <varname> <value>\n"
                + "change: <string/int> <varname> <value>\n", run("help"));
    }

    @Test
    void defIntIsSubstitutedForIntReference() throws Exception {
        // An undefined reference such as int:y is echoed as written, and every printed token is
        // followed by a space.
        assertEquals("4 int:y \n", run("def-int x 4", "print int:x int:y"));
    }

    @Test
    void defStrKeepsSpacesAndStaysOneToken() throws Exception {
        // The count of 3 is the length of "a b", so the stored value, spaces included, stands in
        // as one token.
        assertEquals("a b \n3\n", run("def-str s a b", "print str:s", "count str:s"));
    }

    @Test
    void changeIntAndChangeStringOverwriteValues() throws Exception {
        run("def-int x 1", "def-str s a", "change int x 5", "change string s b c");
        assertEquals("5 b c \n", run("print int:x str:s"));
    }

    @Test
    void printEchoesTokensAndCheckComparesText() throws Exception {
        assertEquals("Hi there \ntrue\nfalse\n", run("PRINT Hi there", "def-int x 5", "check 5 int:x", "check a A"));
    }

    @Test
    void arithmeticAndCount() throws Exception {
        // div -7 2 gives -3 and not -4, which is how Java int division truncates toward zero.
        assertEquals("9\n6\n15\n-3\n5\n", run("add 2 3 4", "sub 10 4", "mul 3 5", "div -7 2", "count hello"));
    }

    @Test
    void sixtySevenThrowsOutOfProcessLine() {
        for (String line : List.of("print 67 x", "add 60 7", "sub 70 3", "mul 67 1", "div 134 2",
                "count " + "x".repeat(67))) {
            // The exception must escape processLine itself rather than be printed, for every
            // command that meets 67.
            Exception thrown = assertThrows(Exception.class, () -> lang.processLine(line), line);
            assertEquals("SixSevenErrorrrrrrrr", thrown.getMessage());
        }
    }

    @Test
    void wrongArgumentCountsAreReported() throws Exception {
        for (String line : List.of("def-int x", "def-str s", "change int x", "check a", "add 1", "sub 1", "mul 1",
                "div 1", "count")) {
            assertEquals("Not enough arguments!", error(line), line);
        }
        for (String line : List.of("def-int x 1 2", "change int x 1 2", "check a b c", "sub 1 2 3", "mul 1 2 3",
                "div 1 2 3", "count a b")) {
            assertEquals("Too many arguments!", error(line), line);
        }
        assertEquals("There is no message to print.", error("print"));
    }

    @Test
    void badNamesTypesAndValuesAreReported() throws Exception {
        run("def-int x 1", "def-str s a");
        assertEquals("Name already taken!", error("def-int x 2"));
        assertEquals("Name already taken!", error("def-str s b"));
        assertEquals("Wrong Format!", error("def-int y 1.5"));
        assertEquals("Not a number!", error("change int x a"));
        assertEquals("Some arguments are not a number or variable!", error("add 1 int:y"));
        for (String line : List.of("sub 1 a", "mul 1 a", "div 1 a")) {
            assertEquals("Some arguments are not a number!", error(line), line);
        }
        assertEquals("Variable does not exist!", error("change int y 1"));
        assertEquals("Variable does not exist!", error("change string t a"));
        // Only the start of this message is fixed here.
        assertTrue(error("change float x 1").startsWith("Wrong Arguments!"));
        assertEquals("Not a command: nope", error("nope"));
        assertEquals("Not a command:", error("   "));
        assertEquals("Cannot divide by zero!", error("div 1 0"));
        // The failed lines above defined nothing, so int:y is still echoed as text.
        assertEquals("int:y 1 \n", run("print int:y int:x"));
    }

    @Test
    void bareReferenceKeepsTokenAndFullTableDropsDefinitions() throws Exception {
        assertEquals("No variable name!\nint: \n", run("print int:"));
        // After 128 variables of each kind, the extra definitions report nothing on standard
        // error, yet their references still print as plain text.
        for (int i = 0; i < 128; i++) {
            run("def-int i" + i + " " + i, "def-str s" + i + " v" + i);
        }
        assertEquals("", error("def-int extra 1") + error("def-str extra x"));
        assertEquals("127 v127 int:extra str:extra \n", run("print int:i127 str:s127 int:extra str:extra"));
    }
}
