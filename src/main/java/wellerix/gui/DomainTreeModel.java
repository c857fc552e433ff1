package wellerix.gui;

import wellerix.Domain;
import wellerix.data.Specification;

import java.util.ArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * The tree model over the domain as it stands: the specification with its classes, associations and
 * constraints, then each configuration.
 */
public class DomainTreeModel implements TreeModel {
    /**
     * The domain shown, which is also the root.
     */
    protected Domain domain;

    /**
     * Makes the model of domain d.
     */
    public DomainTreeModel(Domain d) {
        domain = d;
    }

    /**
     * Returns the children of node, as they stand now.
     */
    protected ArrayList<Object> children(Object node) {
        // The list is rebuilt on every call, so the tree always sees the current domain, at the
        // cost of a new list for each getChild.
        ArrayList<Object> l = new ArrayList<Object>();
        if(node == domain) {
            // The specification always has index 0, and the configurations follow in their order.
            l.add(domain.getSpecification());
            l.addAll(domain.getConfigurations());
        }
        if(node instanceof Specification) {
            Specification s = (Specification) node;
            l.addAll(s.getClasses());
            l.addAll(s.getAssociations());
            l.addAll(s.getConstraints());
        }
        return l;
    }

    public Object getRoot() {
        return domain;
    }
    public Object getChild(Object parent, int index) {
        return children(parent).get(index);
    }
    public int getChildCount(Object parent) {
        return children(parent).size();
    }
    public boolean isLeaf(Object node) {
        // Configurations are leaves, so their objects and links are not listed in the tree.
        return node != domain && !(node instanceof Specification);
    }
    public int getIndexOfChild(Object parent, Object child) {
        // This gives -1 when child is not under parent, as TreeModel expects.
        return children(parent).indexOf(child);
    }

    /**
     * Nodes are not edited in the tree.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * The tree is refreshed with updateUI, so no listener is kept.
     */
    public void addTreeModelListener(TreeModelListener l) {
    }

    /**
     * No listener is kept.
     */
    public void removeTreeModelListener(TreeModelListener l) {
    }
}
