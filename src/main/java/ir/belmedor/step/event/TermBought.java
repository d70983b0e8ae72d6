/*
 * Holds a bought term's id, set once and only read afterwards.
 */
package ir.belmedor.step.event;

public class TermBought {

    private int termId;

    public TermBought(int termId) {
        this.termId = termId;
    }

    public int getTermId() {
        return termId;
    }
}
