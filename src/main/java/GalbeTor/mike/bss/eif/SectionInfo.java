/*
 * Header attributes of one eif section plus the chain of object names it inherits from. Parsing
 * fills it through setters, some of which reject bad text with IOException; a fresh instance holds
 * no values, with ObjectType at -1. The parents list begins with the section's own ObjectName, and
 * each parent object added later is appended with a flag telling whether its file was found;
 * isInParents searches this list.
 */
package GalbeTor.mike.bss.eif;

import java.io.IOException;
import java.util.ArrayList;

public class SectionInfo {
    private String name = null;
    private Section.EifType type = null;
    private String version = null;
    private int objectType = -1;    // -1 until set
    private String objectName = null;
    private String tableName = null;
    private String parentObject = null;
    private String rootNode = null;
    private String sectionID = null;
    /**
     * Index 0 is this section's own entry; added parents follow in the order they were loaded.
     */
    private ArrayList<ParentInfo> parents = new ArrayList<ParentInfo>();
    
    public SectionInfo() {
        // Until ObjectName is set, this entry's name is null.
        parents.add(new ParentInfo()); // имя задается в setObjectName
    }
    
    // setters&getters
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public void setType(String value) throws IOException {
        try {
            this.type = Section.EifType.valueOf(value);
        } catch (IllegalArgumentException e) {
            throw new IOException("Illegal eif type", e);
        }
    }
    
    public Section.EifType getType() {
        return type;
    }
    
    public void setVersion(String value) throws IOException {
        // Only version "100" is accepted; any other text, including the empty value Section.add
        // passes for a bare key, throws.
        if (!value.equals("100"))
            throw new IOException("Illegal eif version");
        this.version = value;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setObjectType(String value) throws IOException {
        try {
            // Empty or non-numeric text, e.g. "" from a key with no value, makes parseInt fail and
            // is reported as IOException.
            this.objectType = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IOException("Illegal eif object type", e);
        }
    }
    
    public String getObjectTypeStr() {
        // Gives "-1" when ObjectType was never set.
        return Integer.toString(objectType);
    }
    
    public int getObjectType() {
        return objectType;
    }
    
    public void setObjectName(String objectName) {
        this.objectName = objectName;
        parents.get(0).setName(objectName); // инициализация корневым именем
    }
    
    public String getObjectName() {
        return objectName;
    }
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public String getTableName() {
        return tableName;
    }
    
    public void setParentObject(String parentObject) {
        this.parentObject = parentObject;
    }
    
    public String getParentObject() {
        return parentObject;
    }
    
    public void setRootNode(String rootNode) {
        this.rootNode = rootNode;
    }
    
    public String getRootNode() {
        return rootNode;
    }
    
    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }
    
    public String getSectionID() {
        return sectionID;
    }
    
    // clone contents
    public void clone(SectionInfo clone) {
        // Copies from this object into the argument, not the other way round.
        clone.name = this.name;
        // Assigned directly, so the target's first parents entry keeps its old name instead of
        // following the copied ObjectName as setObjectName would make it.
        clone.objectName = this.objectName;
        clone.objectType = this.objectType;
        clone.parentObject = this.parentObject;
        clone.rootNode = this.rootNode;
        clone.sectionID = this.sectionID;
        clone.tableName = this.tableName;
        clone.type = this.type;
        clone.version = this.version;
        
        // parents не копируются
    }
    
    // add file name to parent files list
    public void addParentInfo(String name, boolean found) {
        // Appended after the own entry; Section.addParentInfo uses the resulting size minus one as
        // the tree's parent level.
        parents.add(new ParentInfo(name, found));
    }
    
    // массив parents содержит основной objectName первым элементом
    public ArrayList<ParentInfo> getParents() {
        return parents;
    }
    
    // проверка по имени, принадлежит ли этой секции
    public boolean isInParents(String name) {
        // GalbeTor_2.scan uses this on a section read from a parent file: a match on its
        // ObjectName sends that section's data lines into the child section.
        for(ParentInfo pi: parents)
            if (pi.getName().equals(name))
                return true;
        
        return false;
    }
    
    
    /**
     * Inner class, so each instance is tied to its SectionInfo; found records whether a parent's
     * .eif file existed next to the loaded file.
     */
    public class ParentInfo {
        private String name;
        private boolean found;
        
        public ParentInfo() {
            found = true;
        }
        
        public ParentInfo(String name, boolean found) {
            this.name = name;
            this.found = found;
        }
        
        public boolean isFound() {
            return found;
        }
        
        public void setFound(boolean value) {
            found = value;
        }
        
        public String getName() {
            return name;
        }
        
        public void setName(String value) {
            name = value;
        }
        
        /**
         * E.g. name "Base" with found false gives "Base - not found".
         */
        public String getCaption() {
            if (found)
                return name; // tip name
            else
                return name + " - not found"; // tip explanation
        }
    }
}
