/*
 * Swing panel for one section: a titled header grid at the top with the file path and the
 * section's header attributes, and in the center a view picked by the kind of data model the
 * section holds. Tree data gets a view chosen by ObjectType, list data a localized-resource view
 * and table data a table view. getColorByIndex maps a level index to one of eight fixed colors.
 */
package GalbeTor.mike.bss.eif;

import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.dataobject.StoredProcDataObject;
import GalbeTor.mike.bss.eif.dataobject.ViewDataObject;
import GalbeTor.mike.bss.eif.view.DBViewView;
import GalbeTor.mike.bss.eif.view.DSPTreeView;
import GalbeTor.mike.bss.eif.view.LocResView;
import GalbeTor.mike.bss.eif.view.StoredProcView;
import GalbeTor.mike.bss.eif.view.TableDataView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

public class SectionView extends JPanel {
    private static final String EIF_HEADER = "Eif header";
    
    // Colors
    private static final Color clrLevel0  = new Color(0, 0, 0);        // черный
    private static final Color clrLevel1  = new Color(0, 0, 255);      // синий
    private static final Color clrLevel2  = new Color(0, 128, 0);      // темно-зеленый
    private static final Color clrLevel3  = new Color(128, 0, 0);      // темно-красный
    private static final Color clrLevel4  = new Color(255, 128, 64);   // оранжевый
    private static final Color clrLevel5  = new Color(128, 0, 128);    // фиолетовый
    private static final Color clrLevel6  = Color.GRAY;                 // серый
    private static final Color clrLevel7  = Color.RED;                 // красный
    
    public SectionView(Section sec) {
        setLayout(new BorderLayout());
        
        // Заголовок
        JPanel eifHeader = new JPanel();
        eifHeader.setBorder(BorderFactory.createTitledBorder(EIF_HEADER));
        // GridLayout with a non-zero row count ignores the column count: the 9 labels of a
        // DSPStructure section fill 2 columns of 5, while the 5 labels of the other types form a
        // single column.
        GridLayout layout = new GridLayout(5, 2, 10, 0);
        eifHeader.setLayout(layout);
        
        // The first cell shows the path the owning eif was loaded from.
        eifHeader.add(new JLabel(sec.getOwner().getFilePath()));
        
        eifHeader.add(new JLabel("Name: " + sec.getSectionInfo().getName()));
        // Type is not null for sections added by the parser, since checkStructure rejects a
        // missing Type before addSection.
        eifHeader.add(new JLabel("Type: " + 
            sec.getSectionInfo().getType().toString()));
        eifHeader.add(new JLabel("Version: " + 
            sec.getSectionInfo().getVersion()));
        
        // для разных типов данных разные заголовки
        switch(sec.getSectionInfo().getType()) {
            case DSPStructure:
                eifHeader.add(new JLabel("ObjectType: " + 
                    sec.getSectionInfo().getObjectTypeStr()));
                eifHeader.add(new JLabel("ObjectName: " + 
                    sec.getSectionInfo().getObjectName()));
                eifHeader.add(new JLabel("TableName: " + 
                    sec.getSectionInfo().getTableName()));
                eifHeader.add(new JLabel("ParentObject: " + 
                    sec.getSectionInfo().getParentObject()));
                eifHeader.add(new JLabel("RootNode: " + 
                    sec.getSectionInfo().getRootNode()));
            break;
            case LocalizedResource:
                eifHeader.add(new JLabel("SectionID: " + 
                    sec.getSectionInfo().getSectionID()));
            break;
            case TableData:
                eifHeader.add(new JLabel("TableName: " + 
                    sec.getSectionInfo().getTableName()));
            break;
        }
        
        // The header sits at NORTH and the data view fills the rest through CENTER.
        add(eifHeader, BorderLayout.NORTH);
        
        // Основная вьюшка
        JPanel paMain = new JPanel(new BorderLayout());
        
        JComponent view = null;
        EifDataModel data = sec.getData();
        
        // The view is chosen by which Swing model interface the data implements, with TreeModel
        // tested first.
        if (data instanceof TreeModel) {
            // ObjectType 72 and 73 get dedicated view and stored procedure views built on data
            // objects; every other value falls back to the generic tree view.
            switch(sec.getSectionInfo().getObjectType()) {
                case 72:    // view
                    view = new DBViewView(new ViewDataObject(sec));
                break;
                case 73:    // stored proc
                    view = new StoredProcView(new StoredProcDataObject(sec));
                break;
                default:
                    view = new DSPTreeView(sec);
            }
            
        } else if (data instanceof ListModel) {
            view = new LocResView(sec);
        } else if (data instanceof TableModel) {
            view = new TableDataView(sec);
        }
        
        paMain.add(view, BorderLayout.CENTER);
        
        add(paMain, BorderLayout.CENTER);
    }
    // по индексу возвращает цвет уровня,
    // для индексов вне 0..6 возвращается красный
    public static Color getColorByIndex(int ind) {
        // Example: index 3 gives dark red (128, 0, 0), while 7 or -1 gives Color.RED.
        switch(ind) {
            case 0: return clrLevel0;
            case 1: return clrLevel1;
            case 2: return clrLevel2;
            case 3: return clrLevel3;
            case 4: return clrLevel4;
            case 5: return clrLevel5;
            case 6: return clrLevel6;
            
            default: return clrLevel7;
        }
    }
}
