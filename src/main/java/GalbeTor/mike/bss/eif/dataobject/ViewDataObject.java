/*
 * Builds the SQL list of a view the same way as for a stored procedure. Each direct root child
 * named exactly "Data" goes through fillSQLs, so entries keep tree order.
 */
package GalbeTor.mike.bss.eif.dataobject;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.data.EifDataTree;
import GalbeTor.mike.bss.eif.data.EifTreeNode;
import GalbeTor.mike.bss.eif.data.EifValue;

/**
 * К-л внутреннего представления
 */
public class ViewDataObject extends SQLDataObject {

    /**
     * Конструктор
     * @param sec раздел
     */
    public ViewDataObject(final Section sec) {
        super(sec);

        // The cast requires the section's data to be an EifDataTree.
        EifDataTree data = (EifDataTree)sec.getData();
        EifTreeNode root = (EifTreeNode)data.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            EifTreeNode node = (EifTreeNode)root.getChildAt(i);
            EifValue val = ((EifTreeNode.NodeObject)node.getUserObject()).getVal();
            // The name match is case-sensitive, and only the root's direct children are checked.
            if (val.getName().equals("Data")) {
                fillSQLs(node);
            }
        }
    }
}
