package wellerix.data;

import wellerix.env.Environment;
import wellerix.gui.view.AssociationView;

import java.util.ArrayList;

/**
 * An association of a specification.
 */
public class Association extends DataObject<AssociationView> {

    /**
     * The two association ends of the association. May have the same class as source class. Left and right does not 
     * depend on the geometric placement, and are thus created in arbitrary order.
     */
    protected ArrayList<AssociationEnd> ends;
    /**
     * The constraints attached to the links of the association.
     */
    protected ArrayList<Constraint.ConstraintPart> constraints;
    /**
     * The left association end. May have the same class as source class.
     */
    protected AssociationEnd left;
    /**
     * The right association end. May have the same class as source class.
     */
    protected AssociationEnd right;
    /**
     * Flag that is set if the specification is consistent.
     */
    protected boolean isConsistent;
    /**
     * The name of the association.
     */
    protected String name;

    /**
     * Creates a new association between source class <code>c1</code> and <code>c2</code>.
     * @param c1 left source class
     * @param c2 right source class
     */
    public Association(Class c1, Class c2) {
        // Both ends start as UNIQUE with cardinality 0..CARDINALITY_STAR, and each end points to
        // the other.
        isConsistent=true;
	constraints = new ArrayList<Constraint.ConstraintPart>();
	ends = new ArrayList<AssociationEnd>();
	ends.add(left=new AssociationEnd(this,AssociationType.UNIQUE,0,Environment.CARDINALITY_STAR,c1));
	ends.add(right=new AssociationEnd(this,AssociationType.UNIQUE,0,Environment.CARDINALITY_STAR,c2));
	left.setOther(right);
	right.setOther(left);
        // Default name is both class names lowercased, joined by "TO", with spaces removed:
        // "Class1" and "Class2" give "class1TOclass2".
        name=left.assclass.toString().toLowerCase()+"TO"+right.assclass.toString().toLowerCase();
        name = name.replace(" ", "");
    }

    /**
     * Creates a new association with arity <code>ends.size()</code>, using the given association ends 
     * <code>ends</code>.
     * @param ends association ends
     */
    public Association(ArrayList<AssociationEnd> ends) {
        // At least two ends are needed because left and right are the first two. This constructor
        // leaves isConsistent false and name null, and only links the first two ends to each
        // other.
        this.ends = ends;
	constraints = new ArrayList<Constraint.ConstraintPart>();
	left = ends.get(0);
	right = ends.get(1);
	left.setOther(right);
	right.setOther(left);
        for(AssociationEnd e:this.ends) e.assoc=this;
    }

    /**
     * Creates a new association between source class <code>c1</code> and <code>c2</code> with graphical view
     * <code>av</code>.
     * @param c1
     * @param c2
     * @param av
     */
    public Association(Class c1, Class c2, AssociationView av) {
        this(c1,c2);
	setView(av);
    }

    public ArrayList<Constraint.ConstraintPart> getConstraints(){
        return constraints;
    }
    public void deleteConstraint(Constraint.ConstraintPart c) {
        constraints.remove(c);
    }
    public void addConstraint(Constraint.ConstraintPart c) {
        constraints.add(c);
    }
    public String getName() {
        return name;
    }
    public void setName(String n) {
        name=n;
    }
    /**
     * Tests if the association is binary.
     * @return true, if and only if the association has arity two.
     */
    public boolean isBinary(){
        // True only for exactly two ends.
        if(getArity()==2) return true;
        return false;
    }
    /**
     * Tests if the association is consistent. This flag must have been manually set before.
     * @return value of <code>isConsistent</code>
     */
    public boolean isConsistent() {
        return isConsistent;
    }
    /**
     * Sets the boolean flag (which is dedicated to specifications) to the given value
     * <code>val</code>. This value needs to be computed in some other way before.
     * 
     * @param val true, if and only if the source specification can be made consistent.
     */
    public void setIsConsistent(boolean val) {
        isConsistent=val;
    }

    /**
     * Returns the arity of this association. The arity is the number of attached class ends.
     * 
     * @return see above
     */
    public int getArity() {
        // Returns 0 when there is no end list.
        return ends==null?0:ends.size();
    }

    /**
     * Returns the two attached association ends.
     * 
     * @return see above
     */
    public ArrayList<AssociationEnd> getEnds() {
	return ends;
    }
                      
    /**
     * Returns the left attached association end.
     * 
     * @return see above
     */
    public AssociationEnd getLeft() {
	return left;
    }

    /**
     * Returns the right attached association end.
     * 
     * @return see above
     */
    public AssociationEnd getRight() {
	return right;
    }
                     
    /**
     * Returns the left attached class.
     * 
     * @return see above
     */
    public Class getLeftClass() {
	return left.assclass;
    }

    /**
     * Returns the right attached class.
     * 
     * @return see above
     */
    public Class getRightClass() {
	return right.assclass;
    }
                      
    /**
     * The type of the left association end
     * @return The type as 'AssociationType.TYPE'.
     */
    public AssociationType getTypeLeft() {
	return left.type;
    }

    /**
     * The type of the right association end
     * @return The type as 'AssociationType.TYPE'.
     */
    public AssociationType getTypeRight() {
	return right.type;
    }
                      
    /**
     * Returns the minimum cardinality of the left class.
     * 
     * @return see above
     */
    public int getMinLeft() {
	return left.getMin();
    }

    /**
     * Returns the maximum cardinality of the left class.
     * 
     * @return see above
     */
    public int getMaxLeft() {
	return left.getMax();
    }
                      
    /**
     * Returns the minimum cardinality of the right class.
     * 
     * @return see above
     */
    public int getMinRight() {
	return right.getMin();
    }

    /**
     * Returns the maximum cardinality of the right class.
     * 
     * @return see above
     */
    public int getMaxRight() {
	return right.getMax();
    }

    /**
     * Computes the maximum based on the global Cardinality values and the constraints
     * for the left association end.
     * @return The maximum number of links.
     */
    public int getConstrainedMaxLeft(){
        // Constraints only narrow a UNIQUE end; any other type returns the plain maximum.
        if(left.type != AssociationType.UNIQUE) return getMaxLeft();
        int ret, cur;
        ret = getMaxLeft();
        // CARDINALITY_STAR is swapped for Integer.MAX_VALUE so Math.min works, and swapped back at
        // the end if nothing narrowed it.
        if (ret == Environment.CARDINALITY_STAR) ret = Integer.MAX_VALUE;
        for(Constraint.ConstraintPart cp : constraints) {
            if(!cp.constraint.isActive()) continue;
            cur=0;
            // The left end is bounded only by constraint parts with inv set; the right end uses
            // the others.
            if ( cp.inv==true ) {
                // cur is the lower product divided by this end's minimum; with minimum 0 it stays
                // 0 and the upper bound applies directly.
                if (left.getMin()!=0) cur=(int) (cp.constraint.getLowerProduct(cp) / left.getMin());
                if (cur>0) {
                        // Ceiling division: upper bound 10 with cur 3 gives (10+3-1)/3 = 4.
                        cur=(cp.constraint.getUpperBound()+cur-1)/cur;
                        ret = Math.min(ret, cur);
                }
                else ret=Math.min(ret, cp.constraint.getUpperBound());
            }
        }
        if (ret==Integer.MAX_VALUE) ret=Environment.CARDINALITY_STAR;
        return ret;
    }

    /**
     * Computes the maximum based on the global Cardinality values and the constraints
     * for the right association end.
     * @return The maximum number of links.
     */
    public int getConstrainedMaxRight(){
        // Mirrors getConstrainedMaxLeft for the right end.
        if(right.type != AssociationType.UNIQUE) return getMaxRight();
        int ret, cur;
        ret = getMaxRight();
        if (ret == Environment.CARDINALITY_STAR) ret = Integer.MAX_VALUE;
        for(Constraint.ConstraintPart cp : constraints) {
            if(!cp.constraint.isActive()) continue;
            cur=0;
            // The right end is bounded only by constraint parts with inv unset.
            if ( cp.inv==false ) {
                if (right.getMin()!=0) cur=(int) (cp.constraint.getLowerProduct(cp) / right.getMin());
                if (cur>0) {
                        // Ceiling division, as for the left end: 7 with cur 2 gives 4.
                        cur=(cp.constraint.getUpperBound()+cur-1)/cur;
                        ret = Math.min(ret, cur);
                }
                else ret=Math.min(ret, cp.constraint.getUpperBound());
            }
        }
        if (ret==Integer.MAX_VALUE) ret=Environment.CARDINALITY_STAR;
        return ret;
    }
                     
    /**
     * Sets the cardinalities for the association ends.
     * @param mil min of this.left
     * @param mal max of this.left
     * @param mir min of this.right
     * @param mar max of this.right
     */
    public void setCards(int mil,int mal,int mir,int mar){
	// Values are stored without range checks.
	left.setMinMax(mil,mal);
	right.setMinMax(mir,mar);
    }

    /**
     * Sets the type for the association ends
     * @param l type of left
     * @param r type of right
     */
    public void setTypes(AssociationType l,AssociationType r){
	left.type=l;
	right.type=r;
    }

    @Override
    public String toString() {
        return getName();
    }

}
