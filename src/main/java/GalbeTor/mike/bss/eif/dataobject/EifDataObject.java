package GalbeTor.mike.bss.eif.dataobject;

import GalbeTor.mike.bss.eif.Section;

/**
 * К-л прикладного объекта репозитория
 */
public class EifDataObject {

    private Section sec;

    /**
     * Конструктор
     * @param sec раздел
     */
    public EifDataObject(final Section sec) {
        this.sec = sec;
    }

    /**
     * The object name comes from the section's info, not from the data tree.
     */
    public String getName() {
        return sec.getSectionInfo().getObjectName();
    }
}
