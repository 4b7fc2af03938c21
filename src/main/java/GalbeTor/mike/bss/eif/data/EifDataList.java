/*
 * Parses and writes a localized-resource section: a [LANGUAGES] block of language names, then a
 * [STRINGS] block of named entries, each holding language = value lines. add takes one line at a
 * time and switches mode on header lines, so languages must be read before strings. save writes
 * the same layout back, and checkStructure confirms both blocks were seen. The elements are
 * EifListElement entries, and isEmpty comes from DefaultListModel.
 */
package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;

public class EifDataList extends DefaultListModel implements EifDataModel {
    private Pattern indent = Pattern.compile ("^ +");
    private boolean isLanguages = false;
    private boolean isStrings = false;
    private ArrayList<String> languages = new ArrayList<String>();
    private EifListElement currentElement;

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages;
    }

    public void add(String str) throws IOException {
        // A header is recognized only when exactly one character precedes the bracket, as in "
        // [LANGUAGES]".
        if (str.indexOf("[LANGUAGES]") == 1) {
            isLanguages = true;
        }
        else if (str.indexOf("[STRINGS]") == 1) {
            isStrings = true;
            isLanguages = false;
        }
        else if (isLanguages) {
            Matcher m = indent.matcher(str);
            if (!m.find()) throw new IOException("Invalid data languages section");
            else if (m.group().length() < 2 ) throw new IOException("Invalid data languages level");
            else languages.add(str.trim());
        }
        else if (isStrings) {
            // Example: "  Caption:" starts an entry named Caption. A following "   EN = Hello"
            // then adds the value Hello for EN, provided EN was listed under [LANGUAGES].
            if (languages.size() == 0) throw new IOException("Invalid data strings section. Languages not found");
            Matcher m = indent.matcher(str);
            if (!m.find()) throw new IOException("Invalid data strings section. Invalid string");
            else if (m.group().length() < 2 ) throw new IOException("Invalid data strings level. Invalid name");
            str = str.trim();
            if (str.endsWith(":")){
                currentElement = new EifListElement(str.substring(0, str.length() - 1));
                addElement(currentElement);
            }
            else {
                // Value lines need at least three leading spaces, so a two-space line without the
                // trailing colon is rejected.
                if (m.group().length() < 3 ) throw new IOException("Invalid data strings level. Invalid value");
                int divider = str.indexOf('=');
                if (divider == -1) throw new IOException("Invalid data strings. Invalid string");
                String lang = str.substring(0, divider).trim();
                if (languages.indexOf(lang) == -1) throw new IOException("Invalid data strings. Unknown language");
                String val = str.substring(divider + 1).trim();
                if (currentElement == null) throw new IOException("Invalid data strings. Value without name");
                currentElement.add(lang, val);
            }
        }
    }

    @Override
    public void checkStructure() throws IOException {
        // A [STRINGS] header with no entries still passes; only a missing language list or a
        // missing header fails.
        if (languages.isEmpty() || !isStrings) throw new IOException("Invalid list structure");
    }

    /**
     * The indents match what add requires: one space before headers and two before names.
     */
    public void save(Cp1251OutputStream writer) throws IOException {
        writer.write(" [LANGUAGES]");
        writer.newLine();
        for (String lang: languages) {
            writer.write("  " + lang);
            writer.newLine();
        }
        writer.write(" [STRINGS]");
        writer.newLine();
        Enumeration e = this.elements();
        while (e.hasMoreElements()) {
            EifListElement item = (EifListElement) e.nextElement();
            item.save(writer);
        }
    }
}
