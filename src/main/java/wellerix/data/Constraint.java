package wellerix.data;

import wellerix.env.Environment;
import wellerix.gui.view.ConstraintView;

import java.util.ArrayList;

/**
 * A path constraint: the objects reached from one start object along a path of associations are at most
 * its upper bound, which narrows the maximum of the UNIQUE ends the path runs to.
 */
public class Constraint extends DataObject<ConstraintView> {

    /**
     * One step of the path: from the association's left class to its right class, or, with inv set, back.
     */
    public class ConstraintPart {
        /**
         * The constraint this part belongs to.
         */
        public Constraint constraint = Constraint.this;
        /**
         * The association this part runs along.
         */
        public Association assoc;
        /**
         * Set if the part runs from the right class to the left class.
         */
        public boolean inv;

        /**
         * Returns the association end this part runs to.
         */
        public AssociationEnd getEnd() {
            // An inverse part runs back to the left end, so that end's min and max are the ones
            // that count for this step.
            return inv ? assoc.getLeft() : assoc.getRight();
        }
    }

    /**
     * The path, in order.
     */
    protected ArrayList<ConstraintPart> parts = new ArrayList<ConstraintPart>();
    /**
     * The most objects that the path may reach from one start object.
     */
    protected int upperBound;
    /**
     * Only an active constraint narrows the association ends.
     */
    protected boolean active;
    /**
     * The interval of objects the path reaches from one start object, as last computed.
     */
    protected long lower = 1, upper = 1;

    /**
     * This is the live list. Parts belong in it only through addPart, which also registers them
     * with their association.
     */
    public ArrayList<ConstraintPart> getParts() {
        return parts;
    }
    public boolean isActive() {
        return active;
    }
    public void setActive(boolean a) {
        active = a;
    }
    public int getUpperBound() {
        return upperBound;
    }
    public void setUpperBound(int b) {
        upperBound = b;
    }

    /**
     * Appends a part along association a, with inv as given, and adds it to the association.
     */
    public ConstraintPart addPart(Association a, boolean inv) {
        ConstraintPart cp = new ConstraintPart();
        cp.assoc = a;
        cp.inv = inv;
        parts.add(cp);
        // The association keeps the part too. clearParts undoes both, so the path and the
        // association stay in step.
        a.addConstraint(cp);
        return cp;
    }

    /**
     * Removes all parts from the path and from their associations.
     */
    public void clearParts() {
        // Parts are taken off their associations before the list is emptied, since after clear()
        // they can no longer be reached.
        for(ConstraintPart cp : parts) cp.assoc.deleteConstraint(cp);
        parts.clear();
    }

    /**
     * Returns the product of the minimums of all parts at the ends they run to.
     */
    public long getLowerProduct(ConstraintPart cp) {
        // An empty path gives 1. Mins 2 and 3 give 6.
        long p = 1;
        for(ConstraintPart part : parts) p *= part.getEnd().getMin();
        return p;
    }

    /**
     * Computes how many objects the path reaches from one start object, from the product of the parts'
     * minimums to the product of their maximums.
     */
    public void computeResultingInterval() {
        lower = getLowerProduct(null);
        // An empty path yields the interval 1..1.
        upper = 1;
        for(ConstraintPart cp : parts) {
            int max = cp.getEnd().getMax();
            // Star is checked before multiplying, because star is -1 and -1*max would give a
            // negative count that is not star. Once star, the result stays star. Maxes 2 and 3
            // give 6; 2 and * give *.
            upper = upper == Environment.CARDINALITY_STAR || max == Environment.CARDINALITY_STAR
                ? Environment.CARDINALITY_STAR : upper*max;
        }
    }

    @Override
    public String toString() {
        // cardToString shows a star upper bound as "*".
        return "Constraint"+id+" "+lower+".."+Environment.cardToString(upper)+" (bound "+upperBound+")";
    }
}
