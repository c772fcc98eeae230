/**
 * Interprets one line of a small command shell per call. The line is split on single spaces, and
 * any int:name or str:name token whose name is already defined is replaced by that variable's
 * value. The first token then picks the command. Integer and string variables live in two fixed
 * arrays owned by the instance, so definitions made by def-int, def-str and change persist across
 * later calls. Arithmetic and count print their result, and a result or print argument of 67
 * raises an exception that leaves processLine uncaught.
 */
public class Lang {
    /**
     * Holds at most 128 integer variables; unfilled slots are null, and IntVar.getOpenVar is asked
     * which slot to fill next.
     */
    IntVar[] varInt = new IntVar[128];
    /**
     * String counterpart of varInt, with the same 128-slot limit, filled through
     * StringVar.getOpenVar.
     */
    StringVar[] varString = new StringVar[128];
   
    public void processLine(String currentLine) throws Exception{
        // Splitting on a single space means repeated spaces yield empty tokens, and an empty line
        // yields one empty token, which reaches the default branch as an unknown command. A line of
        // spaces alone splits into no tokens at all, so it is given that one empty token too.
        String lineSegments[] = currentLine.split(" ");
        if(lineSegments.length == 0)
        {
            lineSegments = new String[]{""};
        }
        // Substitution runs before dispatch, so every command sees values rather than references:
        // with x defined as 4, "add int:x 3" becomes add 4 3 and prints 7.
        for(int i = 0; i < lineSegments.length; i++)
        {
            try{
                // The prefix test ignores case, but the name after the colon is passed as typed;
                // tokens whose name nameTaken does not report are left unchanged.
                if(lineSegments[i].toLowerCase().startsWith("int:") && IntVar.nameTaken(lineSegments[i].split(":")[1], varInt))
                {
                    lineSegments[i] = String.valueOf(
                        IntVar.getValue(lineSegments[i].split(":")[1], 
                        varInt));
                }
                if(lineSegments[i].toLowerCase().startsWith("str:") && StringVar.nameTaken(lineSegments[i].split(":")[1], varString))
                {
                    // A string value may contain spaces yet stays a single token, so later
                    // argument counts treat it as one argument.
                    lineSegments[i] = StringVar.getValue(lineSegments[i].split(":")[1], varString);
                }
            }
             catch(ArrayIndexOutOfBoundsException e)
            {
                // A bare "int:" or "str:" splits into one piece, so index 1 throws; the message is
                // printed and the loop moves on with that token kept as is.
                System.out.println("No variable name!");
            }
            
        }

        // Command names are matched case-insensitively; arguments keep their case.
        switch(lineSegments[0].toLowerCase()) {
            case "exit":
                System.exit(0);
                break;
            case "help":
                System.out.println("help: this command\n"
                + "print: <variable/string>\n"
                + "add: <int> <int>\n"
                + "sub: <int> <int>\n"
                + "def-int: <varname> <value>\n"
                + "def-str: <varname> <value>\n"
                + "change: <string/int> <varname> <value>");
                return;
            case "def-int":
                // def-int takes exactly a name and a value, e.g. "def-int x 5"; any other token
                // count is rejected before the slot search.
                if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                if(lineSegments.length > 3)
                {
                    System.err.println("Too many arguments!");
                    return;
                }
                try{
                if(IntVar.nameTaken(lineSegments[1], varInt))
                {
                    System.err.println("Name already taken!");
                    return;
                }
                // When getOpenVar returns 999 the definition is dropped with no message; otherwise
                // its result is the slot index used on the next step.
                if(IntVar.getOpenVar(varInt) == 999)
                {
                    return;
                }
                
                // parseInt runs before the slot is written, so a bad value such as "1.5" leaves
                // the array untouched and reports Wrong Format.
                varInt[IntVar.getOpenVar(varInt)] = new IntVar(lineSegments[1], Integer.parseInt(lineSegments[2]));
                }
                catch(NumberFormatException e)
                {
                    System.err.println("Wrong Format!");
                    return;
                }
                break;
            case "change":
                // change needs a type, a name and at least one value token; int allows exactly one
                // value, while string takes every remaining token.
                if(lineSegments.length < 4)
                {
                    //Clearly this aint enough for me to change anything at all!
                    System.err.println("Not enough arguments!");
                    return;
                }
                if(lineSegments[1].toLowerCase().equals("int"))
                {
                    if(lineSegments.length > 4)
                    {
                        System.err.println("Too many arguments!");
                        return;
                    }
                    if(IntVar.nameTaken(lineSegments[2], varInt))
                    {
                        try
                        {
                            // getIndex locates the existing slot for the name, and the variable
                            // object is mutated in place rather than replaced.
                            varInt[IntVar.getIndex(lineSegments[2], 
                            varInt)].value = Integer.parseInt(lineSegments[3]);
                        }
                        catch(NumberFormatException e)
                        {
                            System.err.println("Not a number!");
                            return;
                        }
                    }
                    else
                    {
                        System.err.println("Variable does not exist!");
                        return;
                    }
                }
                else if(lineSegments[1].toLowerCase().equals("string"))
                {
                    if(StringVar.nameTaken(lineSegments[2], varString))
                    {
                        String stringToSave = "";
                        // Tokens from index 3 on are rejoined with single spaces and trimmed, so
                        // "change string s a b" stores "a b".
                        for(int i = 3; i < lineSegments.length; i++)
                    {
                        stringToSave += lineSegments[i] + " ";
                    }
                        varString[StringVar.getIndex(lineSegments[2], 
                        varString)].value = stringToSave.trim();
                        return;
                    }
                    else
                    {
                        System.err.println("Variable does not exist!");
                        return;
                    }
                }
                else
                {
                    System.err.println("Wrong Arguments! Use this format:\n"
                    +"change <int/string> <varname> <value>");
                    return;
                }
                break;
            case "def-str":
                // Unlike def-int there is no upper limit on tokens, because everything after the
                // name becomes the value.
                if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                if(StringVar.nameTaken(lineSegments[1], varString))
                {
                    System.err.println("Name already taken!");
                    return;
                }
                if(StringVar.getOpenVar(varString) == 999)
                {
                    return;
                }
                
                String stringValue = "";
                for(int i = 2; i < lineSegments.length; i++)
                {
                    stringValue += lineSegments[i] + " ";
                }
                varString[StringVar.getOpenVar(varString)] = new StringVar(lineSegments[1], stringValue.trim());
                
                break;
            case "print":
                try{
                    // With no argument this index throws and the catch reports there is nothing to
                    // print; an argument of 67 raises an exception that is not caught here and
                    // leaves processLine.
                    if(lineSegments[1].equals("67"))
                    {
                        throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    // Each token is echoed with a trailing space, so substituted variables print
                    // as their values.
                    for(int i = 1; i < lineSegments.length; i++)
                    {
                        System.out.print(lineSegments[i] + " ");
                    }
                System.out.println("");
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    System.err.println("There is no message to print.");
                }
                return;
            case "check":
                if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");    
                    return;
                }
                if(lineSegments.length > 3)
                {
                    System.err.println("Too many arguments!");
                    return;
                }
                // Compares the two tokens as text after substitution, so "check 5 int:x" prints
                // true when x holds 5.
                System.out.println(lineSegments[1].equals(lineSegments[2]));
                break;
            case "add":
                // Declared outside the try so the catch can read it; all cases share one switch
                // scope, so the later cases name their results difference, product and quotient.
                int answer = 0;
                try{
                // add accepts two or more operands, unlike sub, mul and div, which take exactly
                // two.
                if(lineSegments.length <= 2)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                else {
                        try{
                            // The loop has no exit test; reading past the last token throws
                            // ArrayIndexOutOfBoundsException, which ends the sum, so "add 2 3 4"
                            // prints 9.
                            for(int i = 1;;)
                            {
                                answer += Integer.parseInt(lineSegments[i]);
                                i++;
                            }
                        }
                        catch(ArrayIndexOutOfBoundsException e)
                        {
                            //the catch statement will be used to report the result 
                            //to the console.
                            if(answer == 67)
                            {
                                // Thrown from inside the catch, this escapes the outer
                                // NumberFormatException handler and leaves processLine.
                                throw new Exception("SixSevenErrorrrrrrrr");
                            }
                            System.out.println(answer);
                            return;
                        }
                    }
                }
                catch(NumberFormatException e)
                {
                    // Reached when any operand fails parseInt, e.g. an undefined int:y left as
                    // literal text; no partial sum is printed.
                    System.err.println("Some arguments are not a number or variable!");
                    return;
                }
            case "sub":
                if(lineSegments.length > 3)
                {
                    System.err.println("Too many arguments!");
                    return;
                }
                else if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                try{
                    
                    // Operands are parsed in order, so "sub 10 4" prints 6.
                    int difference = Integer.parseInt(lineSegments[1]) - Integer.parseInt(lineSegments[2]);
                    if(difference == 67)
                    {
                            throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    System.out.println(difference);
                return;
                }
                catch(NumberFormatException e)
                {
                    System.err.println("Some arguments are not a number!");
                    return;
                }
            case "mul":
                if(lineSegments.length > 3)
                {
                    System.err.println("Too many arguments!");
                    return;
                }
                else if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                try{
                    
                    int product = Integer.parseInt(lineSegments[1]) * Integer.parseInt(lineSegments[2]);
                    if(product == 67)
                    {
                            throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    System.out.println(product);
                return;
                }
                catch(NumberFormatException e)
                {
                    System.err.println("Some arguments are not a number!");
                    return;
                }
            case "div":
                if(lineSegments.length > 3)
                {
                    System.err.println("Too many arguments!");
                    return;
                }
                else if(lineSegments.length < 3)
                {
                    System.err.println("Not enough arguments!");
                    return;
                }
                try{
                    
                    // Integer division truncates toward zero, so "div 7 2" prints 3 and "div -7 2"
                    // prints -3.
                    int quotient = Integer.parseInt(lineSegments[1]) / Integer.parseInt(lineSegments[2]);
                    if(quotient == 67)
                    {
                            throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    System.out.println(quotient);
                return;
                }
                catch(NumberFormatException e)
                {
                    System.err.println("Some arguments are not a number!");
                    return;
                }
                catch(ArithmeticException e)
                {
                    System.err.println("Cannot divide by zero!");
                    return;
                }
                case "count":
                    if(lineSegments.length < 2)
                    {
                        System.err.println("Not enough arguments!");
                        return;
                    } else if(lineSegments.length >= 3)
                    {
                        System.err.println("Too many arguments!");
                        return;
                    }
                    // Counts the characters of the single argument; a substituted string variable
                    // holding "a b" counts as 3, since its space does not split it again.
                    int number = lineSegments[1].length();

                        if(number == 67)

                        {
                            throw new Exception("SixSevenErrorrrrrrrr");
                        }
                        System.out.println(number);
                        return;

            // Also reached for an empty or blank line, which prints the message with nothing after it.
            default: System.err.println("Not a command: " + lineSegments[0]);
        }
        
        
    }
}
