package wellerix.data;

/**
 * An association end that is attached to a class.
 */
public class AssociationEnd {
    private int min;
    private int max;
    /**
     * The associated class.
     */
    public Class assclass;
    /**
     * The type of the association end.
     */
    public AssociationType type;
    /**
     * The source association.
     */
    public Association assoc;
    /**
     * The other association end with the same source association.
     */
    public AssociationEnd other;
                                        
    /**
     * Creates a new association end.
     * @param a Source association
     * @param t Type of the association end
     * @param mi Minimum number of links
     * @param ma Maximum number of links
     * @param c Associated class
     */
    public AssociationEnd(Association a,AssociationType t,int mi,int ma,Class c) {
	// No link to a second end is made here; the owning association sets it with setOther.
	type=t;
	min=mi;
	max=ma;
	assclass=c;
        assoc=a;
    }

    /**
     * Sets the other association end that is part of the source association.
     * @param ae The other association end.
     */
    public void setOther(AssociationEnd ae){
	other=ae;
    }

    /**
     * Returns the other association end that is part of the source association.
     * @return See above.
     */
    public AssociationEnd getOther() {
	return other;
    }

    /**
     * Sets the minimum and maximum cardinality for this association end.
     * @param mi min
     * @param ma max
     */
    public void setMinMax(int mi,int ma){
	// Both values are stored as given, without checking that min does not exceed max.
	min=mi;
	max=ma;
    }

    /**
     * Returns the minimum cardinality for this association end.
     * @return  see above
     */
    public int getMin() { return min;}
    
    /**
     * Returns the maximum cardinality for this association end.
     * @return  see above
     */
    public int getMax() { return max;}

    /**
     * Returns the maximum cardinality respecting all constraints for this association end.
     * @return  see above
     */
    public int getConstrainedMax() {
        // Picks the side by identity with the association's left end; any end that is not the left
        // one is treated as the right end.
        if(assoc.getLeft()==this) return assoc.getConstrainedMaxLeft();
        else return assoc.getConstrainedMaxRight();
    }
}
