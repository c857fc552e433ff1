package wellerix.gui.view;

import wellerix.data.Association;
import wellerix.data.AssociationEnd;
import wellerix.data.AssociationType;
import wellerix.env.Environment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The line of an association between its two class boxes, with its name at the middle and each end's
 * min..max next to that end's class.
 */
public class AssociationView extends DiagramView {
    /**
     * The association shown.
     */
    protected Association association;

    /**
     * Makes the view of association a.
     */
    public AssociationView(Association a) {
        association = a;
    }

    @Override
    protected Line2D getLine() {
        // The line runs from centre to centre, and the labels are placed along it.
        return new Line2D.Double(association.getLeftClass().getView().getCenter(),
            association.getRightClass().getView().getCenter());
    }

    @Override
    protected Color getColor() {
        // Red marks an association flagged by the last consistency computation.
        return association.isConsistent() ? Color.BLACK : Color.RED;
    }

    /**
     * Draws the line and its labels.
     */
    @Override
    public void paint(Graphics2D g, boolean selected) {
        super.paint(g, selected);
        Line2D l = getLine();
        drawCentered(g, association.getName(), (l.getX1()+l.getX2())/2, (l.getY1()+l.getY2())/2+14);
        // Each end's label sits next to its own class: the left end near P1, the right end near
        // P2.
        label(g, association.getLeft(), l.getP1(), l.getP2());
        label(g, association.getRight(), l.getP2(), l.getP1());
    }

    /**
     * Draws the min..max of end e just outside its class's box at a, on the line towards b.
     */
    protected static void label(Graphics2D g, AssociationEnd e, Point2D a, Point2D b) {
        // len is at least 1, so the divisions below stay finite when both centres are close.
        double dx = b.getX()-a.getX(), dy = b.getY()-a.getY(), len = Math.max(1, Math.hypot(dx, dy));
        // t is where the line leaves a box 80 wide and 36 high on each side of a. For a horizontal
        // line with dx 200, dy/0 is infinite and t = 80.
        double t = Math.min(80*len/Math.abs(dx), 36*len/Math.abs(dy));
        // The label shows the max as narrowed by the constraints, not the stored max.
        drawCentered(g, e.getMin()+".."+Environment.cardToString(e.getConstrainedMax()),
            a.getX()+dx/len*t, a.getY()+dy/len*t-4);
    }

    /**
     * Edits the name, both ends' minimum and maximum and both types.
     */
    @Override
    public void edit() {
        Association a = association;
        // The fields hold the stored maxima, not the narrowed ones shown on the line.
        JTextField[] f = fields(a.getName(), ""+a.getMinLeft(), Environment.cardToString(a.getMaxLeft()),
            ""+a.getMinRight(), Environment.cardToString(a.getMaxRight()));
        JComboBox<AssociationType> lt = new JComboBox<AssociationType>(AssociationType.values());
        JComboBox<AssociationType> rt = new JComboBox<AssociationType>(AssociationType.values());
        lt.setSelectedItem(a.getTypeLeft());
        rt.setSelectedItem(a.getTypeRight());
        // Cancel leaves the association unchanged.
        if(!form("Association", new String[] { "Name", "Left minimum", "Left maximum", "Right minimum",
            "Right maximum", "Left type", "Right type" }, f[0], f[1], f[2], f[3], f[4], lt, rt)) return;
        // An empty name keeps the old one.
        if(f[0].getText().length() > 0) a.setName(f[0].getText());
        a.setCards(parse(f[1], a.getMinLeft(), false), parse(f[2], a.getMaxLeft(), true),
            parse(f[3], a.getMinRight(), false), parse(f[4], a.getMaxRight(), true));
        a.setTypes((AssociationType) lt.getSelectedItem(), (AssociationType) rt.getSelectedItem());
    }
}
