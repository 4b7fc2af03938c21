/*
 * Common contract for commands; implementations read fileNames in isValid, so setFileNames must
 * come first.
 */
package GalbeTor.mike.bss.cmd;

import java.util.ArrayList;

public interface EifCommand {

    public void execute();

    public void setFileNames(ArrayList<String> fileNames);

    public void setArguments(ArrayList<String> args);

    public boolean isValid();

    public String getNotValidMsg();
}
