/*
 * Holds a bought package's id, set once and only read afterwards.
 */
package ir.belmedor.step.event;

public class PackageBought {

    private int packageId;

    public PackageBought(int packageId) {
        this.packageId = packageId;
    }

    public int getPackageId() {
        return packageId;
    }
}
