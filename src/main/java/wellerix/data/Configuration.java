package wellerix.data;

import wellerix.gui.view.ConfigurationView;

import java.util.ArrayList;

/**
 * A configuration: objects of the specification's classes and the links between them.
 */
public class Configuration extends DataObject<ConfigurationView> {

    /**
     * An object of one of the specification's classes.
     */
    public static class Instance {
        /**
         * The class of this object.
         */
        public Class type;

        /**
         * Makes an object of class c.
         */
        public Instance(Class c) {
            type = c;
        }
    }

    /**
     * A link joining two objects along one association.
     */
    public static class Link {
        /**
         * The objects at the association's left and right class.
         */
        public Instance left, right;
        /**
         * The association this link instantiates.
         */
        public Association assoc;

        /**
         * Makes a link from l to r along a.
         */
        public Link(Instance l, Instance r, Association a) {
            left = l;
            right = r;
            assoc = a;
        }
    }

    /**
     * The specification this configuration instantiates.
     */
    protected Specification spec;
    /**
     * The objects of this configuration.
     */
    protected ArrayList<Instance> objects = new ArrayList<Instance>();
    /**
     * The links of this configuration.
     */
    protected ArrayList<Link> links = new ArrayList<Link>();

    /**
     * Makes an empty configuration of specification s.
     */
    public Configuration(Specification s) {
        spec = s;
    }

    /**
     * This is the live list, so objects added to it become part of this configuration.
     */
    public ArrayList<Instance> getObjects() {
        return objects;
    }
    public ArrayList<Link> getLinks() {
        return links;
    }

    @Override
    public String toString() {
        // The id comes from the counter shared by all data objects, so configurations are not
        // numbered one after another.
        return "Configuration"+id;
    }
}
