/*
 * Finds rows of the new table that have no matching row in the old one. The match uses only the
 * columns both tables share, plus any values other than "NULL" in columns only the new table has.
 * compare wraps both models in JTables whose column models mark every column with identifier -1.
 * processColumns then rewrites identifiers to record which columns are shared and moves the shared
 * new columns to the front, in old order. Each old row is serialized into oldRows, and each new
 * row is serialized the same way and looked up there. Unmatched new rows are copied whole into a
 * table with the new table's columns.
 */
package GalbeTor.mike.bss.eif.compare;

import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.data.EifDataTable;

import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableComparer implements EifComparable {
    private JTable oldTable;
    private JTable newTable;
    /**
     * Serialized old rows; duplicates collapse, and one old row matches every new row that
     * serializes the same.
     */
    private HashSet<String> oldRows = new HashSet<>();
    /**
     * Cell text that a new-only column may hold without making a row differ.
     */
    private final static String nullValue = "NULL";

    /**
     * Appends only columns also present in the new table (identifier still -1), in old model
     * order, each value followed by '|'.
     */
    private String serializeOldTableRow(int rowNum) {
        StringBuilder result = new StringBuilder();
        TableModel tm = oldTable.getModel();
        TableColumnModel tcm = oldTable.getColumnModel();
        for (int i=0; i<tm.getColumnCount(); i++)
            if ((Integer)tcm.getColumn(i).getIdentifier() == -1) result.append(tm.getValueAt(rowNum, i)).append('|');
        return result.toString();
    }

    /**
     * Walks view order, which processColumns aligned with the old table; new-only columns count
     * only when not "NULL". Each value is followed by '|', as in serializeOldTableRow.
     */
    private String serializeNewTableRow(int rowNum) {
        StringBuilder result = new StringBuilder();
        TableModel tm = newTable.getModel();
        TableColumnModel tcm = newTable.getColumnModel();
        
        for (int i=0; i<tcm.getColumnCount(); i++)
            if ((Integer)tcm.getColumn(i).getIdentifier() != -1) result.append(tm.getValueAt(rowNum, tcm.getColumn(i).getModelIndex())).append('|');
            else {
                String val = (String)tm.getValueAt(rowNum, tcm.getColumn(i).getModelIndex());
                // Example: old columns A,B and new columns B,A,C. Old row x,y gives "x|y|". New
                // row y,x,NULL also gives "x|y|" and matches, while y,x,z gives "x|y|z|" and is
                // reported.
                if (!val.equals(nullValue)) result.append(val).append('|');
            }
        return result.toString();
    }

    /**
     * Afterwards an old column keeps -1 when shared and gets its own index when old-only. A new
     * column gets the matching old index when shared and keeps -1 when new-only. getColumn(indx)
     * uses a model index as a view index, which holds because nothing has moved columns before the
     * second loop.
     */
    private void processColumns() {
        EifDataTable oldTM = (EifDataTable) oldTable.getModel();
        EifDataTable newTM = (EifDataTable) newTable.getModel();
        DefaultTableColumnModel oldColumns = (DefaultTableColumnModel) oldTable.getColumnModel();
        DefaultTableColumnModel newColumns = (DefaultTableColumnModel) newTable.getColumnModel();

        for (int i = 0; i<oldTM.getColumnCount(); i++) {
            int indx = newTM.findColumn(oldTM.getColumnName(i));
            if (indx >= 0) newColumns.getColumn(indx).setIdentifier(i);
            else oldColumns.getColumn(i).setIdentifier(i);
        }
        int shared = 0;
        for (int i = 0; i<oldTM.getColumnCount(); i++) {
            // Shared columns go first, in old order. getColumnIndex looks a column up by identifier,
            // here the boxed old index.
            if ((Integer)oldColumns.getColumn(i).getIdentifier() == -1) newColumns.moveColumn(newColumns.getColumnIndex(i), shared++);
        }
    }

    @Override
    public EifDataModel compare(EifDataModel source1, EifDataModel source2) {
        oldTable = new JTable ((TableModel)source1, new ComparerTableColumnModel());
        newTable = new JTable ((TableModel)source2, new ComparerTableColumnModel());
        // createDefaultColumnsFromModel adds columns through ComparerTableColumnModel.addColumn,
        // so each column starts with identifier -1 before processColumns runs.
        oldTable.createDefaultColumnsFromModel();
        newTable.createDefaultColumnsFromModel();
        processColumns();
        
        for (int i = 0; i < oldTable.getModel().getRowCount(); i++) {
            oldRows.add(serializeOldTableRow(i));
        }
        EifDataTable result = new EifDataTable();
        // The result takes every new column name, including names absent from the old table, in
        // the new table's order.
        for (int i = 0; i<((EifDataTable)source2).getColumnCount(); i++) {
            result.addColumn(((EifDataTable)source2).getColumnName(i));
        }
        for (int i = 0; i<newTable.getModel().getRowCount(); i++) {
            // Unmatched rows are taken from the data vector in model order, not view order, so the
            // output keeps source2's own column layout.
            if (!oldRows.contains(serializeNewTableRow(i))) result.addRow(((List)((EifDataTable)source2).getDataVector().elementAt(i)).toArray());
        }
        return result;
    }

    class ComparerTableColumnModel extends DefaultTableColumnModel {
        @Override
        public void addColumn(TableColumn tc) {
            super.addColumn(tc);
            // -1 is the unmatched marker that processColumns and both serializers test. It is set
            // after super.addColumn.
            tc.setIdentifier(-1);
        }
    }
}
