/*
 * Orders views and stored procedures so that each object comes after the objects its SQL names,
 * and prints the ordered list to stdout. execute loads the first section of every file, wraps type
 * 72 as ViewDataObject and type 73 as StoredProcDataObject, and skips other types. Each wrapped
 * object is added as an SQLObject holding the SQL for the chosen alias type.
 * SQLObjectList.processList then repeatedly emits objects that reference no other remaining
 * object, writing through addToOut into the shared outStr.
 */
package GalbeTor.mike.bss.cmd;

import GalbeTor.mike.bss.eif.GalbeTor_2;
import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.dataobject.NativeSQL;
import GalbeTor.mike.bss.eif.dataobject.SQLDataObject;
import GalbeTor.mike.bss.eif.dataobject.StoredProcDataObject;
import GalbeTor.mike.bss.eif.dataobject.ViewDataObject;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortCommand implements EifCommand {

    /**
     * Chosen by -db; starts at 0, and isValid rejects it if NativeSQL does not accept it.
     */
    private int aliasType = 0;
    private ArrayList<String> fileNames;
    public static final String DESCR = "command:\tsort\tsort eif objects by usage. Only for stored procedures and views. Return sorted list in StdOut" + "\n" + "args:\t\t[-db=(SyBase,MsSQL,Access,Oracle,DBase,FireBird,Oracle9)]\tone of alias type to get source sql from eif for sorting. If not found or not mentioned - sort by simple sql" + "\n" + "example:\tjava -jar eif_file.jar sort -db=Oracle9 test1.eif test2.eif test3.eif";
    /**
     * Shared by every SQLObjectList level of the recursion, so output from all passes lands in one
     * comma-separated string.
     */
    private StringBuilder outStr = new StringBuilder();

    @Override
    public void execute() {
        try {
            SQLObjectList list = new SQLObjectList();
            for (String fileName : fileNames) {
                GalbeTor_2 eif = new GalbeTor_2(new File(fileName), false);
                Section sec = eif.getSections().get(0);
                SQLDataObject dataObj = null;
                switch (sec.getSectionInfo().getObjectType()) {
                    case 72:
                        dataObj = new ViewDataObject(sec);
                        break;
                    case 73:
                        dataObj = new StoredProcDataObject(sec);
                        break;
                }
                if (dataObj != null) {
                    list.add(new SQLObject(sec.getSectionInfo().getObjectName(), dataObj.getSQLByAliasType(aliasType), sec.getSectionInfo().getObjectType()));
                }
            }

            list.processList();
            System.out.println(outStr.toString());
        } catch (Exception ex) {
            System.err.println(ex);
            System.exit(1);
        }
    }

    private void addToOut(String text) {
        // The comma goes between entries only, e.g. B(73).EIF then A(73).EIF gives
        // B(73).EIF,A(73).EIF.
        if (outStr.length() != 0) {
            outStr.append(',');
        }
        outStr.append(text);
    }

    @Override
    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public void setArguments(ArrayList<String> args) {
        for (String arg : args) {
            if (arg.startsWith("-db")) {
                // Takes the text after the first '='; with no '=' indexOf is -1 and the whole
                // argument is passed. A later -db replaces an earlier one.
                aliasType = NativeSQL.getAliasTypeByName(arg.substring(arg.indexOf('=') + 1));
            }
        }
    }

    @Override
    public boolean isValid() {
        return (NativeSQL.isValidAliasType(aliasType) && !fileNames.isEmpty());
    }

    @Override
    public String getNotValidMsg() {
        // The alias type is checked before the file list, in the same order as isValid.
        if (!NativeSQL.isValidAliasType(aliasType)) {
            return "Invalid alias type";
        } else if (fileNames.isEmpty()) {
            return "Source file not specified";
        } else {
            return "";
        }
    }

    private class SQLObject {

        private String sql;
        private String name;
        private int type;

        SQLObject(String name, String sql, int type) {
            this.name = name;
            this.sql = sql;
            this.type = type;
        }

        @Override
        public String toString() {
            // E.g. name myProc with type 73 gives MYPROC(73).EIF.
            StringBuilder sb = new StringBuilder(name.toUpperCase());
            sb.append('(');
            sb.append(type);
            sb.append(')');
            sb.append(".EIF");
            return sb.toString();
        }
    }

    private class SQLObjectList extends ArrayList<SQLObject> {

        private StringBuilder objNames = new StringBuilder();
        private String baseRe = "";

        @Override
        public boolean add(SQLObject obj) {
            // objNames grows only here, as a pipe-separated list that getRegExp turns into
            // alternatives.
            if (objNames.length() == 0) {
                objNames.append(obj.name);
            } else {
                objNames.append('|');
                objNames.append(obj.name);
            }
            return super.add(obj);
        }

        // Pattern matching the name of any other object in the list
        private Pattern getRegExp(String exceptName) {
            // Built once, on the first call, so every add must come before it. With names A, B, C
            // it is (?<!["'])\b(\QA\E|\QB\E|\QC\E)\b(?!["']): each name is taken literally, and
            // no quote may stand right before or after it.
            if (baseRe.isEmpty()) {
                baseRe = "(?<![\"'])\\b(\\Q" + objNames.toString().replace("|", "\\E|\\Q") + "\\E)\\b(?![\"'])";
            }
            // Removing one whole quoted name leaves an empty alternative, e.g. "(|B|C)", "(A||C)"
            // or "(A|B|)"; the next three replacements drop it.
            String re = baseRe.replaceFirst(Pattern.quote("\\Q" + exceptName + "\\E"), "");
            re = re.replaceFirst("\\|\\|", "\\|");
            re = re.replaceFirst("\\(\\|", "(");
            re = re.replaceFirst("\\|\\)", ")");
            // Case is ignored, so myProc in the SQL matches an object named MYPROC.
            return Pattern.compile(re, Pattern.CASE_INSENSITIVE);
        }

        public void processList() throws Exception {
            // An empty list adds nothing and a single object is emitted as is, ending the
            // recursion.
            if (this.size() == 0) {
                return;
            } else if (this.size() == 1) {
                addToOut(this.get(0).toString());
                return;
            }

            SQLObjectList list = new SQLObjectList();
            for (SQLObject obj : this) {
                // Each object's pattern leaves out its own name, so a self-reference does not hold
                // it back.
                Matcher match = getRegExp(obj.name).matcher(obj.sql);
                if (!match.find()) {
                    addToOut(obj.toString());
                } else {
                    list.add(obj);
                }
            }

            // When no object was emitted in this pass, the rest all reference one another and
            // recursing could not shrink the list.
            if (list.size() == this.size()) {
                throw new Exception("Cycling usage for objects " + objNames.toString());
            }

            // The rest go into a fresh list with its own names and pattern, so only references
            // among them count. E.g. A uses B and B uses nothing: this pass emits B, the next list
            // holds only A and emits it.
            list.processList();

        }
    }
}
