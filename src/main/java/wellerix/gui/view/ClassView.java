package wellerix.gui.view;

import wellerix.data.Class;
import wellerix.env.Environment;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JTextField;

/**
 * The box of a class in the specification diagram: its name and its min..max objects.
 */
public class ClassView extends DiagramView {
    /**
     * The class shown.
     */
    protected Class classObject;

    /**
     * Makes the view of class c.
     */
    public ClassView(Class c) {
        classObject = c;
    }

    public Class getClassObject() {
        return classObject;
    }

    /**
     * Centres the box on the diagram point p.
     */
    public void setPosFromPosition(Point p) {
        // Centres the box on p, e.g. p (200, 100) with the default 100 by 40 box puts its corner
        // at (150, 80).
        box.x = p.x-box.width/2;
        box.y = p.y-box.height/2;
    }

    @Override
    protected String[] getLines() {
        return new String[] { classObject.getName(),
            classObject.getMinObj()+".."+Environment.cardToString(classObject.getMaxObj()) };
    }

    @Override
    protected Color getColor() {
        // Red marks a class the consistency check rejected.
        return classObject.isConsistent() ? Color.BLACK : Color.RED;
    }

    /**
     * Edits the class's name, object and partner bounds, weight and minimum model objects.
     */
    @Override
    public void edit() {
        Class c = classObject;
        JTextField[] f = fields(c.getName(), ""+c.getMinObj(), Environment.cardToString(c.getMaxObj()),
            ""+c.getMinPartner(), Environment.cardToString(c.getMaxPartner()), ""+c.getWeight(), ""+c.getMinModelObj());
        if(!form("Class", new String[] { "Name", "Minimum objects", "Maximum objects", "Minimum partners",
            "Maximum partners", "Weight", "Minimum model objects" }, f)) return;
        // An empty name keeps the old one, and each number that fails to parse keeps its old
        // value.
        if(f[0].getText().length() > 0) c.setName(f[0].getText());
        c.setMinObj(parse(f[1], c.getMinObj(), false));
        // Only the two maximum fields accept "*".
        c.setMaxObj(parse(f[2], c.getMaxObj(), true));
        c.setMinPartner(parse(f[3], c.getMinPartner(), false));
        c.setMaxPartner(parse(f[4], c.getMaxPartner(), true));
        c.setWeight(parse(f[5], c.getWeight(), false));
        c.setMinModelObj(parse(f[6], c.getMinModelObj(), false));
    }
}
