/*
 * Data model contract plus setParentLevel, which EifDataTree uses to reset parsing to its root.
 */
package GalbeTor.mike.bss.eif.data;

public interface EifTreeDataModel extends EifDataModel {
    public void setParentLevel(int level);
}
