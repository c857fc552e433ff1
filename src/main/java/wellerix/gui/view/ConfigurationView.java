package wellerix.gui.view;

import wellerix.data.Association;
import wellerix.data.Class;
import wellerix.data.Configuration;
import wellerix.gui.diagram.ConfigurationDiagram;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.HashMap;

/**
 * The view of a configuration: it owns the configuration diagram, where each object is a box that names
 * its class and each link a line between its objects.
 */
public class ConfigurationView {
    /**
     * The configuration shown.
     */
    protected Configuration configuration;
    /**
     * The diagram of the configuration.
     */
    protected ConfigurationDiagram diagram;
    /**
     * The box of each object.
     */
    protected HashMap<Configuration.Instance, DiagramView> boxes = new HashMap<Configuration.Instance, DiagramView>();

    /**
     * Makes the view of configuration c, with an empty diagram.
     */
    public ConfigurationView(Configuration c) {
        configuration = c;
        diagram = new ConfigurationDiagram(this);
    }

    public ConfigurationDiagram getDiagram() {
        return diagram;
    }
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Adds an object of class c to the configuration, its box centred on the diagram point p.
     */
    public Configuration.Instance addDropInstance(Class c, Point p) {
        // Final so the anonymous view reads the object's class each time it paints.
        final Configuration.Instance o = new Configuration.Instance(c);
        DiagramView v = new DiagramView() {
            @Override
            protected String[] getLines() {
                return new String[] { ":"+o.type.getName() };
            }
        };
        // A 100 by 24 box centred on p, e.g. p (200, 300) puts its corner at (150, 288).
        v.box.setRect(p.x-50, p.y-12, 100, 24);
        configuration.getObjects().add(o);
        boxes.put(o, v);
        diagram.getViews().add(v);
        return o;
    }

    /**
     * Adds a link from l to r along a to the configuration, drawn below the boxes.
     */
    public void addLink(Configuration.Instance l, Configuration.Instance r, Association a) {
        configuration.getLinks().add(new Configuration.Link(l, r, a));
        // l and r must have come from addDropInstance so their boxes are in the map.
        final DiagramView from = boxes.get(l), to = boxes.get(r);
        // Index 0 puts the line ahead of every box in the view list, so it is drawn below them.
        diagram.getViews().add(0, new DiagramView() {
            @Override
            protected Line2D getLine() {
                // Rebuilt from the box centres on every call, so the line follows moved boxes.
                return new Line2D.Double(from.getCenter(), to.getCenter());
            }
        });
    }
}
