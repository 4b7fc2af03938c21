/*
 * Command-line entry point: the first argument picks a command, the rest are sorted into options
 * and file names, and the chosen command runs on the calling thread. A missing, unknown or invalid
 * command is replaced by a HelpCommand carrying a message.
 */
package GalbeTor.mike.bss.eif;

import GalbeTor.mike.bss.cmd.CompareCommand;
import GalbeTor.mike.bss.cmd.EifCommand;
import GalbeTor.mike.bss.cmd.GetKeyCommand;
import GalbeTor.mike.bss.cmd.HelpCommand;
import GalbeTor.mike.bss.cmd.ShowEifCommand;
import GalbeTor.mike.bss.cmd.SortCommand;

import java.util.ArrayList;
import java.util.logging.Logger;

public class Main {
    public static final Logger eifLogger = Logger.getLogger("eif");
    
    public static void main(String[] args) {
        // run() is called directly, so no new thread is started even though Runner is a Runnable.
        Runner run = new Runner(args);
        run.run();
    }
    
    static class Runner implements Runnable {
        private ArrayList<String> fileNames = new ArrayList<String>();
        private ArrayList<String> commandArgs = new ArrayList<String>();
        private EifCommand eifCmd = null;
        
        /**
         * Command names match case-insensitively, e.g. "SHOW" selects ShowEifCommand.
         */
        Runner(String[] args) {
            if (args.length == 0) {
                eifCmd = new HelpCommand("Specify the command");
            } else if (args[0].equalsIgnoreCase("show")) {
                eifCmd = new ShowEifCommand();
            } else if (args[0].equalsIgnoreCase("compare")) {
                eifCmd = new CompareCommand();
            } else if (args[0].equalsIgnoreCase("getkey")) {
                eifCmd = new GetKeyCommand();
            } else if (args[0].equalsIgnoreCase("sort")) {
                eifCmd = new SortCommand();
            } else {
                eifCmd = new HelpCommand("Unknown command");
                // Returns before options and file names are passed on, so this help command
                // receives none of them.
                return;
            }
            
            // Order is kept within each list, e.g. "compare -x a.eif b.eif" gives options [-x] and
            // files [a.eif, b.eif].
            for(int i = 1; i < args.length; i++)
                if (args[i].startsWith("-")) 
                    commandArgs.add(args[i]);
                else 
                    fileNames.add(args[i]);
            
            eifCmd.setArguments(commandArgs);
            eifCmd.setFileNames(fileNames);
            
            // Also Command can return custom Help info
            if (!eifCmd.isValid())
                eifCmd = new HelpCommand(eifCmd.getNotValidMsg());
        }
        
        @Override
        public void run() {
            eifCmd.execute();
        }
    }
}
