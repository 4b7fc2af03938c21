/*
 * Prints the field names of a table eif's primary key to stdout as "keys:" followed by a
 * comma-separated list. execute loads the first file name, takes the tree model of its first
 * section and finds the root child named Indexes. It hands that node to findInIndexes, which picks
 * the primary index and asks getIndexFields for its field names. Any failure is printed to stderr
 * and exits with status 1, including a missing Indexes node, primary key or field list.
 */
package GalbeTor.mike.bss.cmd;

import GalbeTor.mike.bss.eif.GalbeTor_2;
import GalbeTor.mike.bss.eif.data.EifTreeNode;
import GalbeTor.mike.bss.eif.data.EifValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class GetKeyCommand implements EifCommand {

    private ArrayList<String> fileNames;
    public static final String DESCR = "command:\tgetkey\t- return key fields for table eif in StdOut" + "\n" + "example:\tjava -jar eif_file.jar getkey test.eif";

    @Override
    public void execute() {
        try {
            GalbeTor_2 eFile = new GalbeTor_2(new File(fileNames.get(0)), true);
            DefaultTreeModel data = (DefaultTreeModel) eFile.getSections().get(0).getData();
            DefaultMutableTreeNode root = ((DefaultMutableTreeNode) data.getRoot());
            Enumeration e = root.children();
            EifTreeNode currentNode;
            // Scans root children in order until one is named Indexes, ignoring case; running out
            // of children throws, so currentNode is always set after the loop.
            for (;;) {
                if (!e.hasMoreElements()) {
                    throw new Exception("Indexes not found");
                }
                currentNode = (EifTreeNode) e.nextElement();
                if (currentNode.getName().equalsIgnoreCase("Indexes")) {
                    break;
                }
            }

            String keys = findInIndexes(currentNode);
            System.out.println("keys:" + keys);
        } catch (Exception ex) {
            System.err.println(ex);
            System.exit(1);
        }
    }

    private String findInIndexes(EifTreeNode node) throws Exception {
        String result = "";
        for (int i = 0; i < node.getChildCount(); i++) {
            EifTreeNode currentIndex = (EifTreeNode) node.getChildAt(i);
            // Index nodes marked DELETED are skipped even when flagged primary.
            if (currentIndex.getValueType() == EifValue.EifValueType.DELETED) {
                continue;
            }
            for (int j = 0; j < currentIndex.getChildCount(); j++) {
                EifTreeNode currentNode = (EifTreeNode) currentIndex.getChildAt(j);
                if (currentNode.getName().equalsIgnoreCase("Primary")) {
                    if (currentNode.getValue().toString().equalsIgnoreCase("TRUE")) {
                        // If several indexes are primary, the last one in child order wins, since
                        // result is overwritten.
                        result = getIndexFields(currentIndex);
                    }
                }
            }
        }
        if (result.isEmpty()) {
            throw new Exception("Primary key not found");
        }
        return result;
    }

    private String getIndexFields(EifTreeNode node) throws Exception {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < node.getChildCount(); i++) {
            if (((EifTreeNode) node.getChildAt(i)).getName().equalsIgnoreCase("Fields")) {
                // Every child named Fields contributes; each of its children's names is appended
                // with a trailing comma.
                for (int j = 0; j < node.getChildAt(i).getChildCount(); j++) {
                    EifTreeNode currentNode = (EifTreeNode) node.getChildAt(i).getChildAt(j);
                    result.append(currentNode.getName());
                    result.append(',');
                }
            }
        }
        if (result.length() == 0) {
            throw new Exception("Fields not found for index " + node.getName());
        }
        // Drops the final comma, e.g. ID,CODE, becomes ID,CODE, printed as keys:ID,CODE.
        result.deleteCharAt(result.length() - 1);
        return result.toString();

    }

    @Override
    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public boolean isValid() {
        return !fileNames.isEmpty();
    }

    @Override
    public String getNotValidMsg() {
        return "Source file not specified";
    }

    @Override
    public void setArguments(ArrayList<String> args) {
    }
}
