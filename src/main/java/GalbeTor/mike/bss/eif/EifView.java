/*
 * Swing window that shows a parsed eif file with one tab per section, each tab holding a
 * SectionView titled with the section's Name.
 */
package GalbeTor.mike.bss.eif;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class EifView extends JFrame {
    private JTabbedPane tab;
    
    /**
     * Builds the empty tabbed frame and makes it visible at once; closing it exits the whole
     * program.
     */
    public EifView() {
        super();
        setTitle("Eif viewer");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(800, 600);
        
        tab = new JTabbedPane();
        add(tab);
        
        setVisible(true);
    }
    
    public EifView(GalbeTor_2 eif) {
        this();
        
        displayEif(eif);
    }
  
    /**
     * 
     * @param eif Eif object to display on a view
     */
    public final void displayEif(GalbeTor_2 eif) {
        ArrayList<Section> sections = eif.getSections();
        
        for(Section sec: sections) {
            tab.add(new SectionView(sec)); 
            // The tab just added is the last one, so its index is the tab count minus one.
            tab.setTitleAt(tab.getTabCount() - 1, 
                    sec.getSectionInfo().getName()); 
        }
    }
}
