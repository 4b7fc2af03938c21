/*
 * Prints an optional message, then the usage text and the DESCR string of each of the four listed
 * commands, all to stderr.
 */
package GalbeTor.mike.bss.cmd;

import java.util.ArrayList;

public class HelpCommand implements EifCommand {

    private String msg;
    private final static String DESCR = "Usage:" + "\n" + "java -jar eif_file.jar command [arguments] file [file... file]";

    public HelpCommand(String msg) {
        this.msg = msg;
    }

    @Override
    public void execute() {
        // An empty message prints nothing, so the usage starts at the top with no blank line
        // before it.
        if (!msg.isEmpty()) {
            System.err.println(msg);
            System.err.println();
        }

        System.err.println(DESCR);
        System.err.println();
        System.err.println(ShowEifCommand.DESCR);
        System.err.println();
        System.err.println(CompareCommand.DESCR);
        System.err.println();
        System.err.println(GetKeyCommand.DESCR);
        System.err.println();
        System.err.println(SortCommand.DESCR);
    }

    @Override
    public void setFileNames(ArrayList<String> fileNames) {
    }

    @Override
    public boolean isValid() {
        // Always valid, since it needs no files or options.
        return true;
    }

    @Override
    public String getNotValidMsg() {
        return "";
    }

    @Override
    public void setArguments(ArrayList<String> args) {
    }
}
