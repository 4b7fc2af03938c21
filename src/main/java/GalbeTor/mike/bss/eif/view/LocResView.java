/*
 * Shows a section's data as a plain list inside a titled, scrolling frame. The section's data
 * model is used directly, so the view reflects that model rather than a copy.
 */
package GalbeTor.mike.bss.eif.view;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.data.EifDataModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * Представление списка (раздел LocRes)
 */
public class LocResView extends JPanel {

    /**
     * Заголовок рамки списка
     */
    private static final String EIF_LIST = "Eif list";

    /**
     * Конструктор
     * @param sec раздел
     */
    public LocResView(final Section sec) {
        setLayout(new BorderLayout());

        EifDataModel data = sec.getData();

        // The data must implement ListModel or this cast throws. Each element is shown through the
        // default renderer, using its toString text.
        JList list = new JList((ListModel) data);
        list.setBorder(BorderFactory.createEtchedBorder());
        JScrollPane pane = new JScrollPane(list);
        pane.setBorder(BorderFactory.createTitledBorder(EIF_LIST));

        add(pane, BorderLayout.CENTER);
    }
}
