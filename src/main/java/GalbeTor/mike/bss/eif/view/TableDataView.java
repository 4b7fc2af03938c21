/*
 * Shows a section's data as a table inside a titled, scrolling frame. The section's data model
 * backs the table directly, so its rows and columns come from that model.
 */
package GalbeTor.mike.bss.eif.view;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.data.EifDataModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Представление таблицы (раздел TableData)
 */
public class TableDataView extends JPanel {

    /**
     * Заголовок рамки таблицы
     */
    private static final String EIF_TABLE = "Eif table";

    /**
     * Конструктор
     * @param sec раздел
     */
    public TableDataView(final Section sec) {
        setLayout(new BorderLayout());

        EifDataModel data = sec.getData();

        // The data must implement TableModel, or the cast throws ClassCastException. The scroll
        // pane also shows the table's column header.
        JTable table = new JTable((TableModel) data);
        JScrollPane pane = new JScrollPane(table);
        pane.setBorder(BorderFactory.createTitledBorder(EIF_TABLE));

        add(pane, BorderLayout.CENTER);
    }
}
