/*
 * Runs the sort command on views and procedures and checks the printed order, where each object
 * comes after the objects whose names appear in its SQL. Names are printed upper-cased and
 * comma-joined. -db= selects which native SQL is searched, and a mutual reference makes the
 * command exit with 1.
 */
package GalbeTor.mike.bss.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SortTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void usedObjectsComeFirst() throws Exception {
        EifRun run = new EifRun("sort", "P_REPORT(73).eif", "V_ORDERS(72).eif", "V_CLIENTS(72).eif");
        assertEquals(run.err, 0, run.exit);
        assertEquals("V_CLIENTS(72).EIF,V_ORDERS(72).EIF,P_REPORT(73).EIF\n", run.out);

        // The Oracle9 SQL of P_REPORT uses V_CLIENTS only.
        run = new EifRun("sort", "-db=oracle9", "P_REPORT(73).eif", "V_ORDERS(72).eif", "V_CLIENTS(72).eif");
        assertEquals(run.err, 0, run.exit);
        assertEquals("V_CLIENTS(72).EIF,P_REPORT(73).EIF,V_ORDERS(72).EIF\n", run.out);
    }

    /**
     * Writes a minimal view section named name(72).eif whose Data node holds only the given Simple
     * SQL string.
     */
    private File view(String name, String sql) throws Exception {
        return EifRun.write(tmp.newFile(name + "(72).eif"), "[SECTION]\nName = " + name + "\nType = DSPStructure\n"
                + "Version = 100\nObjectType = 72\nObjectName = " + name + "\n[DATA]\n [REMARKS]\n [TREE]\n"
                + "  Data\n    SQL:string = '" + sql + "'\n[END]\n");
    }

    /** A name is matched whole and literally, also at the end of the SQL, and never as the object itself. */
    @Test
    public void namesMatchWholeAndLiterally() throws Exception {
        // V_ONE's SQL names V_ONE itself, which is not a use; V$B ends that SQL, and its $ must be
        // matched as a plain character.
        File x = view("V_ONE_X", "select * from V_ONE");
        File one = view("V_ONE", "create view V_ONE as select * from V$B");
        File b = view("V$B", "select * from T");
        EifRun run = new EifRun("sort", x.getPath(), one.getPath(), b.getPath());
        assertEquals(run.err, 0, run.exit);
        assertEquals("V$B(72).EIF,V_ONE(72).EIF,V_ONE_X(72).EIF\n", run.out);
    }

    @Test
    public void cycleFails() throws Exception {
        File a = view("V_A", "select * from V_B where 1 = 1");
        File b = view("V_B", "select * from V_A where 1 = 1");
        // CLIENTS(1).eif takes part but is in no cycle; the error names only the two views in the
        // loop, joined by |.
        EifRun run = new EifRun("sort", a.getPath(), b.getPath(), "CLIENTS(1).eif");
        assertEquals(1, run.exit);
        assertEquals("", run.out);
        assertTrue(run.err, run.err.contains("Cycling usage for objects V_A|V_B"));
    }
}
