/**
 * An integer variable of the shell: a name and a value that change int overwrites in place. The
 * static helpers search Lang's fixed array, whose unfilled slots are null.
 */
public class IntVar {
    String name;
    int value;

    public IntVar(String name, int value) {
        this.name = name;
        this.value = value;
    }

    // The slot holding a variable of exactly this name, or -1 when there is none.
    public static int getIndex(String name, IntVar[] vars) {
        for(int i = 0; i < vars.length; i++)
        {
            if(vars[i] != null && vars[i].name.equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    public static boolean nameTaken(String name, IntVar[] vars) {
        return getIndex(name, vars) != -1;
    }

    public static int getValue(String name, IntVar[] vars) {
        return vars[getIndex(name, vars)].value;
    }

    // The first empty slot, or 999 when every slot is filled.
    public static int getOpenVar(IntVar[] vars) {
        for(int i = 0; i < vars.length; i++)
        {
            if(vars[i] == null)
            {
                return i;
            }
        }
        return 999;
    }
}
