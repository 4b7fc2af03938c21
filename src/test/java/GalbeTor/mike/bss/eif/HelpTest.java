/*
 * Checks that each bad or missing command line prints its message, a blank line and the usage text
 * to standard error, with nothing on standard out and exit code 0.
 */
package GalbeTor.mike.bss.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

    private static void assertHelp(String msg, String... args) throws Exception {
        EifRun run = new EifRun(args);
        assertEquals(0, run.exit);
        assertEquals("", run.out);
        assertTrue(run.err, run.err.startsWith(msg + "\n\nUsage:\njava -jar eif_file.jar command"));
        assertTrue(run.err, run.err.endsWith("java -jar eif_file.jar sort -db=Oracle9 test1.eif test2.eif test3.eif\n"));
    }

    @Test
    public void usageFollowsTheMessage() throws Exception {
        assertHelp("Specify the command");
        assertHelp("Unknown command", "bogus", "CLIENTS(1).eif");
        // Upper-case COMPARE still reaches the compare argument check, which fails with two file
        // names after -v.
        assertHelp("For compare command you must specify at least 3 file names", "COMPARE", "-v", "a.eif", "b.eif");
        assertHelp("Invalid alias type", "sort", "-db=Informix", "V_CLIENTS(72).eif");
    }
}
