/*
 * Shows each SQL entry of a view as a scrolling text tab, in list order. An empty list gives a
 * pane with no tabs.
 */
package GalbeTor.mike.bss.eif.view;

import GalbeTor.mike.bss.eif.dataobject.NativeSQL;
import GalbeTor.mike.bss.eif.dataobject.ViewDataObject;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Представление для DBView
 */
public class DBViewView extends JTabbedPane {

    public DBViewView(ViewDataObject dataObj) {

        for (NativeSQL sql : dataObj.getArrSQL()) {
            JTextArea sqlText = new JTextArea(sql.getCorrectedSQL());
            JScrollPane pane = new JScrollPane(sqlText);
            add(pane);
            // Titles the tab just added. Alias 0 and unknown codes read "Simple SQL".
            setTitleAt(getTabCount() - 1, NativeSQL.getNameByAliasType(sql.getAliasType()));
        }
    }
}
