/*
 * Lists the entries of the second list that are missing from the first, or that carry new or
 * changed language values. Entries found only in the first list are not reported.
 */
package GalbeTor.mike.bss.eif.compare;

import GalbeTor.mike.bss.eif.data.EifDataList;
import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.data.EifListElement;

import java.util.Enumeration;

public class LocResComparer implements EifComparable {

    @Override
    public EifDataModel compare(EifDataModel source1, EifDataModel source2) {
        EifDataList resList = new EifDataList();
        // This is the same list object as source2's, not a copy.
        resList.setLanguages(((EifDataList) source2).getLanguages());
        Enumeration e = ((EifDataList) source2).elements();
        while (e.hasMoreElements()) {
            EifListElement item = (EifListElement) e.nextElement();
            if (!((EifDataList) source1).contains(item)) resList.addElement(item);
            else {
                // Entries match by name, and getDiffFrom returns null for an unchanged entry, so
                // only the changed languages of shared entries reach the result.
                EifListElement elem = item.getDiffFrom((EifListElement) ((EifDataList) source1).getElementAt(((EifDataList) source1).indexOf(item)));
                if (elem != null) resList.addElement(elem);
            }
        }
        return resList;
    }
}
