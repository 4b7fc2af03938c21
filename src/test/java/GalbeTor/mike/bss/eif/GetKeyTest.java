/*
 * Runs the getkey command in a child JVM through EifRun and checks both outcomes: the primary
 * index fields printed as one comma-joined "keys:" line with exit code 0, or exit code 1 with an
 * error message.
 */
package GalbeTor.mike.bss.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetKeyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The parent file ends in a blank line after [END]; the deleted primary index is skipped. */
    @Test
    public void printsPrimaryKeyFields() throws Exception {
        EifRun run = new EifRun("getkey", "CLIENTS(1).eif");
        // run.err is the assert message, so a failure shows what the child process printed.
        assertEquals(run.err, 0, run.exit);
        assertEquals("keys:ID,CODE\n", run.out);
    }

    @Test
    public void failsWithoutPrimaryIndex() throws Exception {
        // IX declares Primary:boolean = FALSE, so the file has an index but none that counts as
        // primary.
        File eif = EifRun.write(tmp.newFile("T(1).eif"), "[SECTION]\nName = T\nType = DSPStructure\nVersion = 100\n"
                + "ObjectType = 1\nObjectName = T\n[DATA]\n [REMARKS]\n [TREE]\n  Indexes\n    IX\n"
                + "      Primary:boolean = FALSE\n      Fields\n        ID\n[END]\n");
        EifRun run = new EifRun("getkey", eif.getPath());
        assertEquals(1, run.exit);
        assertTrue(run.err, run.err.contains("Primary key not found"));
    }
}
