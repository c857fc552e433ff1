package wellerix.data;

import wellerix.env.Environment;
import wellerix.gui.view.ClassView;

import java.util.ArrayList;

/**
 * A class of a specification.
 */
public class Class extends DataObject<ClassView> {

    /**
     * The source specification of this class.
     */
    protected Specification spec;
    /**
     * The name of the class.
     */
    protected String name;
    /**
     * The minimum number of instances in a valid configuration.
     */
    protected int minobj;
    /**
     * The weight of the class for optimal configurations.
     */
    protected int weight;
    /**
     * The maximum number of instances (for all possible configurations).
     */
    protected int maxobj;
    /**
     * The minimum number of partner instances for instances in a valid configuration.
     */
    protected int minpartner;
    /**
     * The maximum number of partner instances for instances in a valid configuration.
     */
    protected int maxpartner;
    /**
     * The number of object instances that must occur in every non-empty configuration (informally).
     * The class instances are first specified in the model, then the specified class instances are used
     * in a configuration.
     */
    protected int minmodelobj;
    /**
     * Flag that is set if the specification is consistent.
     */
    protected boolean isConsistent;
    /**
     * The attached association ends.
     */
    protected ArrayList<AssociationEnd> ends;

    /**
     * Creates a class as part of specification <code>s</code> and sets several default values.
     * The name is created as <code>"Class"+id</code> where id had been provided by the system.
     * @param s The specification containing this class.
     */
    public Class(Specification s) {
        this(s,Environment.NO_CLASS_ID);
    }

    /**
     * Creates a class as part of specification <code>s</code> wit the provided id value and sets several default values.
     * @param s The specification containing this class.
     * @param oid The id value. If 'Environment.NO_CLASS_ID', it is automatically created by the 'DataObject' class.
     */
    public Class(Specification s, int oid) {
        ends=new ArrayList<AssociationEnd>();
        isConsistent=true;
	spec=s;
	// With NO_CLASS_ID the id already set by DataObject is kept; otherwise the given id replaces
	// it, as when loading.
	if (oid!=Environment.NO_CLASS_ID) id=oid;
        // The default name uses the final id, so the id must be settled before this line.
        name="Class"+id;
        weight=1;
        // Instances and partners start unbounded, at CARDINALITY_STAR; minobj and minmodelobj keep
        // Java's default of 0.
        maxobj=Environment.CARDINALITY_STAR;
        minpartner=0;
        maxpartner=Environment.CARDINALITY_STAR;
    }

    /**
     * Returns the maximum for the number of instances of this Class.
     * @return see above
     */
    public int getMaxObj() {
	return maxobj;
    }

    /**
     * Sets the maximum number of instances for this class.
     * @param mo the value to be set 
     */
    public void setMaxObj(int mo) {
	maxobj=mo;
    }

    /**
     * Sets the minimal number of partner class instances.
     * @param mp The minimum must be at least 0.
     */
    public void setMinPartner(int mp){
        // Negative values are ignored and the old minimum is kept.
        if (mp>=0) minpartner=mp;
    }

    /**
     * Gets the minimal number of partner class instances.
     * @return See above
     */
    public int getMinPartner(){return minpartner;}

    /**
     * Sets the maximal number of partner class instances.
     * @param mp The maximum must be at least MinPartner, or equal CARDINALITY_STAR.
     */
    public void setMaxPartner(int mp){
        maxpartner=mp;
        // A finite maximum is raised to at least the current minimum: minimum 3 and a request of 1
        // store 3. CARDINALITY_STAR is stored as given.
        if (mp!=Environment.CARDINALITY_STAR) maxpartner = Math.max(getMinPartner(), mp);
    }

    /**
     * Gets the maximal number of partner class instances.
     * @return See above
     */
    public int getMaxPartner(){return maxpartner;}

    /**
     * Sets the weight for this class.
     * @param w The weight value
     */
    public void setWeight(int w) {
       weight=w;
    }

    /**
     * Get the weight for this class.
     * @return The weight.
     */
    public int getWeight() {
        return weight;
    }

    /**
     * Add an association end, where this class is source of attachment.
     * @param ae the association end
     */
    public void addAssociationEnd(AssociationEnd ae) {
	ends.add(ae);
    }

    /**
     * Get the association ends attached to this class.
     * @return See above.
     */
    public ArrayList<AssociationEnd> getEnds() {
        return ends;
    }

     /**
     * Test if this class is consistent. This flag needs to be set by the source specification.
     * @return True, if and only if this class is consistent.
     */
    public boolean isConsistent() {
        return isConsistent;
    }

    /**
     * Sets the flag that indicates if this class is consistent. NOTE: This must be done by the source specification.
     * @param val the given value.
     */
    public void setIsConsistent(boolean val) {
        isConsistent=val;
    }

    /**
     * Get the source specification.
     * @return See above.
     */
    public Specification getSpecification() {
        return spec;
    }

    /**
     * Get the class name.
     * @return See above.
     */
    public String getName() {
        return name;
    }
                     
    /**
     * Set the class name.
     * @param str The new name.
     */
    public void setName(String str) {
	name=str;
    }

    /**
     * Set the minimal number of instances of this class in a valid configuration.
     * @param nr the minimal number
     */
    public void setMinObj(int nr) {
	minobj=nr;
    }
    /**
     * Set the number of class instances that already are in the model specifications.
     * This is an informal specification from the model designer. These instances are then always used.
     * @param nr the number
     */
    public void setMinModelObj(int nr) {
	minmodelobj=nr;
    }
                     
    /**
     * Get the minimal number of instances of this class in a valid configuration.
     * @return See above.
     */
    public int getMinObj() {
	return minobj;
    }
    
    /**
     * Get the number of class instances that already are in the model specifications.
     * @return See above.
     */
    public int getMinModelObj() {
	return minmodelobj;
    }

    @Override
    public String toString() {
        return getName();
    }

}
