/**
 * A string variable of the shell: a value that change string overwrites in place.
 */
public class StringVar extends Var {
    String value;

    public StringVar(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static String getValue(String name, StringVar[] vars) {
        return vars[getIndex(name, vars)].value;
    }
}
