/*
 * Loads example eif files with GalbeTor_2, builds a SectionView for the single section of each,
 * then walks the Swing component tree to check what is shown: the header labels, the parent object
 * list and the merged field tree, the view class chosen for each section kind, and the SQL tabs of
 * views and procedures. Files that break the format are written on the fly and must fail to load
 * with an exact IOException message.
 */
package GalbeTor.mike.bss.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import GalbeTor.mike.bss.eif.data.EifTreeNode;
import GalbeTor.mike.bss.eif.view.DBViewView;
import GalbeTor.mike.bss.eif.view.DSPTreeView;
import GalbeTor.mike.bss.eif.view.LocResView;
import GalbeTor.mike.bss.eif.view.StoredProcView;
import GalbeTor.mike.bss.eif.view.TableDataView;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What EifView puts in a tab: the SectionView of each section. */
public class ShowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search that returns the first component of the given type, testing each child
     * before descending into it; null when nothing matches.
     */
    private static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * needParent goes straight to GalbeTor_2; with true, the parent objects are merged in. Each
     * example file must hold exactly one section.
     */
    private static SectionView show(String name, boolean needParent) throws IOException {
        GalbeTor_2 eif = new GalbeTor_2(new File(EifRun.DIR, name), needParent);
        assertEquals(1, eif.getSections().size());
        return new SectionView(eif.getSections().get(0));
    }

    @Test
    public void parentsMergedIntoTree() throws Exception {
        SectionView view = show("CLIENTS(1).eif", true);
        JPanel header = (JPanel) view.getComponent(0);
        assertEquals(new File(EifRun.DIR, "CLIENTS(1).eif").getPath(), ((JLabel) header.getComponent(0)).getText());
        assertEquals("ParentObject: BaseTable", ((JLabel) header.getComponent(7)).getText());

        // The list runs from the object itself up its parent chain, and a parent that was not
        // found is listed with a " - not found" suffix.
        JList<?> parents = find(find(view, DSPTreeView.class), JList.class);
        assertEquals(3, parents.getModel().getSize());
        assertEquals("CLIENTS", parents.getModel().getElementAt(0));
        assertEquals("BaseTable", parents.getModel().getElementAt(1));
        assertEquals("RootTable - not found", parents.getModel().getElementAt(2));

        // The root's first child is Fields. With parents loaded it holds four fields, against
        // three when needParent is false in the next test. CREATED has parent level 1, one step up
        // the chain, while the first field has level 0.
        EifTreeNode fields = (EifTreeNode) ((EifTreeNode) find(view, JTree.class).getModel().getRoot()).getChildAt(0);
        assertEquals("Fields", fields.getName());
        assertEquals(4, fields.getChildCount());
        EifTreeNode created = (EifTreeNode) fields.getChildAt(3);
        assertEquals("CREATED", created.getName());
        assertEquals(1, ((EifTreeNode.NodeObject) created.getUserObject()).getParentLevel());
        assertEquals(0, ((EifTreeNode.NodeObject) ((EifTreeNode) fields.getChildAt(0)).getUserObject()).getParentLevel());
    }

    /**
     * The section's own view is the first child of the SectionView's second component; the first
     * component is the header panel.
     */
    private static Component viewOf(SectionView view) {
        return ((Container) view.getComponent(1)).getComponent(0);
    }

    @Test
    public void eachSectionKindGetsItsView() throws Exception {
        SectionView clients = show("CLIENTS(1).eif", false);
        assertEquals(DSPTreeView.class, viewOf(clients).getClass());
        assertEquals(3, ((EifTreeNode) find(clients, JTree.class).getModel().getRoot()).getChildAt(0).getChildCount());
        assertEquals(LocResView.class, viewOf(show("Captions.eif", false)).getClass());
        assertEquals(TableDataView.class, viewOf(show("Currency.eif", false)).getClass());

        DBViewView dbView = (DBViewView) viewOf(show("V_CLIENTS(72).eif", false));
        assertEquals(1, dbView.getTabCount());
        assertEquals("Simple SQL", dbView.getTitleAt(0));
        assertEquals("select ID, NAME\nfrom CLIENTS where ID > 0", find(dbView, JTextArea.class).getText());

        // Beside the Simple SQL tab, P_REPORT gets a second tab titled with the native SQL alias
        // Oracle9.
        StoredProcView procView = (StoredProcView) viewOf(show("P_REPORT(73).eif", false));
        assertEquals(2, procView.getTabCount());
        assertEquals("Simple SQL", procView.getTitleAt(0));
        assertEquals("Oracle9", procView.getTitleAt(1));
    }

    /** A Data node holding only NativeSQL gets no tab of its own. */
    @Test
    public void nativeSqlOnlyView() throws Exception {
        // Data holds no SQL:string of its own, only NativeSQL for Oracle9, so the only tab is
        // Oracle9 and no Simple SQL tab appears.
        File eif = EifRun.write(tmp.newFile("V_N(72).eif"), "[SECTION]\nName = V_N\nType = DSPStructure\nVersion = 100\n"
                + "ObjectType = 72\nObjectName = V_N\n[DATA]\n [REMARKS]\n [TREE]\n  Data\n    NativeSQL\n      Oracle9\n"
                + "        AliasType:integer = 7\n        SQL:string = 'select 1'\n[END]\n");
        DBViewView view = (DBViewView) viewOf(new SectionView(new GalbeTor_2(eif, false).getSections().get(0)));
        assertEquals(1, view.getTabCount());
        assertEquals("Oracle9", view.getTitleAt(0));
    }

    /**
     * Only an IOException counts as a rejection, and its message must match exactly; any other
     * exception fails the test.
     */
    private static void assertRejected(File file, String msg) {
        try {
            new GalbeTor_2(file, false);
            fail("loaded " + file);
        } catch (IOException ex) {
            assertEquals(msg, ex.getMessage());
        }
    }

    @Test
    public void badFilesAreRejected() throws Exception {
        // head leaves out Version so that each case can supply its own value, valid or not.
        String head = "[SECTION]\nName = T\nType = DSPStructure\nObjectType = 1\nObjectName = T\n";
        String data = "[DATA]\n [REMARKS]\n [TREE]\n  Fields\n    ID\n[END]\n";
        assertRejected(EifRun.write(tmp.newFile(), head + "Version = 101\n" + data), "Illegal eif version");
        assertRejected(EifRun.write(tmp.newFile(), head + "Version = 100\nOwner = me\n" + data), "Illegal section param name");
        // Three leading spaces put ID between the two-space node level and the four-space child
        // level.
        assertRejected(EifRun.write(tmp.newFile(), head + "Version = 100\n" + data.replace("    ID", "   ID")),
                "Invalid data tree section. Invalid string level");
        // A missing file is reported with its full path in the message.
        assertRejected(new File(tmp.getRoot(), "missing.eif"), "File " + new File(tmp.getRoot(), "missing.eif").getPath() + " not found");
    }
}
