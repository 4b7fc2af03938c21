/*
 * Parses and writes a table section: a [FIELDS] block of column names followed by a [RECORDS]
 * block of rows such as "<a|b|c>". add takes one line at a time and switches mode on header lines,
 * so fields must come before records. checkStructure confirms both blocks were seen, and save
 * writes the same layout back. Storage and row handling come from DefaultTableModel.
 */
package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.DefaultTableModel;

public class EifDataTable extends DefaultTableModel implements EifDataModel {
    private Pattern indent = Pattern.compile ("^ +");
    private boolean isFields = false;
    private boolean isRecords = false;

    @Override
    public void add(String str) throws IOException {
        // A header must start after exactly one character and have nothing else on the line once
        // trimmed.
        if ((str.indexOf("[FIELDS]") == 1) && (str.trim().equals("[FIELDS]"))) {
            isFields = true;
        }
        else if ((str.indexOf("[RECORDS]") == 1) && (str.trim().equals("[RECORDS]"))) {
            isRecords = true;
            isFields = false;
        }
        else if (isFields) {
            Matcher m = indent.matcher(str);
            if (!m.find()) throw new IOException("Invalid data fields section");
            else if (m.group().length() < 2 ) throw new IOException("Invalid data fields level");
            else addColumn(str.trim());
        }
        else if (isRecords) {
            // Records that come before any field are rejected; lines before either header are
            // ignored.
            if (getColumnCount() == 0) throw new IOException("Invalid data fields section. Fields not found");
            str = str.trim();
            if (!str.startsWith("<")) throw new IOException("Invalid data fields section. Unvalid start symbol");
            if (!str.endsWith(">")) throw new IOException("Invalid data fields section. Unvalid end symbol");
            // Example: "  <1|abc|>" becomes the fields 1, abc and an empty third field.
            str = str.substring(1, str.length()-1);
            // Trailing empty fields are kept, and addRow pads or cuts rows to the column count.
            // Field values cannot contain '|'.
            addRow(str.split("\\|", -1));
        }
    }

    @Override
    public void checkStructure() throws IOException {
        if ((getColumnCount() == 0) || !isRecords) throw new IOException("Invalid table structure");
    }

    public String serializeRow(List rowCortege) {
        StringBuilder row = new StringBuilder();
        row.append ("  <");
        for (String fieldValue: (List<String>) rowCortege) {
            row.append(fieldValue).append('|');
        }
        // deleteCharAt drops the separator after the last value, so the row 1,abc serializes as "
        // <1|abc>".
        row.deleteCharAt(row.length()-1);
        row.append(">");
        return row.toString();
    }

    @Override
    public void save(Cp1251OutputStream writer) throws IOException {
        writer.write(" [FIELDS]");
        writer.newLine();
        for (int i = 0; i < getColumnCount(); i++) {
            writer.write("  " + getColumnName(i));
            writer.newLine();
        }
        writer.write(" [RECORDS]");
        writer.newLine();
        for (List rowCortege: (Vector<List>) getDataVector()) {
            writer.write(serializeRow(rowCortege));
            writer.newLine();
        }
    }

    @Override
    public boolean isEmpty() {
        return getRowCount() == 0;
    }
}
