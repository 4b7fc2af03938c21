/*
 * One named localized-resource entry with an ordered list of language/value pairs. Entries are
 * equal when their names are equal, and pairs when their languages are equal, so list lookups and
 * getDiffFrom match by key. save writes the entry in the layout EifDataList.add reads back.
 */
package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class EifListElement {
    private String name;
    private ArrayList<ConstValue> values = new ArrayList<>();

    public EifListElement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Values are ignored, so two entries with the same name but different texts are equal;
     * LocResComparer relies on this to pair them.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = obj instanceof EifListElement;
        if (res) res = ((EifListElement) obj).name.equals(this.name);
        return res;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 59 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

    public void add(String lang, String value) {
        values.add(new ConstValue (lang, value));
    }

    /**
     * The reader trims values, so leading and trailing spaces in a value are lost on a round trip.
     */
    public void save(Cp1251OutputStream writer) throws IOException {
        writer.write("  " + name + ":");
        writer.newLine();
        for (ConstValue item: values) {
            StringBuilder builder = new StringBuilder();
            builder.append("   ");
            builder.append(item.lang);
            builder.append(" = ");
            // Each value is decoded again from its cp1251 bytes before writing. An unsupported
            // charset name would surface as UnsupportedEncodingException, which save passes on as
            // an IOException.
            builder.append(new String (item.value.getBytes("cp1251"), "cp1251"));
            writer.write(builder.toString());
            writer.newLine();
        }
    }

    /**
     * Returns the pairs of this entry that source lacks or holds with another value, or null when
     * the names differ or nothing changed. Example: EN=Hi, DE=Hallo compared with source EN=Hello
     * gives both pairs. Compared with EN=Hi, DE=Hallo, FR=Salut it gives null, since languages
     * found only in source are ignored.
     */
    public EifListElement getDiffFrom(EifListElement source) {
        if (!this.name.equals(source.name)) return null;
        EifListElement result = new EifListElement(this.name);
        for (ConstValue val: values) {
            if (!source.values.contains(val)) result.add(val.lang, val.value);
            else {
                ConstValue item = source.values.get(source.values.indexOf(val));
                if (!item.value.equals(val.value)) result.add(val.lang, val.value);
            }
        }
        if (result.values.isEmpty()) return null;
        return result;
    }

    /**
     * Matching by language only means indexOf finds the same-language pair whatever its value.
     */
    private class ConstValue {
        private String lang;
        private String value;
        public ConstValue(String lang, String value) {
            this.lang = lang;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ConstValue && ((ConstValue) obj).lang.equals(this.lang);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 53 * hash + (this.lang != null ? this.lang.hashCode() : 0);
            return hash;
        }
    }
}
