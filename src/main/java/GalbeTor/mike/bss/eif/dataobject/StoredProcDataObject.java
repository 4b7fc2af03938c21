/*
 * Builds the SQL list of a stored procedure. After the base constructor runs, it hands each direct
 * child of the section's data root named exactly "Data" to fillSQLs, in child order.
 */
package GalbeTor.mike.bss.eif.dataobject;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.data.EifDataTree;
import GalbeTor.mike.bss.eif.data.EifTreeNode;
import GalbeTor.mike.bss.eif.data.EifValue;

/**
 * К-л хранимой процедуры
 */
public class StoredProcDataObject extends SQLDataObject {

    /**
     * Конструктор
     * @param sec раздел
     */
    public StoredProcDataObject(final Section sec) {
        super(sec);

        // The section's data must be an EifDataTree, or this cast throws ClassCastException.
        EifDataTree data = (EifDataTree)sec.getData();
        EifTreeNode root = (EifTreeNode)data.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            EifTreeNode node = (EifTreeNode)root.getChildAt(i);
            EifValue val = ((EifTreeNode.NodeObject)node.getUserObject()).getVal();
            // Several "Data" children all add their entries, and deeper "Data" nodes are not
            // searched.
            if (val.getName().equals("Data")) {
                fillSQLs(node);
            }
        }
    }
}
