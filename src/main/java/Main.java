/*
 * Starts an interactive shell: prints a banner with one random message, then feeds each line of
 * standard input to a single Lang, whose variables therefore persist between lines.
 */
import java.util.Random;
import java.util.Scanner;

public class Main {
    
    public static void main(String[] args) throws Exception {
        Random r = new Random();
        String messages[] = new String[]{"You! YOU ARE-my customer! thank you!.",
        "The pizza is aggressive", "so i said, \"egg\"",
        "just another day in the lif of jimmy nutrin",
        "egg man hooo", "jibber says hi!",
        "ooo the magic pillowcase of terrorr"};
        
        // Declare Variables
        Lang lang = new Lang();
        Scanner input = new Scanner(System.in);
        System.out.println("JIBBERshell version 1.1\n" + 
        messages[r.nextInt(messages.length)] + "\n" + 
        "-------------------");
        String currentLine = "";
        int running = 1;
        // running never changes, so the loop ends only through exit, an exception from
        // processLine, or nextLine failing at end of input.
        while(running == 1) {
            
            currentLine = input.nextLine();
            lang.processLine(currentLine);
        }        
    }   
}
