package wellerix.gui.diagram;

import wellerix.gui.view.DiagramView;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The common base of the diagrams: the views drawn, in order, and the transform from diagram points to
 * panel points.
 */
public class Diagram {
    /**
     * The views, drawn first to last; the last one lies on top.
     */
    protected ArrayList<DiagramView> views = new ArrayList<DiagramView>();
    /**
     * Maps diagram points to panel points.
     */
    protected AffineTransform transform = new AffineTransform();

    public ArrayList<DiagramView> getViews() {
        return views;
    }
    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Returns the transform from panel points to diagram points.
     */
    public AffineTransform getInverseTransform() {
        try {
            // The inverse is rebuilt on each call, so it follows every pan.
            return transform.createInverse();
        } catch(NoninvertibleTransformException e) {
            // Only a transform that cannot be inverted, such as one with zero scale, gets here. It
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the topmost view at the diagram point p, or null.
     */
    public DiagramView getViewAt(Point2D p) {
        // The search runs back to front so the view drawn last, which lies on top, wins.
        for(int i=views.size()-1; i>=0; i--) if(views.get(i).contains(p)) return views.get(i);
        return null;
    }
}
