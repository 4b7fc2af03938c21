/*
 * Compares two eif files and writes the outcome into a third. The first two file names are loaded,
 * and the third is loaded if it exists or else created. An EifComparer is built over all three and
 * the result is saved. The -v option shows the three files in an EifView before saving, and it
 * also sends IOException messages to a dialog instead of stderr.
 */
package GalbeTor.mike.bss.cmd;

import GalbeTor.mike.bss.eif.GalbeTor_2;
import GalbeTor.mike.bss.eif.EifView;
import GalbeTor.mike.bss.eif.compare.EifComparer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class CompareCommand implements EifCommand {

    private boolean visible = false;
    private ArrayList<String> fileNames;
    public static final String DESCR = "command:\tcompare\tcompare two eifs and write the result in third" + "\n" + "args:\t\t[-v]\tvisualize eif files and result" + "\n" + "example:\tjava -jar eif_file.jar compare -v test1.eif test2.eif result.eif";

    @Override
    public void execute() {
        try {
            GalbeTor_2 eif1 = new GalbeTor_2(new File(fileNames.get(0)), false);
            GalbeTor_2 eif2 = new GalbeTor_2(new File(fileNames.get(1)), false);
            File result = new File(fileNames.get(2));
            GalbeTor_2 resultEif;
            // An existing result file is read first; otherwise the String constructor is used with
            // the name alone.
            if (result.exists()) {
                resultEif = new GalbeTor_2(result, false);
            } else {
                resultEif = new GalbeTor_2(fileNames.get(2));
            }
            // Only the constructor's effect is used; no reference to the comparer is kept.
            new EifComparer(eif1, eif2, resultEif);
            if (visible) {
                EifView view = new EifView();
                view.displayEif(eif1);
                view.displayEif(eif2);
                view.displayEif(resultEif);
            }
            resultEif.save();
        } catch (IOException ex) {
            if (visible) {
                JOptionPane.showMessageDialog(null, ex, "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                System.err.println(ex);
            }
            System.exit(1);
        }
    }

    @Override
    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public boolean isValid() {
        // Names past the third are accepted, but execute reads only indexes 0 to 2.
        return fileNames.size() >= 3;
    }

    @Override
    public String getNotValidMsg() {
        return "For compare command you must specify at least 3 file names";
    }

    @Override
    public void setArguments(ArrayList<String> args) {
        for (String arg : args) {
            if (arg.equals("-v")) {
                visible = true;
            }
        }
    }
}
