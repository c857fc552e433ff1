package wellerix.gui.view;

import wellerix.data.Association;
import wellerix.data.Class;
import wellerix.data.Specification;
import wellerix.gui.diagram.SpecificationDiagram;

/**
 * The view of a specification: it owns the specification diagram and adds the views of new classes and
 * associations to it.
 */
public class SpecificationView {
    /**
     * The diagram of the specification.
     */
    protected SpecificationDiagram diagram = new SpecificationDiagram();

    /**
     * Makes the view of specification s, with an empty diagram.
     */
    public SpecificationView(Specification s) {
    }

    public SpecificationDiagram getDiagram() {
        return diagram;
    }

    /**
     * Makes the view of class c, sets it on c and adds it to the diagram beside the previous class.
     */
    public ClassView addNewClassView(Class c) {
        ClassView cv = new ClassView(c);
        c.setView(cv);
        // Ends beside the last ClassView in list order, 240 to its right at the same height; with
        // none, the default box at (40, 40) stays.
        for(DiagramView v : diagram.getViews()) {
            if(v instanceof ClassView) {
                cv.box.x = v.box.x+240;
                cv.box.y = v.box.y;
            }
        }
        // Past x 700 it starts a new row 100 lower, e.g. a previous box at 520 gives 760, wrapped
        // to x 40.
        if(cv.box.x > 700) {
            cv.box.x = 40;
            cv.box.y += 100;
        }
        diagram.getViews().add(cv);
        return cv;
    }

    /**
     * Makes the view of association a, sets it on a and adds it to the diagram below the boxes.
     */
    public AssociationView addNewAssociationView(Association a) {
        AssociationView av = new AssociationView(a);
        a.setView(av);
        // Index 0 puts associations ahead of the class boxes, so they are drawn below them.
        diagram.getViews().add(0, av);
        return av;
    }
}
