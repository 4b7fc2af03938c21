/*
 * Opens each named eif file in turn and shows it in one shared EifView, passing the -p flag as the
 * second constructor argument of GalbeTor_2.
 */
package GalbeTor.mike.bss.cmd;

import GalbeTor.mike.bss.eif.GalbeTor_2;
import GalbeTor.mike.bss.eif.EifView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ShowEifCommand implements EifCommand {

    private ArrayList<String> fileNames;
    private boolean needParent = false;
    public static final String DESCR = "command:\tshow\t- visualize eif files" + "\n" + "args:\t\t[-p]\t- add parent eif structures (only for DSPStructures)" + "\n" + "example:\tjava -jar eif_file.jar show -p test.eif [test1.eif...]";

    @Override
    public void execute() {
        EifView view = new EifView();
        for (int i = 0; i < fileNames.size(); i++) {
            // Files are loaded in order; an IOException shows a dialog and exits with status 1, so
            // files before it have already been passed to the view and later ones are never
            // opened.
            try {
                view.displayEif(new GalbeTor_2(new File(fileNames.get(i)), needParent));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, ex, "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }
    }

    @Override
    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public boolean isValid() {
        return !fileNames.isEmpty();
    }

    @Override
    public String getNotValidMsg() {
        return "You need specify at least 1 file name";
    }

    @Override
    public void setArguments(ArrayList<String> args) {
        for (String arg : args) {
            if (arg.equals("-p")) {
                // Any -p among the arguments sets the flag; other arguments are ignored.
                needParent = true;
            }
        }
    }
}
