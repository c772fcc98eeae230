/**
 * What IntVar and StringVar share: a name, and the static searches of Lang's fixed arrays, whose
 * unfilled slots are null. Lang calls these through either class, e.g. IntVar.nameTaken.
 */
public class Var {
    String name;

    // The slot holding a variable of exactly this name, or -1 when there is none.
    public static int getIndex(String name, Var[] vars) {
        for(int i = 0; i < vars.length; i++)
        {
            if(vars[i] != null && vars[i].name.equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    public static boolean nameTaken(String name, Var[] vars) {
        return getIndex(name, vars) != -1;
    }

    // The first empty slot, or 999 when every slot is filled.
    public static int getOpenVar(Var[] vars) {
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
