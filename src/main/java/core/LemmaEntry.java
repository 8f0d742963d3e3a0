package core;

import it.evnetor.zingarelli.activity.EvnetorApplication;

/**
 * A lemma of the list. groupId is the id of the group's head for a member, 0 otherwise.
 */
public class LemmaEntry {
    public final int lemmaId;
    public final int groupId;
    public final String lemma;

    public LemmaEntry(int lemmaId, int groupId, String lemma) {
        this.lemmaId = lemmaId;
        this.groupId = groupId;
        this.lemma = lemma;
    }

    /** True for a member of a group, or for a head that another lemma names. */
    public boolean getGroup(EvnetorApplication app) {
        return groupId != 0 || app.database.repository.hasMembers(lemmaId);
    }
}
