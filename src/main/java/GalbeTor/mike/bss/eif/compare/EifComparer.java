/*
 * Checks that two EIF sources, each with one section, describe the same object, picks a comparer
 * by section type, and appends any non-empty difference to result as a new section. All of this
 * happens in the constructor. The header checks run first, then a single compare call treats the
 * first source as old data and the second as new. Any mismatch throws IOException before result is
 * touched. Section types other than the three handled leave result unchanged.
 */
package GalbeTor.mike.bss.eif.compare;

import GalbeTor.mike.bss.eif.GalbeTor_2;
import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.SectionInfo;
import GalbeTor.mike.bss.eif.data.EifDataModel;

import java.io.IOException;

public class EifComparer {
    private SectionInfo defaultInfo = new SectionInfo();
    
    public EifComparer(GalbeTor_2 source1, GalbeTor_2 source2, GalbeTor_2 result) throws IOException {
        // Only the first section of each source is read, so a source with more than one is
        // rejected up front.
        if (source1.getSections().size() > 1 || source2.getSections().size() > 1) throw new IOException("Too many sections in eif");
        Section sec1 = source1.getSections().get(0);
        Section sec2 = source2.getSections().get(0);
        if (sec1.getSectionInfo().getType() != sec2.getSectionInfo().getType()) throw new IOException("Different eif types");
        if (sec1.getSectionInfo().getType() == Section.EifType.LocalizedResource) {
            if (!sec1.getSectionInfo().getSectionID().equals(sec2.getSectionInfo().getSectionID())) throw new IOException("Different section IDs");
        } else {
            if (sec1.getSectionInfo().getObjectType() != sec2.getSectionInfo().getObjectType()) throw new IOException("Different object types");
            // Table data sections may differ in object name; every other type that is not a
            // localized resource must match on it.
            if (sec1.getSectionInfo().getType() != Section.EifType.TableData &&
                    !sec1.getSectionInfo().getObjectName().equals(sec2.getSectionInfo().getObjectName())) throw new IOException("Different  object names");
        }
        // defaultInfo is passed to the first section's info clone and later becomes the header of
        // the result section.
        sec1.getSectionInfo().clone(defaultInfo);
        EifComparable comp = null;
        switch (sec1.getSectionInfo().getType()) {
            case LocalizedResource:
                comp = new LocResComparer();
                break;
            case TableData:
                comp = new TableComparer();
                break;
            case DSPStructure:
                comp = new TreeComparer();
                break;
        }
        if (comp != null) {
            EifDataModel diff = comp.compare(sec1.getData(), sec2.getData());
            // A null or empty difference adds nothing, so result gains a section only when source2
            // has something source1 lacks.
            if (diff != null && !diff.isEmpty()) {
                Section section = new Section(result, defaultInfo);
                section.setData(diff);
                result.addSection(section);
            }
        }

    }
}
