package wellerix.data;

import wellerix.MainFrame;
import wellerix.env.Environment;
import wellerix.gui.view.ConfigurationView;
import wellerix.gui.view.SpecificationView;

import java.awt.Point;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The specification of a domain: its classes, the associations between them and the path constraints.
 */
public class Specification extends DataObject<SpecificationView> {
    /**
     * The most objects of a class without a maximum; a count that has to pass it grows without end.
     */
    protected static final long LIMIT = Integer.MAX_VALUE;
    /**
     * The classes of this specification.
     */
    protected ArrayList<Class> classes = new ArrayList<Class>();
    /**
     * The associations of this specification.
     */
    protected ArrayList<Association> associations = new ArrayList<Association>();
    /**
     * The constraints of this specification.
     */
    protected ArrayList<Constraint> constraints = new ArrayList<Constraint>();

    public ArrayList<Class> getClasses() {
        return classes;
    }
    public ArrayList<Association> getAssociations() {
        return associations;
    }
    public ArrayList<Constraint> getConstraints() {
        return constraints;
    }

    /**
     * Makes a new class of this specification and adds it.
     */
    public Class addNewClass() {
        Class c = new Class(this);
        classes.add(c);
        return c;
    }

    /**
     * Makes a new association from c1 to c2, attaches it to both classes and adds it.
     */
    public Association addNewAssociation(Class c1, Class c2) {
        Association a = new Association(c1, c2);
        c1.addAssociationEnd(a.getLeft());
        c2.addAssociationEnd(a.getRight());
        associations.add(a);
        return a;
    }

    /**
     * Makes a new constraint and adds it.
     */
    public Constraint addNewConstraint() {
        Constraint c = new Constraint();
        constraints.add(c);
        return c;
    }

    /**
     * Computes the fewest objects of each class that the cardinalities allow, raising the counts until
     * every association end is met, and sets the consistency flag of each class and association.
     */
    protected HashMap<Class, Long> minimalCounts() {
        HashMap<Class, Long> n = new HashMap<Class, Long>();
        for(Class c : classes) {
            // A class is consistent if it has no maximum or if its minimum is at most its maximum.
            c.setIsConsistent(c.getMaxObj() == Environment.CARDINALITY_STAR || c.getMinObj() <= c.getMaxObj());
            n.put(c, (long) c.getMinObj());
        }
        // raise only ever clears these flags, so every check starts again from true.
        for(Association a : associations) a.setIsConsistent(true);
        boolean raised = true;
        // Counts only grow, and raise holds each one at or below its class cap plus one, so the
        // loop ends.
        while(raised) {
            raised = false;
            // The single | runs both raises on every pass. With || the right end would be skipped
            // whenever the left one rose.
            for(Association a : associations) raised = raise(n, a.getLeft()) | raise(n, a.getRight()) | raised;
        }
        return n;
    }

    /**
     * Raises the count of e's class to what the objects of the other class need: each of them is linked to
     * e's min objects, of which each takes at most the other end's max links. A UNIQUE end needs its min of
     * distinct objects. A count passing the class's maximum flags the class and the association.
     */
    protected boolean raise(HashMap<Class, Long> n, AssociationEnd e) {
        // Counts stay at or below LIMIT+1 and min is an int, so others*min fits in a long.
        long others = n.get(e.other.assclass), min = e.getMin(), max = e.other.getConstrainedMax();
        // With no objects on the other side, or a minimum of 0, no objects of e's class are
        // needed.
        if(others == 0 || min == 0) return false;
        if(e.getConstrainedMax() != Environment.CARDINALITY_STAR && min > e.getConstrainedMax())
            e.assoc.setIsConsistent(false);
        // This is a ceiling division. With 5 others, min 2 and max 3, need is (10+2)/3 = 4. A star
        // max needs 1 object. A max of 0 can take no link, so it needs LIMIT+1, which passes any
        // cap.
        long need = max == Environment.CARDINALITY_STAR ? 1 : max == 0 ? LIMIT+1 : (others*min+max-1)/max;
        // With min 3 and a star max, need rises from 1 to 3.
        if(e.type == AssociationType.UNIQUE) need = Math.max(need, min);
        long cap = e.assclass.getMaxObj() == Environment.CARDINALITY_STAR ? LIMIT : e.assclass.getMaxObj();
        if(need > cap) {
            e.assoc.setIsConsistent(false);
            e.assclass.setIsConsistent(false);
            // Holding the count at cap+1 keeps it finite while still marking it as over.
            need = cap+1;
        }
        // A count is never lowered.
        if(need <= n.get(e.assclass)) return false;
        n.put(e.assclass, need);
        return true;
    }

    /**
     * Decides whether a configuration of this specification can exist, flags the classes and associations
     * that cannot be met and writes the result to the output area.
     */
    public boolean isConsistent() {
        minimalCounts();
        String failed = "";
        for(Class c : classes) if(!c.isConsistent()) failed += " "+c;
        for(Association a : associations) if(!a.isConsistent()) failed += " "+a;
        MainFrame.getInstance().getTextOutput().append(failed.length() == 0 ? "The specification is consistent.\n"
            : "The specification is not consistent. Not satisfiable:"+failed+"\n");
        // An empty list of failures means the specification is consistent.
        return failed.length() == 0;
    }

    /**
     * Adds a configuration with the fewest objects of each class, a row a class, and the links that each
     * association needs, spread evenly over the objects of both classes.
     */
    public void createMinimalConfiguration() {
        HashMap<Class, Long> n = minimalCounts();
        ConfigurationView cv = MainFrame.getInstance().getDomain().addNewConfiguration().getView();
        HashMap<Class, ArrayList<Configuration.Instance>> objects = new HashMap<Class, ArrayList<Configuration.Instance>>();
        int row = 0;
        for(Class c : classes) {
            ArrayList<Configuration.Instance> l = new ArrayList<Configuration.Instance>();
            // Objects stand 130 apart, and odd ones sit 40 lower. Object 3 in the second filled
            // row lands at (470, 210).
            for(int i=0; i<n.get(c); i++) l.add(cv.addDropInstance(c, new Point(80+i*130, 50+row*120+i%2*40)));
            // A class with no objects takes no row.
            if(!l.isEmpty()) row++;
            objects.put(c, l);
        }
        for(Association a : associations) {
            ArrayList<Configuration.Instance> ls = objects.get(a.getLeftClass()), rs = objects.get(a.getRightClass());
            // Each right object needs minLeft left partners, and each left object needs minRight
            // right ones. With 2 left, 3 right, minLeft 1 and minRight 2, this gives max(3, 4) =
            // 4.
            long links = Math.max((long) rs.size()*a.getMinLeft(), (long) ls.size()*a.getMinRight());
            if(links == 0) continue;
            // Link i joins left object i and right object i shifted by i/lcm: the first ls*rs links are
            // distinct pairs, and each object takes its even share.
            long lcm = ls.size()/BigInteger.valueOf(ls.size()).gcd(BigInteger.valueOf(rs.size())).longValue()*rs.size();
            // With 2 and 2 objects (lcm 2), links 0 to 3 join (0,0), (1,1), (0,1) and (1,0).
            for(long i=0; i<links; i++)
                cv.addLink(ls.get((int) (i%ls.size())), rs.get((int) ((i+i/lcm)%rs.size())), a);
        }
    }

    @Override
    public String toString() {
        return "Specification";
    }
}
