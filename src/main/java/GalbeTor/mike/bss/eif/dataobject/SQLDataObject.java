package GalbeTor.mike.bss.eif.dataobject;

import GalbeTor.mike.bss.eif.Section;
import GalbeTor.mike.bss.eif.data.EifTreeNode;
import GalbeTor.mike.bss.eif.data.EifValue;

import java.util.ArrayList;

public class SQLDataObject extends EifDataObject {

    private final ArrayList<NativeSQL> arrSQL = new ArrayList<NativeSQL>();

    public SQLDataObject(final Section sec) {
        super(sec);
    }

    /**
     * The node itself yields one entry from its own SQL and AliasType children. Then each direct
     * child named "NativeSQL" yields one entry per child. Names are case-sensitive, and a node
     * with no SQL child yields none.
     */
    protected void fillSQLs(EifTreeNode node) {
        addSQL(node);

        for (int i = 0; i < node.getChildCount(); i++) {
            EifTreeNode subNode = (EifTreeNode)node.getChildAt(i);
            EifValue val = ((EifTreeNode.NodeObject)subNode.getUserObject()).getVal();
            if (val.getName().equals("NativeSQL")) {
                for (int k = 0; k < subNode.getChildCount(); k++) {
                    addSQL((EifTreeNode)subNode.getChildAt(k));
                }
            }
        }
    }

    private void addSQL(EifTreeNode node) {
        NativeSQL sql = new NativeSQL();
        for (int i = 0; i < node.getChildCount(); i++) {
            EifTreeNode sqlNode = (EifTreeNode)node.getChildAt(i);
            EifValue val = ((EifTreeNode.NodeObject)sqlNode.getUserObject()).getVal();
            if (val.getName().equals("SQL")) {
                sql.setSQLText(val.getValue().toString());
            } else if (val.getName().equals("AliasType")) {
                // AliasType must be decimal integer text, or NumberFormatException is thrown.
                sql.setAliasType(Integer.parseInt(val.getValue().toString()));
            }
        }
        // Added only when an SQL child gave it text; a node without one, such as a Data node
        // holding only NativeSQL, adds nothing.
        if (sql.getSQLText() != null) arrSQL.add(sql);
    }

    /**
     * Returns the live list.
     */
    public ArrayList<NativeSQL> getArrSQL() {
        return arrSQL;
    }

    /**
     * Returns the corrected SQL of the last entry with the requested alias, else of the last
     * alias 0 entry, else "". A matched entry with empty SQL also falls back to alias 0.
     */
    public String getSQLByAliasType(int aliasType) {
        String result = "";
        String nativeSQL = "";

        for (NativeSQL sql : arrSQL) {
            if (sql.getAliasType() == 0) {
                nativeSQL = sql.getCorrectedSQL();
            } else if (sql.getAliasType() == aliasType) {
                result = sql.getCorrectedSQL();
            }
        }

        if (result.isEmpty()) {
            result = nativeSQL;
        }

        return result;
    }
}
