/*
 * Parses and writes a tree section: a [REMARKS] block holding one remark line, then a [TREE] block
 * where each two leading spaces mean one level deeper. add keeps a cursor, currentNode, on the
 * last node added. It moves the cursor up or down by comparing each line's level with the
 * cursor's, so lines must arrive in file order. Repeated names under the same parent merge into
 * one node. save writes the remark, then hands the nodes to the root.
 */
package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultTreeModel;

public class EifDataTree extends DefaultTreeModel implements EifTreeDataModel{

    private Pattern indent = Pattern.compile ("^ +");
    /**
     * remarkSet records that the remarks block has ended; isRemark and isTree record which block
     * is being read.
     */
    private boolean remarkSet = false;
    private boolean isRemark = false;
    private boolean isTree = false;
    /**
     * parentLevel is passed to every node created while parsing.
     */
    private int parentLevel;
    private EifTreeNode currentNode;

    /**
     * setParentLevel also points currentNode at the root, which add relies on.
     */
    public EifDataTree(String rootName) {
        super(new EifTreeNode(rootName));
        setParentLevel(0);
    }

    /**
     * This constructor leaves currentNode unset, so setParentLevel must be called before add.
     */
    public EifDataTree(EifTreeNode root) {
        super(root);
    }

    /**
     * Example: a four-space indent gives level 2; three spaces throw.
     */
    private int getLevel(String str) throws IOException {
        int offset = str.length();
        if (offset % 2 != 0) throw new IOException("Invalid data tree section. Invalid string level");
        return offset / 2;
    }

    public void add(String str) throws IOException {
        if (str.indexOf("[REMARKS]") == 1) {
            isRemark = true;
        }
        else if (str.indexOf("[TREE]") == 1) {
            if (isRemark) {
                isRemark = false;
                remarkSet = true;
            }
            isTree = true;
        }
        else if (isRemark) {
            isRemark = false;
            remarkSet = true;
            Matcher m = indent.matcher(str);
            if (!m.find()) throw new IOException("Invalid data remark section");
            else if (m.group().length() < 2 ) throw new IOException("Invalid data remark level");
            else currentNode.setValue(str.substring(2));
        }
        else if (isTree) {
            Matcher m = indent.matcher(str);
            if (!m.find()) {
                // A tree line with no indent is skipped only while the current node's value type
                // is BINARY; otherwise it is an error.
                if (currentNode.getValueType() == EifValue.EifValueType.BINARY) return;
                throw new IOException("Invalid data tree section. Invalid tree string");
            }
            int level = getLevel(m.group());
            // A line may go at most one level deeper than the current node; any shallower level is
            // allowed.
            int leveldif = level - currentNode.getLevel();
            if (leveldif > 1) throw new IOException("Invalid data tree section. Invalid node level");
            EifTreeNode node = new EifTreeNode(str.substring(m.end()), parentLevel);
            // This must run before addNode, so that the cursor sits on the new node's parent.
            setParentNode(level, leveldif);
            addNode(node);
        }
        else if (remarkSet) {
            throw new IOException("Invalid data section");
        }
    }

    /**
     * If the parent already has a child of the same name, the cursor moves into that child
     * instead, so children under repeated names merge.
     */
    private void addNode(EifTreeNode node) {
        int nodeIndx =  currentNode.containsByName(node);
        if (nodeIndx != -1) currentNode = (EifTreeNode) currentNode.getChildAt(nodeIndx);
        else {
            currentNode.add(node);
            currentNode = node;
        }
    }

    /**
     * Example: with the cursor at level 3 and a level-1 line, the loop climbs while the parent's
     * level is 1 or more and stops on the level-1 node. One more step then lands on the root. A
     * leveldif of 0 steps to the parent; a leveldif of 1 keeps the cursor as the parent.
     */
    private void setParentNode(int level, int leveldif) {
        if (leveldif < 0) {
            while (((EifTreeNode)currentNode.getParent()).getLevel() >= level) {
                currentNode = (EifTreeNode)currentNode.getParent();
            }
            currentNode = (EifTreeNode)currentNode.getParent();
        }
        else if (leveldif == 0) {
            currentNode = (EifTreeNode)currentNode.getParent();
        }
    }

    @Override
    public void checkStructure() throws IOException {
        // Both blocks must have appeared; [TREE] straight after [REMARKS] counts as remarks seen.
        if (!remarkSet || !isTree) throw new IOException("Invalid tree structure");
    }

    public void save(Cp1251OutputStream writer) throws IOException {
        // The remark, kept as the root's value, is written when there is one; the reader accepts
        // [TREE] straight after [REMARKS].
        writer.write(" [REMARKS]");
        writer.newLine();
        if (((EifTreeNode)getRoot()).getValue() != null) {
            writer.write("  " + ((EifTreeNode)getRoot()).getValue());
            writer.newLine();
        }
        writer.write(" [TREE]");
        writer.newLine();
        ((EifTreeNode)getRoot()).save(writer, 0);
    }

    @Override
    public boolean isEmpty() {
        // Empty means the root has no children; a remark alone does not count.
        return ((EifTreeNode)getRoot()).isLeaf();
    }

    /**
     * Resets the cursor to the root as well as storing the level.
     */
    public final void setParentLevel(int level) {
        parentLevel = level;
        currentNode = (EifTreeNode) getRoot();
    }
}
