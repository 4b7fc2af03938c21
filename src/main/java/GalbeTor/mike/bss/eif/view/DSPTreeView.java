/*
 * Shows a section's tree beside a list of its parent captions in a split pane. Both renderers take
 * their colours from SectionView.getColorByIndex: a tree node uses its parent level and a list row
 * uses its index. So nodes whose parent level is n match the colour of parent row n.
 */
package GalbeTor.mike.bss.eif.view;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.SectionInfo;
import GalbeTor.mike.bss.eif.SectionView;
import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.data.EifTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Представление дерева (раздел DSPTree)
 */
public class DSPTreeView extends JPanel {

    /**
     * Конструктор
     *
     * @param sec раздел
     */
    public DSPTreeView(final Section sec) {
        setLayout(new BorderLayout());

        EifDataModel data = sec.getData();

        // The section's data must implement TreeModel, and its nodes must be EifTreeNode, because
        // the renderer casts them.
        JTree tree = new JTree((TreeModel) data);
        tree.setCellRenderer(new EifTreeCellRenderer());
        tree.setBorder(BorderFactory.createEtchedBorder());
        JScrollPane spaneTree = new JScrollPane(tree);
        spaneTree.setBorder(BorderFactory.createEmptyBorder());

        DefaultListModel<Object> parentListModel = new DefaultListModel<Object>();
        // Captions are added in iteration order, and that order fixes each row's index and so its
        // colour.
        Iterator<SectionInfo.ParentInfo> eifParents = sec.getSectionInfo().getParents().iterator();
        while (eifParents.hasNext()) {
            parentListModel.addElement(eifParents.next().getCaption());
        }
        JList<Object> parentList = new JList<Object>(parentListModel);
        parentList.setCellRenderer(new EifParentListCellRenderer());
        parentList.setBorder(BorderFactory.createEtchedBorder());
        JScrollPane spaneList = new JScrollPane(parentList);
        spaneList.setBorder(BorderFactory.createEmptyBorder());

        // Tree on the left, parent list on the right.
        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, spaneTree, spaneList);
        splitPane.setOpaque(true);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(2);
        splitPane.setContinuousLayout(true);

        // Equal minimum sizes keep both sides from being dragged shut. The 500-pixel preferred
        // width gives the tree most of the initial space.
        Dimension minSize = new Dimension(150, 150);
        spaneTree.setMinimumSize(minSize);
        spaneTree.setPreferredSize(new Dimension(500, 100));
        spaneList.setMinimumSize(minSize);

        add(splitPane, BorderLayout.CENTER);
    }

    private class EifTreeCellRenderer extends DefaultTreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pIsSelected, boolean pIsExpanded,
                                                      boolean pIsLeaf, int pRow, boolean pHasFocus) {

            EifTreeNode node = (EifTreeNode) pValue;

            // The default rendering runs first, so the colours set below replace its defaults.
            super.getTreeCellRendererComponent(pTree, pValue, pIsSelected, pIsExpanded, pIsLeaf, pRow, pHasFocus);

            EifTreeNode.NodeObject userObject = (EifTreeNode.NodeObject) node.getUserObject();

            // A selected node shows white text on its level colour. Otherwise the text itself
            // takes the level colour.
            if (pIsSelected) {
                setForeground(Color.WHITE);
                setBackgroundSelectionColor(SectionView.getColorByIndex(userObject.getParentLevel()));
            } else {
                setForeground(SectionView.getColorByIndex(userObject.getParentLevel()));
            }

            return this;
        }
    }

    private class EifParentListCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // Called first so the colours below override the defaults it sets for selection.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The row index acts as the parent level, matching the colours used in the tree.
            if (isSelected) {
                setForeground(Color.WHITE);
                setBackground(SectionView.getColorByIndex(index));
            } else {
                setForeground(SectionView.getColorByIndex(index));
            }

            return this;
        }
    }
}
