/*
 * Collects the nodes of the new tree that have no counterpart in the old one into a fresh "diff"
 * tree; removals from the old tree are not reported. compareNodes walks both trees in step from
 * their roots and descends only into matching children that are not leaves. For each unmatched
 * child, findParent rebuilds its ancestor chain in the result tree and leaves the chain's last
 * node in currentParent. A clone of the child is then added there.
 */
package GalbeTor.mike.bss.eif.compare;

import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.data.EifDataTree;
import GalbeTor.mike.bss.eif.data.EifTreeNode;

import javax.swing.tree.TreeNode;

public class TreeComparer implements EifComparable {
    private EifDataTree resultTree = new EifDataTree("diff");
    private EifDataTree oldTree;
    private EifDataTree newTree;
    private EifTreeNode currentParent = (EifTreeNode) resultTree.getRoot();
    
    private void findParent(EifTreeNode node) {
        TreeNode[] nodes = node.getPath();
        currentParent = (EifTreeNode) resultTree.getRoot();
        // A path of length 2 means the node sits directly under the new root, so it goes straight
        // under the result root.
        if (nodes.length == 2) return;
        for (int i=1; i<nodes.length-1; i++) {
            // Ancestors run from index 1 up to the node's parent. Existing result nodes are reused
            // and missing ones are created with the name only, so unmatched siblings share one
            // chain.
            int indx = currentParent.contains((EifTreeNode) nodes[i]);
            if (indx == -1) {
                EifTreeNode tempNode = new EifTreeNode(((EifTreeNode) nodes[i]).getName());
                currentParent.add(tempNode);
                currentParent = tempNode;
            } else currentParent = (EifTreeNode) currentParent.getChildAt(indx);
        }
    }
    
    private void compareNodes(EifTreeNode oldNode, EifTreeNode newNode) {
        for (int i=0; i<newNode.getChildCount(); i++) {
            EifTreeNode diffNode = (EifTreeNode) newNode.getChildAt(i);
            // A matched leaf counts as unchanged; a matched inner node is compared child by child.
            int indx = oldNode.contains(diffNode);
            if (indx == -1) {
                findParent(diffNode);
                currentParent.add(diffNode.clone());
            } else if (!diffNode.isLeaf()) compareNodes((EifTreeNode) oldNode.getChildAt(indx), diffNode);
        }
    }

    public EifDataModel compare(EifDataModel source1, EifDataModel source2) {
        oldTree = (EifDataTree) source1;
        newTree = (EifDataTree) source2;
        compareNodes((EifTreeNode) oldTree.getRoot(), (EifTreeNode) newTree.getRoot());
        return resultTree;
    }
}
