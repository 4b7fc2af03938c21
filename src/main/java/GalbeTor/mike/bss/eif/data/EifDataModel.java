/*
 * Contract for a parsed section: fed line by line through add, validated by checkStructure,
 * written back by save.
 */
package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;

public interface EifDataModel {
    public void add(String str) throws IOException;
    public void checkStructure() throws IOException;
    public void save(Cp1251OutputStream writer) throws IOException;
    public boolean isEmpty();
}
