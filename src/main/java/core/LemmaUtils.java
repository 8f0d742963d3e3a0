package core;

public class LemmaUtils {
    /** The position of the entry in the array, by lemmaId; -1 when it is absent. */
    public static int indexOf(LemmaEntry[] entries, LemmaEntry entry) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].lemmaId == entry.lemmaId) {
                return i;
            }
        }
        return -1;
    }
}
