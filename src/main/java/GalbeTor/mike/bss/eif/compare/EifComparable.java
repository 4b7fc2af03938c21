/*
 * Single-method contract: compare two data models and return their difference as a model.
 */
package GalbeTor.mike.bss.eif.compare;

import GalbeTor.mike.bss.eif.data.EifDataModel;

public interface EifComparable {
    public EifDataModel compare(EifDataModel source1, EifDataModel source2);
}
