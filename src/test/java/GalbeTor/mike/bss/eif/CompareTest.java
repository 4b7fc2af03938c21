package GalbeTor.mike.bss.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import GalbeTor.mike.bss.eif.compare.EifComparer;
import GalbeTor.mike.bss.eif.data.EifDataList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private List<String> compare(String oldName, String newName, File result) throws Exception {
        EifRun run = new EifRun("compare", oldName, newName, result.getPath());
        assertEquals(run.err, 0, run.exit);
        assertEquals("", run.err);
        return EifRun.lines(result);
    }

    /** An existing result file keeps its sections, remark included; the diff section is added, a node without value as read. */
    @Test
    public void treeIntoExistingResult() throws Exception {
        File result = new File(tmp.getRoot(), "result.eif");
        Files.copy(new File(EifRun.DIR, "CLIENTS(1).eif").toPath(), result.toPath());
        List<String> lines = compare("CLIENTS(1).eif", "Clients_new.eif", result);
        assertEquals(Arrays.asList(" [REMARKS]", "  Клиенты банка", " [TREE]", "  Fields"), lines.subList(10, 14));
        int diff = lines.lastIndexOf("[SECTION]");
        assertEquals(Arrays.asList("[SECTION]", "Name = Clients", "Type = DSPStructure", "Version = 100", "ObjectType = 1",
                "ObjectName = CLIENTS", "TableName = CLIENTS", "ParentObject = BaseTable", "RootNode = CLIENTS", "[DATA]",
                " [REMARKS]", " [TREE]", "  Fields", "    NAME", "      DataType:string = VARCHAR(120)", "    EMAIL",
                "      DataType:string = VARCHAR(60)", "      Size:integer", "[END]"), lines.subList(diff, lines.size()));
    }

    /** A result section that cannot be written fails the compare and leaves the file as it was. */
    @Test
    public void failedSaveKeepsResult() throws Exception {
        File result = EifRun.write(tmp.newFile("result.eif"), "[SECTION]\nName = R\nType = DSPStructure\nVersion = 100\n"
                + "ObjectType = 1\nObjectName = R\n[END]\n");
        long size = result.length();
        EifRun run = new EifRun("compare", "CLIENTS(1).eif", "Clients_new.eif", result.getPath());
        assertEquals(1, run.exit);
        assertEquals(size, result.length());
    }

    /** The result takes the new file's languages and can be read back. */
    @Test
    public void localizedResource() throws Exception {
        File result = new File(tmp.getRoot(), "result.eif");
        assertEquals(Arrays.asList("[SECTION]", "Name = Captions", "Type = LocalizedResource", "Version = 100",
                "SectionID = CAPTIONS", "[DATA]", " [LANGUAGES]", "  en", "  ru", "  de", " [STRINGS]", "  CLIENT:",
                "   de = Kunde", "  ORDER:", "   en = Purchase order", "  INVOICE:", "   en = Invoice", "   ru = Счёт", "[END]"),
                compare("Captions.eif", "Captions_new.eif", result));
        EifDataList back = (EifDataList) new GalbeTor_2(result, false).getSections().get(0).getData();
        assertEquals(3, back.getSize());
    }

    /**
     * NAME and SYMBOL are dropped before the shared RATE; NOTE is new, NULL in unchanged rows and empty for RUB.
     * USD9|0 is new though its values run together as USD|90 do.
     */
    @Test
    public void tableData() throws Exception {
        List<String> lines = compare("Currency.eif", "Currency_new.eif", new File(tmp.getRoot(), "result.eif"));
        assertEquals(Arrays.asList(" [FIELDS]", "  CODE", "  RATE", "  NOTE", " [RECORDS]", "  <CNY|12|NULL>", "  <RUB|1|>",
                "  <USD9|0|NULL>", "[END]"),
                lines.subList(6, lines.size()));
    }

    @Test
    public void differentTypesAreRejected() throws Exception {
        try {
            new EifComparer(new GalbeTor_2(new File(EifRun.DIR, "Captions.eif"), false),
                    new GalbeTor_2(new File(EifRun.DIR, "Currency.eif"), false), new GalbeTor_2("result.eif"));
            fail();
        } catch (IOException ex) {
            assertEquals("Different eif types", ex.getMessage());
        }
    }
}
