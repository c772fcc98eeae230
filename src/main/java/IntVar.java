/**
 * An integer variable of the shell: a value that change int overwrites in place.
 */
public class IntVar extends Var {
    int value;

    public IntVar(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static int getValue(String name, IntVar[] vars) {
        return vars[getIndex(name, vars)].value;
    }
}
