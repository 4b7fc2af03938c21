/*
 * Holds one SQL text with its database alias code, and maps alias codes to names and back. Code 0,
 * the default, is the plain SQL that SQLDataObject falls back to.
 */
package GalbeTor.mike.bss.eif.dataobject;

public class NativeSQL {

    private int aliasType = 0;
    private String SQLText;

    public String getSQLText() {
        return this.SQLText;
    }

    public void setSQLText(String SQLText) {
        this.SQLText = SQLText;
    }

    /**
     * Drops the first and last character, then turns "#0D#0A" into newlines and "#09" into tabs,
     * so 'a#09b' gives a, tab, b. Text that is unset or shorter than two characters makes this
     * throw.
     */
    public String getCorrectedSQL() {
        String result = this.SQLText.substring(1, this.SQLText.length() - 1);
        result = result.replace("#0D#0A", "\n");
        result = result.replace("#09", "\t");
        return result;
    }

    public int getAliasType() {
        return aliasType;
    }

    public void setAliasType(int aliasType) {
        this.aliasType = aliasType;
    }

    /**
     * Codes outside 1 to 7, including 0 and negatives, all get the "Simple SQL" title.
     */
    public static String getNameByAliasType(int aliasType) {
        String result;
        switch (aliasType) {
        case 1:
            result = "SyBase";
            break;
        case 2:
            result = "MsSQL";
            break;
        case 3:
            result = "Access";
            break;
        case 4:
            result = "Oracle";
            break;
        case 5:
            result = "DBase";
            break;
        case 6:
            result = "FireBird";
            break;
        case 7:
            result = "Oracle9";
            break;
        default:
            result = "Simple SQL";
            break;
        }
        return result;
    }

    /**
     * Case-insensitive inverse of getNameByAliasType for codes 1 to 7. Any other name, "Simple
     * SQL" included, gives -1.
     */
    public static int getAliasTypeByName(String name) {
        int result = -1;
        if (name.equalsIgnoreCase("MsSQL")) {
            result = 2;
        } else if (name.equalsIgnoreCase("Oracle9")) {
            result = 7;
        } else if (name.equalsIgnoreCase("SyBase")) {
            result = 1;
        } else if (name.equalsIgnoreCase("FireBird")) {
            result = 6;
        } else if (name.equalsIgnoreCase("Access")) {
            result = 3;
        } else if (name.equalsIgnoreCase("Oracle")) {
            result = 4;
        } else if (name.equalsIgnoreCase("DBase")) {
            result = 5;
        }
        return result;
    }

    /**
     * Accepts 0 to 7, so the -1 from getAliasTypeByName is rejected.
     */
    public static boolean isValidAliasType(int aliasType) {
        return aliasType >= 0 && aliasType <= 7;
    }
}
